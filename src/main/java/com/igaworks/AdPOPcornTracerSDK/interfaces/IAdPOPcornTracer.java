/*
 * Interface for a tracer that can toggle logging, register an event listener, and connect.
 */
package com.igaworks.AdPOPcornTracerSDK.interfaces;

public interface IAdPOPcornTracer {

	public void setLog(boolean log);
	public void setEventListener(IAdPOPcornTracerListener iAdPOPcornListener);
	public void connect();
}
