package com.gartetro.maplibrary.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.gartetro.maplibrary.MapLibrary;
import com.gartetro.maplibrary.location.interfaces.CurrentLocationInterface;

import java.util.List;
import java.util.Locale;

/**
 * The Class CurrentLocation.
 */
public class CurrentLocation {
	
	/** The m activity. */
	private Activity mActivity;
	
	/** The get direction. */
	private boolean getDirection=false;
	
	/** The to address. */
	private String toAddress="";
	
	/** The delegate. */
	public CurrentLocationInterface delegate=null;
	
	/** The received location. */
	private boolean receivedLocation=false;

	/**
	 * Instantiates a new current location.
	 *
	 * @param activity the activity
	 * @param getDirectionFlag the get direction flag
	 * @param address the address
	 */
	public CurrentLocation(Activity activity, boolean getDirectionFlag,String address) {
		mActivity=activity;
		getDirection=getDirectionFlag;
		toAddress=address;
	}



	/**
	 * Find location.
	 */
	public void findLocation(){
		// Network location is tried only when Wi-Fi is on and the network provider is in the
		// allowed list; otherwise the GPS path is taken. Any exception goes to
		// MapLibrary.delegate, and a failure there is ignored.
		try{
			WifiManager wm = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
			if(wm.isWifiEnabled()){
				if(isWifiLocationEnabled()){
					// Reset before each run so the first fix of this run is delivered.
					receivedLocation=false;
					startLocatingUser();
				}
				else{
					getLocationFromGps();
				}
			}
			else{
				getLocationFromGps();
			}
		}
		catch(Exception e){
			try {
				MapLibrary.delegate.exceptionOccured(e.getMessage());
			} catch (Exception e2) {}
		}
	}



	/**
	 * Checks if is wifi location enabled.
	 *
	 * @return true, if is wifi location enabled
	 */
	private boolean isWifiLocationEnabled()
	{
		boolean isLocationEnabled = false;
		// The setting is a comma-separated list of provider names; null or empty means no provider
		// is allowed.
		String allowedLocationProviders =  Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		/* We create a list with all the providers*/
		if(!TextUtils.isEmpty(allowedLocationProviders))
		{
			final String[] locationProvidersList = TextUtils.split(allowedLocationProviders, ",");
			/* We transvers all the list items*/
			for(String provider : locationProvidersList)
			{
				// Only an exact network provider entry counts; a list holding just gps gives
				// false.
				if(LocationManager.NETWORK_PROVIDER.equals(provider))
				{
					isLocationEnabled = true;
					break;
				}
			}
		}
		else
		{
			isLocationEnabled = false;
		}
		return isLocationEnabled;
	}

	/*
	 * Check gps is enable or not.
	 */
	private void getLocationFromGps()
	{
		LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if(gps_enabled) //if gps is enabled
		{
			receivedLocation=false;
			startLocatingUser();
		}
		else   // if gps is disabled
		{
			try {
				// No locating starts while GPS is off; the library delegate is asked to turn it
				// on.
				MapLibrary.delegate.turnOnGpsforLocation();
			} catch (Exception e) {}
		}
	}
	

	/*
	 * Start locating user and get result.
	 */
	private void  startLocatingUser(){
		GPSClass.LocationResult locationResult = new GPSClass.LocationResult(){
			@Override
			public void gotLocation(Location location){
				// GPSClass can report more than once, from either listener or from the delayed
				// fallback about 20 seconds later, which reports null when no fix came. Only the
				// first non-null report after a reset is processed.
				if(!receivedLocation && location!=null){
					receivedLocation=true;
				//Got the location!
				double latitude=location.getLatitude(),longitude=location.getLongitude();
				String address="";
				try {
					// Asks for at most one match. An empty list or a geocoder failure lands in the
					// catch, which gives plain coordinates such as "12.5, 77.25".
					List<Address> addresses = new Geocoder(mActivity, Locale.getDefault()).getFromLocation(latitude,longitude,1);
					// Joins the first three address lines of the match with commas; lines the match
					// does not have are left out.
					address=addresses.get(0).getAddressLine(0);
					for(int i=1;i<3 && i<=addresses.get(0).getMaxAddressLineIndex();i++)
						address+=","+addresses.get(0).getAddressLine(i);
				} 
				catch (Exception e) {
					address=String.valueOf(latitude) + ", " + String.valueOf(longitude);
				}
				// getDirection picks the receiver: MapLibrary.delegate gets the address and
				// coordinates, while this instance's delegate gets the from and to addresses.
				if(!getDirection){
					try {
						MapLibrary.delegate.userLocation(address, latitude, longitude);
					} catch (Exception e) {}
				}
				else{try {
					delegate.gotLocation(mActivity, address,toAddress);
				} catch (Exception e) {}
				}
				}
			}
		};
		GPSClass gps=new GPSClass();
		gps.getLocation(mActivity, locationResult);
	}
}
