package com.gartetro.maplibrary.util;

import java.net.URLEncoder;

/**
 * The Class Utility.
 */
public class Utility {
	
	/** The Constant ReadTimeOut. */
	public static final int ReadTimeOut=10000;
	
	/**
	 * Builds the direction url.
	 *
	 * @param srcaddress the srcaddress
	 * @param destaddress the destaddress
	 * @return the string
	 */
	public static String buildDirectionURL(String srcaddress,String destaddress){
		String returnURL="";
		try {
			// Both addresses are URL-encoded as UTF-8, so "New York" becomes "New+York". A null
			// address or an encoding failure returns an empty string.
			returnURL="http://maps.googleapis.com/maps/api/directions/json?origin="+URLEncoder.encode(srcaddress,"UTF-8")+"&destination="+URLEncoder.encode(destaddress,"UTF-8")+"&sensor=false";
		} catch (Exception e) {}
				
		return returnURL;
	}
	
	/**
	 * Builde points url.
	 *
	 * @param srcaddress the srcaddress
	 * @param destaddress the destaddress
	 * @return the string
	 */
	public static String buildePointsURL(String srcaddress,String destaddress){
		String returnURL="";
		try {
			// Same encoding and failure rule as buildDirectionURL.
			returnURL="http://maps.google.com/maps?output=dragdir&saddr="+URLEncoder.encode(srcaddress,"UTF-8")+"&daddr="+URLEncoder.encode(destaddress,"UTF-8");
		} catch (Exception e) {}
				
		return returnURL;
	}
	
}
