/*
 * Callback that receives a connection result as a success flag, a description and a code.
 */
package com.igaworks.AdPOPcornTracerSDK.interfaces;

public interface IAdPOPcornTracerListener {

	public void ConnectResult(boolean isSuccess,String resultDesc,int resultCode);
}
