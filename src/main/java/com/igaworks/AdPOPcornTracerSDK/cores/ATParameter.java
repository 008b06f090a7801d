package com.igaworks.AdPOPcornTracerSDK.cores;

/**
 *  
 * Set & get parameter fuction
 *
 */
public class ATParameter {
	
	private String appKey = "";
	private String vendor = "";
	private String hashKey = "";
	private String puid = "";
		
	/**
	 * Set App Key
	 * @param appkey
	 */
	public void setAppkey(String appkey){
		appKey = appkey;
	}
	/**
	 * Get App Key
	 * @return
	 */
	public String getAppKey(){
		return appKey;
	}
	/**
	 * Set Vendor
	 * @param vendor_
	 */
	public void setVendor(String vendor_){
		vendor = vendor_;
	}
	/**
	 * Get Vendor
	 * @return
	 */
	public String getVendor(){
		return vendor;
	}
	/**
	 * Set Hash Key
	 * @param hashkey
	 */
	public void setHashKey(String hashkey ){
		hashKey = hashkey;
	}
	/**
	 * Get Hash Key
	 * @return
	 */
	public String getHashKey(){
		return hashKey;
	}
	/**
	 * Set PUID
	 * @param puid
	 */
	public void setUserPUID(String puid){
		this.puid = puid;
	}
	/**
	 * Get PUID
	 * @return
	 */
	public String getUserPuid(){
		return this.puid;
	}	
	
	
}
