/*
 * Parses one activation response from the server and keeps its Result, ResultCode and ResultMsg
 * for later reads. The constructor wraps the raw text in brackets so that it parses as a JSON
 * array. AnalyzeActivateResponse must run before the getters, which otherwise return false, 0 and
 * null. Each step logs through an ATLogger instance with a fresh stack trace, so every log line
 * names the method that called in.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATParserModel{	
	
// activity
	private final String ADPOPCORN_PARSER_TAG = "ACTIVATE ADPOPCORN JSON TAG";
	private final String RESULT			= "Result";
	private final String RESULTCODE		= "ResultCode";
	private final String MESSAGE		= "ResultMsg";
	
	private String activateResponse;
	private boolean result;
	private int resultCode;
	private String message;

	private ATLogger advLog;
    private String logMessage;
    private StackTraceElement[] Trace;

    public ATParserModel(String str){
    	
    	// Wrapping makes a single JSON object parse as a one-element array; if the text is already
    	// an array, the result is an array inside an array, and getJSONObject then throws a
    	// JSONException.
    	this.activateResponse = "[" + str + "]";
        advLog = new ATLogger();

        logMessage = "Activate ADPopcorn Response = " + activateResponse;
        // Logging reads element 1 of this trace, so the log line names the method that called this
        // constructor, not the constructor itself.
        Trace = new Throwable().getStackTrace();                
        advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
    }
    
/**
 * Activate Json parser
 * @return Error Code
 * @throws JSONException 
 */
    public int AnalyzeActivateResponse() throws JSONException {  
	 	// Starts empty, so an empty array leaves no keys and the getBoolean below throws a
	 	// JSONException for the missing Result.
	 	JSONObject obj = new JSONObject();
        JSONArray array = null;
		 try {
	        array= new JSONArray(activateResponse);
	        
	        // Only the last element survives the loop; with the bracket wrapping there is normally
	        // just one.
	        for (int i = 0; i < array.length(); i++) {
	            obj = array.getJSONObject(i);
	        }
	        		
	        // Each getter throws a JSONException if its key is missing or cannot be read as the
	        // asked type, and that exception goes to the catch below.
	        result = obj.getBoolean(RESULT);
	        resultCode = obj.getInt(RESULTCODE);
	        message =  obj.getString(MESSAGE);
	        
	        int error_code = 0;
		    // A false Result maps to ERRORCODE_100 whatever ResultCode says; only a true Result
		    // lets ResultCode through.
		    if(result == true)
		    {
		        	logMessage = "Result = " + String.valueOf(result);
		        	Trace = new Throwable().getStackTrace();                
		            advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		            // Known codes pass through unchanged, e.g. ResultCode 1100 returns 1100; any
		            // other value, such as 200, is logged as undefined and returned as
		            // ERRORCODE_100.
		            switch(resultCode){
		            case ATCode.SUCCESS:
		            	logMessage = "Error Code = " + String.valueOf(ATCode.SUCCESS);
		            	Trace = new Throwable().getStackTrace();                
		                advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		            	error_code = ATCode.SUCCESS;
			            break;
		            case ATCode.ERRORCODE_100:
		            	logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_100);
			        	Trace = new Throwable().getStackTrace();                
			            advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		            	error_code = ATCode.ERRORCODE_100;
			            break;
		            case ATCode.ERRORCODE_1000:
		            	logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_1000);
			        	Trace = new Throwable().getStackTrace();                
			            advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		            	error_code = ATCode.ERRORCODE_1000;
			            break;
	
		            case ATCode.ERRORCODE_1100:
		            	logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_1100);
			        	Trace = new Throwable().getStackTrace();                
			            advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		            	error_code = ATCode.ERRORCODE_1100;
			            break;
		            case ATCode.ERRORCODE_4900:
		            	logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_4900);
			        	Trace = new Throwable().getStackTrace();                
			            advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		            	error_code = ATCode.ERRORCODE_4900;
			            break;
		            default:
		            	logMessage = "Undefined Error Code";
			        	Trace = new Throwable().getStackTrace();                
			            advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
	
		            	// Reuses the trace captured just above, so both log lines name the same
		            	// caller.
		            	logMessage    = "Error Code = " + String.valueOf(ATCode.ERRORCODE_100);
		                advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		            	error_code = ATCode.ERRORCODE_100;
		            	break;
		            }
		        }
		        else
		        {
		        	logMessage = "Result"+ String.valueOf(result);
		        	Trace = new Throwable().getStackTrace();                
		            advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);           
		            
		            logMessage    = "Error Code = " + String.valueOf(ATCode.ERRORCODE_100);
		            advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		            error_code = ATCode.ERRORCODE_100;
		        }
		    // The returned code can differ from the stored resultCode field, which keeps the raw
		    // server value.
		    return error_code;

		} catch (JSONException jsone) {
			// The exception is logged and then rethrown, so the caller decides how to report the
			// failure.
			jsone.printStackTrace();
	        logMessage = "JSONException";      
	        Trace = new Throwable().getStackTrace();                
	        advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_E);
	        throw jsone;
		}
    }
    /**
     * get Result value (true or false)
     * @return result
     */
	public boolean GetActivateResponseResult()
	{
    	// Returns the field set by AnalyzeActivateResponse, false before that call; each read also
    	// writes a log line.
    	logMessage = "mResult = " + String.valueOf(result);
    	Trace = new Throwable().getStackTrace();                
        advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
        
		return result;
	}
	
	/**
     * get Result Code value
     * @return result
     */
	public int GetActivateResponseResultCode()
	{
    	// Holds the raw server code, e.g. 200 stays 200 here even though AnalyzeActivateResponse
    	// returned ERRORCODE_100 for it.
    	logMessage = "mResultCode = " + String.valueOf(resultCode);
    	Trace = new Throwable().getStackTrace();                
        advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
        
		return resultCode;
	}
	
	/**
     * get Result Code message
     * @return result
     */
	
	public String GetActivateResponseMessage()
	{
    	// String.valueOf logs the text null when no response has been parsed yet.
    	logMessage = "mResultMessage = " + String.valueOf(message);
    	Trace = new Throwable().getStackTrace();                
        advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
        
		return message;
		
	}
}
