package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * log for development 
 *
 */

public class ATLogger {

	/**
	 * Log Type : E
	 */
	public static final int LOG_E = 0;
	/**
	 * Log Type : W
	 */
	public static final int LOG_W = 1;
	/**
	 * Log Type : I
	 */
	public static final int LOG_I = 2;
	/**
	 * Log Type : D
	 */
	public static final int LOG_D = 3;
	/**
	 * Log Type : V
	 */
	public static final int LOG_V = 4;
	
	/**
	 * Process-wide and off by default, so one setLog call affects every tracer instance.
	 */
	private static boolean isEnableLog = false;
	
	/**
	 * Enable Toast log
	 */
	public static void EnableToastLog() {
		isEnableLog = true;
	}
	/**
	 * Disable Toast log
	 */
	public static void DisableToastLog() {
		isEnableLog = false;
	}
	/**
	 * Toast Logging Function
	 * @param msg toast string
	 * @param ctx activity context
	 * @see #EnableToastLog()
	 * @see #DisableToastLog()
	 */
	public static void ToastLog(String msg, Context ctx){
		// Toasts show only after EnableToastLog. Otherwise ToastLog does nothing.
		if(isEnableLog == true){
			Toast.makeText(ctx, "[ADV]:"+msg, Toast.LENGTH_LONG).show();
		}
	}

	
	
// Logging function for develop 
	
		/**
		 * @param Tag
		 * @param Trace
		 * @param Message
		 * @param LogType
		 */
	public void Logging(String Tag, StackTraceElement[] Trace, String Message, int LogType)
	{
		try
		{
			// Uses element 1 of the given trace. For a trace taken with new Throwable() in the
			// calling method, that is the frame one level above it. A trace shorter than two
			// elements throws, and the catch logs a generic error instead.
			String LogMessage = "_CLASS_ = " + Trace[1].getClassName()+ "  _METHOD_ = " + Trace[1].getMethodName()
     				   + "  _LINE_ = " + String.valueOf(Trace[1].getLineNumber())+ "  _MESSAGE_ = " + Message;

			switch (LogType)
			{
				case LOG_E:
					Log.e(Tag,LogMessage); break;
				case LOG_W:
					Log.w(Tag,LogMessage); break;
				case LOG_I:
					Log.i(Tag,LogMessage); break;
				case LOG_D:
					Log.d(Tag,LogMessage); break;
				case LOG_V:
					Log.v(Tag,LogMessage); break;
	
				default:
					break;
			}
		}
		catch (Exception e)
		{
			Log.e("AdPOPcornLog", "AdPOPcornLog Logging Error");
		}

	}
}
