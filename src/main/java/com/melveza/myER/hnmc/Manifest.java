package com.melveza.myER.hnmc;

public final class Manifest
{
	/**
	 * Permission name for receiving maps, placed under this app's package name.
	 */
	public static final class permission
	{
		public static final java.lang.String MAPS_RECEIVE = "com.melveza.myER.hnmc.googlemapsv2.support.permission.MAPS_RECEIVE";
	}
}
