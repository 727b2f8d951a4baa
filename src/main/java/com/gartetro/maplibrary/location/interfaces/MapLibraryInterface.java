package com.gartetro.maplibrary.location.interfaces;

import com.gartetro.maplibrary.model.DirectionModel;

/**
 * The Interface MapLibraryInterface.
 */
public interface MapLibraryInterface {
	
	/**
	 * User location.
	 *
	 * @param address the address
	 * @param latitude the latitude
	 * @param longitude the longitude
	 */
	void userLocation(String address,Double latitude,Double longitude);
	
	/**
	 * Exception occured.
	 *
	 * @param loc the loc
	 */
	void exceptionOccured(String loc);
	
	/**
	 * Turn on gpsfor location.
	 */
	void turnOnGpsforLocation();
	
	/**
	 * Direction result.
	 *
	 * @param dModel the d model
	 */
	void directionResult(DirectionModel dModel);
	
	/**
	 * No network.
	 */
	void noNetwork();
	
	/**
	 * Failed direction.
	 */
	void failedDirection();
	
}
