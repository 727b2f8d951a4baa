package com.gartetro.maplibrary.location.interfaces;

import android.app.Activity;

/**
 * The Interface CurrentLocationInterface.
 */
public interface CurrentLocationInterface {
	
	/**
	 * Got location.
	 *
	 * @param mActivity the m activity
	 * @param from the from
	 * @param to the to
	 */
	void gotLocation(Activity mActivity,String from,String to);
}
