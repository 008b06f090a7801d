package com.igaworks.AdPOPcornTracerSDK.cores;

import android.util.Base64;

/**
 * Base64 of the request query
 *
 */
public class ATBase64 {

	/**
	 * @param str source string
	 * @return Base64 of the string's bytes, on one line
	 */
	public static String encodeString(String str){
		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}
}
