/*
 * Integer result codes that the response parser maps a server ResultCode onto and reports to
 * listeners.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

public class ATCode {
	
	public static final int ERRORCODE_100 = 100;
	public static final int ERRORCODE_1000 = 1000;
	public static final int ERRORCODE_1100 = 1100;
	public static final int ERRORCODE_4900 = 4900;
	
	public static final int SUCCESS = 1;
}
