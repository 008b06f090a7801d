/*
 * Vendor names for the distribution markets; the connector sends whatever vendor string it was
 * given in its query.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

public class ATConstant {
	public static final String VENDOR_GOOGLE_MARKET = "google";
	public static final String VENDOR_KT_MARKET = "olleh";
	public static final String VENDOR_LG_MARKET = "uplus";
	public static final String VENDOR_SK_MARKET = "tstore";

}
