package com.gartetro.maplibrary.location.interfaces;

/**
 * The Interface MapPointsInterface.
 */
public interface MapPointsInterface {

	/**
	 * On points fetched.
	 */
	void onPointsFetched();

	/**
	 * On points failed.
	 */
	void onPointsFailed();

}
