/*
 * Two fixed points in decimal degrees: a route's start (FROM) and end (TO) latitude and longitude.
 */
package com.melveza.myER.hnmc;

public class Constants {
	
	//Data Source
	public static final double FROMLATITUDE = 33.1506744;
	public static final double FROMLONGITUDE = -96.8236116;
	//Data Destination
	public static final double TOLATITUDE = 30.020736;
	public static final double TOLONGITUDE = -95.442740;
}
