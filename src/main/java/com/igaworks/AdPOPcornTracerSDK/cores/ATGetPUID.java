package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the device identifier sent to the server. It prefers the telephony device ID and falls
 * back to the Wi-Fi MAC address.
 */
public class ATGetPUID {
	private Context context;
	/**
	 * Toast Logging 
	 * @param str message
	 */
	 private void ToastLog(String str){
	    	ATLogger.ToastLog(str, context);
	    }

	 /**
	  * 
	  * @param context activity context
	  * @return MD5 of the device ID, or of the MAC address when there is no device ID
	  */

	public String getPUID(Context context){
		this.context=context;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String MD5PUID="";
		
		if(tm.getDeviceId()==null){
			
			MD5PUID = getAnotherPUID();
			if(MD5PUID == null){
				MD5PUID =null;
			}else{
				Log.d("TRACER PUID",MD5PUID);
			}
		
		}else{
			MD5PUID=getMd5Value(tm.getDeviceId());
			Log.d("TRACER PUID",MD5PUID);
		}
		
		
		return MD5PUID;
	}
	
	/**
	 * 
	 * @param context activity context
	 * @return AES encrypted puid
	 */
	public String getAESPuid(Context context){
		this.context=context;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String AES_Puid="";
		if(tm.getDeviceId()==null){
			AES_Puid = getAnotherPUID();
			if(AES_Puid == null){
				AES_Puid="";
			}else{
				try{
					AES_Puid=ATAESGetPuid.encrypt(AES_Puid);
				}catch(Exception e){
					Log.d("[TRACER]","get AES puid ERROR");
					e.printStackTrace();
					AES_Puid="";
				}
				
			}
		}else{
			try{
				AES_Puid=ATAESGetPuid.encrypt(tm.getDeviceId());
			}catch(Exception e){
				Log.d("[TRACER]","get AES puid ERROR");
				e.printStackTrace();
				AES_Puid="";
			}
		}
		return AES_Puid;
	}
	
	/**
	 *  
	 * @return MD5 of the MAC address, or null when there is none
	 */
	public String getAnotherPUID(){
		
		 WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		 WifiInfo wifiInfo = wm.getConnectionInfo(); 
		 String MD5ANOTHERPUID="";
		 
		 if(wifiInfo.getMacAddress()==null){
			 MD5ANOTHERPUID=null;
		 }else{
			 MD5ANOTHERPUID=getMd5Value(wifiInfo.getMacAddress());
			 Log.d("TRACER PUID",MD5ANOTHERPUID);
		 }
	 	return MD5ANOTHERPUID;
	}
	
	/**
	 * 
	 * @param source source string
	 * @return MD5 Value String
	 */
	public String getMd5Value(String source){
		MessageDigest md;
		byte[] md5Bytes = null;
		
		try{
			md = MessageDigest.getInstance("MD5");
			md5Bytes = md.digest(source.getBytes());  
		}catch(NoSuchAlgorithmException e){
			 ToastLog("Mac address md5 Error");
			 e.printStackTrace();
			 return null;
		}                                
		// Signum 1 makes the digest read as a positive number. toString(16) drops leading zeros,
		// so a digest starting 0x0a gives 31 characters, and the loop pads it back to 32.
		BigInteger bigInt = new BigInteger(1,md5Bytes);      
		String md5Str = bigInt.toString(16);    

		while(md5Str.length() < 32)
			md5Str = "0" + md5Str;

		return md5Str;				
	}

}
