/*
 * Builds a signed, encoded activation request, sends it on a background thread, and reports the
 * parsed outcome to a registered listener. connect gathers the AES device identifier, app key,
 * vendor and user token, signs their concatenation with HMAC-MD5 under the hash key, and starts an
 * HttpThread. The thread posts either the response body or its exception to threadHandler.
 * handleMessage then parses the body with ATParserModel or turns the failure into ERRORCODE_100,
 * and both paths end in ConnectResult. The parameters, context and helpers are static, so every
 * instance shares the values set by the most recent constructor.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.igaworks.AdPOPcornTracerSDK.interfaces.IAdPOPcornTracer;
import com.igaworks.AdPOPcornTracerSDK.interfaces.IAdPOPcornTracerListener;
import com.oddm.android.utils.OddmUserToken;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * adPOPcorn Connecor API
 *
 */

public class AdPOPcornTracer implements IAdPOPcornTracer,IAdPOPcornTracerListener {
	
	private static ATLogger adv_Log = new ATLogger();
	private static ATGetPUID adv_getPUID = new ATGetPUID();
	/**
	 * Static, so a second constructor call overwrites the app key, vendor and hash key for every
	 * instance.
	 */
	private static ATParameter param = new ATParameter();
	/**
	 * Also static: ToastLog, the identifier lookup and the user token all use the context passed
	 * to the most recent constructor.
	 */
	private static Context context;

	private static final String ADPOPCORNHTTP_TAG = "ADPOPCORNHTTP_TAG";
	private static final String CALL_MOBILE_SERVICE_URL = "https://tracer-service.example/adPOPcorn/Solution/Api/Mobile/mobileservice.svc/MobileTracerEncode?querystring=";
	private static final String CURRENT_VERSION = "1.3.1fa";

	/**
	 * Message.what values that HttpThread posts to threadHandler.
	 */
	static final int GET_ERROR_DES = 0;
	static final int GET_SUCCESS_DES = 1;
	
	/**
	 * Null until setEventListener is called; while it is null, ConnectResult drops every result.
	 */
	IAdPOPcornTracerListener eventCallback = null;
	
	/**
	 * 
	 * @param appkey App key 
	 * @param hashkey key used to sign the request 
	 * @param vendor distribution vendor 
	 * @param ctx activity context 
	 */
		
	public AdPOPcornTracer(String appkey, String hashkey, String vendor,Context ctx){
		context = ctx;
		
		param.setAppkey(appkey);
		param.setVendor(vendor);
		param.setHashKey(hashkey);
	}
	
	/**
	 * Activate Json parser
	 * @param str JsonArray string
	 * @return ParserModel
	 * @throws Exception 
	 * @exception JSONException
	 */
    private ATParserModel ParsingActivateJSON(String str) throws Exception, JSONException {
    	// The constructor only logs; AnalyzeActivateResponse does the parsing and throws on bad
    	// input. Its returned code is discarded, and the raw fields are read through the getters
    	// instead.
    	ATParserModel activity_Json = new ATParserModel(str);
        activity_Json.AnalyzeActivateResponse();

        return activity_Json;
    }
    /**
     * parse JsonArray string from server
     * @param str JsonArray string
     */
    private void callbackActivateAdPOPcorn(String str)	
    {
    	try{
    		ToastLog("activate AdPOPCorn Serivce");
    		ATParserModel ret = ParsingActivateJSON(str);         	
    		String result = new Boolean(ret.GetActivateResponseResult()).toString();
    		String resultCode = new Integer(ret.GetActivateResponseResultCode()).toString();
    		
    		// The listener gets the raw server ResultCode, not the mapped code, so an unknown code
    		// such as 200 reaches it unchanged.
    		ConnectResult(ret.GetActivateResponseResult(), 
    					  ret.GetActivateResponseMessage(), 
    					  ret.GetActivateResponseResultCode());
    		ToastLog("RESULT : " + result);  
    		ToastLog("RESULT CODE : " + resultCode);  
    		ToastLog("MESSAGE : " + ret.GetActivateResponseMessage());

    	} catch (Exception e){
    		ToastLog("deactivate AdPOPcorn Service");
    		e.printStackTrace();
    		StackTraceElement[] Trace = new Throwable().getStackTrace();                
    		adv_Log.Logging(ADPOPCORNHTTP_TAG, Trace, e.getMessage(), ATLogger.LOG_E);
    		// Any parse failure is reported as false, with the exception's message and
    		// ERRORCODE_100.
    		ConnectResult(false, e.getMessage(), ATCode.ERRORCODE_100);
    	}
    }
    
