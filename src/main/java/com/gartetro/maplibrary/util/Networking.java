package com.gartetro.maplibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The Class Networking.
 */
public class Networking {

	/**
	 * Checks if the active network is available and connected.
	 *
	 * @param pContext the context
	 * @return true, if the network is available
	 */
	public static boolean isNetworkAvailable(Context pContext) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager == null) {
			return false;
		}
		NetworkInfo mInfo = mConnectivityManager.getActiveNetworkInfo();
		return mInfo != null && mInfo.isAvailable() && mInfo.isConnected();
	}
}