    /**
     * call adpopcorn server
     */
	@Override
	public void connect() {
		ToastLog("call adPopcorn service");
		// getAESPuid turns a missing identifier or an encryption failure into an empty string,
		// which is still sent.
		String puid = adv_getPUID.getAESPuid(context);
		String appKey = param.getAppKey();
		String vendor = param.getVendor();
		String userToken = OddmUserToken.getInstance(context).getUserToken();
		if(userToken==null){
			userToken="";
		}
		String signedValue="";
		String hashKey=param.getHashKey();
		
		try {
			// Signs the four values joined with no separator, in this order; on any signing
			// failure or an empty hash key, signedValue stays empty and the request still goes
			// out.
			signedValue= calcHmac(hashKey, puid+appKey+vendor+userToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The pudid field carries the user token, not the device identifier.
		String submitUrl = "puid=%s&appKey=%s&vendor=%s&pudid=%s&signedValue=%s&version=%s";

		String queryString = String.format(submitUrl,puid,appKey,vendor,userToken,signedValue,CURRENT_VERSION);
		// The tracer.url system property, when set, replaces the default endpoint; the encoded
		// query is appended directly after it.
		String service_URL = System.getProperty("tracer.url", CALL_MOBILE_SERVICE_URL);
		String connect_URL = service_URL+ATBase64.encodeString(queryString);
		Log.d("[TRACER]", "TRACER ver. "+CURRENT_VERSION);
		Log.d("[TRACER]", "TRACER URL : " + service_URL);
		ToastLog("TRACER CONNECTION URL : " + service_URL);
		try{
			
			// These checks run after the URL is built, where String.format has already written a
			// null value as the text null.
			if (puid == null) {
				throw new Exception("PUID Error");
			} else if (appKey == null) {
				throw new Exception("APP KEY Error");
			}
			HttpThread httpThread = new HttpThread(connect_URL, 1);
			// As a daemon, the thread does not keep the process alive on its own.
			httpThread.setDaemon(true);
			httpThread.start();
			
		} catch(Exception e){
			ToastLog("ERROR : CONNECTION URL");
			e.printStackTrace();
			StackTraceElement[] Trace = new Throwable().getStackTrace();                
			adv_Log.Logging(ADPOPCORNHTTP_TAG, Trace, e.getMessage(), ATLogger.LOG_E);
		}
	
	}

	/**
	 * enable log
	 * @param isLog
	 */
	@Override
	public void setLog(boolean isLog) {
		if(isLog == true){
			ATLogger.EnableToastLog();
		}else{
			ATLogger.DisableToastLog();
		}
	}
	
	/**
	 * Toast Logging From ATLogger
	 * @param str target string
	 */
	private void ToastLog(String str){
		ATLogger.ToastLog(str, context);}
	
	/**
	 * Process Handler
	 */
	Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler was created with no Looper argument, so it runs on the looper of the
			// thread that built the tracer; the parser and listener run there, not on the HTTP
			// thread.
			switch (msg.what){
				case GET_ERROR_DES:
					ToastLog("connection error");
					// arg1 carries the request type that HttpThread was given.
					requestErrorHandler((Exception)msg.obj, msg.arg1);
					break;
				case GET_SUCCESS_DES:
					ToastLog("connection success "+ msg);
					callbackActivateAdPOPcorn((String)msg.obj);
					break;
			}
		}
	};
	
	/**
	 * Performs one GET per instance and posts one message: the body on success, or the exception
	 * on any failure, including timeouts.
	 */
	class HttpThread extends Thread{
		
		private String url = "";
		private int requestType = 1 ;
		
		public HttpThread(String url_, int requestType){
			this.url = url_;
			this.requestType = requestType;
		}

		public void run(){
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				HttpParams param = httpClient.getParams();
				
				// Connect and read timeouts are both 3000 ms; exceeding either raises an exception
				// that becomes a GET_ERROR_DES message.
				HttpConnectionParams.setConnectionTimeout(param, 3000);
				HttpConnectionParams.setSoTimeout(param, 3000);

				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				String httpResponseString = EntityUtils.toString(httpEntity);
				// Shut down after the body has been read fully into a string.
				httpClient.getConnectionManager().shutdown();
			
				Message message = new Message();
				message.what = GET_SUCCESS_DES;
				message.obj = httpResponseString;
				threadHandler.sendMessage(message);
			
			} catch (Exception exception) {
				Message message = new Message();
				message.what = GET_ERROR_DES;
				message.arg1 = requestType;
				message.obj = exception;
				threadHandler.sendMessage(message);
			}
		}
	}
	
	/**
	 * Transport failures report false, the exception's toString text and ERRORCODE_100.
	 */
	private void requestErrorHandler(Exception e, int requestType){
		StackTraceElement[] Trace = new Throwable().getStackTrace();                
        adv_Log.Logging(ADPOPCORNHTTP_TAG, Trace, e.toString(), ATLogger.LOG_E);
        ConnectResult(false, e.toString(), ATCode.ERRORCODE_100);
	}

	@Override
	public void ConnectResult(boolean result, String resultMessage, int errorCode) 
	{

    	if(eventCallback != null)
    		eventCallback.ConnectResult(result, resultMessage, errorCode);
    	
	}

	@Override
	public void setEventListener(IAdPOPcornTracerListener callback) {
		
		this.eventCallback = callback;
		
	}
	
	/**
	 * Returns an empty string, without throwing, when the key is null or empty; otherwise it
	 * returns the hex HMAC-MD5 of s under sk. Both getBytes calls use the platform default
	 * charset.
	 */
	private String calcHmac(String sk, String s) throws Exception {
		
		String resultStr = "";
		
		if(sk!=null && !sk.equalsIgnoreCase("")){
			 SecretKeySpec sks = new SecretKeySpec(sk.getBytes(), "HmacMD5");
			 Mac mac = Mac.getInstance("HmacMD5");
			 mac.init(sks);

			 byte[] result = mac.doFinal(s.getBytes());

			 resultStr = byteToString(result);

			 Log.e("TestHmacMD5", resultStr);
		}
		
		return resultStr;
	}
	
	/**
	 * The output is always twice the input length, so an MD5 MAC of 16 bytes gives 32 characters.
	 */
	private String byteToString(byte[] b) {
		 StringBuffer s = new StringBuffer();

		 for (int i=0; i<b.length; ++i) {
		  int d = b[i];
		  // Maps signed bytes to 0..255, e.g. -1 becomes 255, which prints as ff.
		  d += d < 0 ? 256 : 0;
		  // Pads values below 16, so 10 gives 0a rather than a, keeping every byte two digits
		  // wide.
		  if (d < 16) s.append("0");
		  s.append(Integer.toString(d, 16));
		 }

		 return s.toString();
		}

}
