package com.gartetro.maplibrary.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;

/**
 * The Class GPSClass.
 */
public class GPSClass {
	
	/** The lm. */
	LocationManager lm;
	
	/** The location result. */
	LocationResult locationResult;
	
	/** The gps_enabled. */
	boolean gps_enabled=false;
	
	/** The network_enabled. */
	boolean network_enabled=false;
	
	/** The timer. */
	Timer timer;
	
	/** The m handler. */
	Handler mHandler = new Handler();
	
	/** True until the fallback first runs. */
	private boolean isFirstRun=true;

	/**
	 * Gets the location.
	 *
	 * @param context the context
	 * @param result the result
	 * @return true, if successful
	 */
	public boolean getLocation(Context context, LocationResult result){
		//I use LocationResult callback class to pass location value from GPSClass to user code.
		locationResult=result;
		// lm is fetched once per instance and reused on later calls.
		if(lm==null)
			lm=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		
		try{gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ex){}
		try{network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){}

		// With both providers off, no listener is registered, no fallback is posted, and false is
		// returned.
		if(!gps_enabled && !network_enabled){
			return false;
		}
		if(gps_enabled){
			if(lm!=null)
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
		}
		if(network_enabled){
			if(lm!=null)
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
		}
		
		timer=new Timer();
		// isFirstRun is true only until fallback first runs. That run, 100 ms later, reposts
		// itself for 20000 ms and clears isFirstRun. The second run cancels the timer, removes both
		// listeners and reports the newest last-known fix.
		if (isFirstRun) {
			mHandler.removeCallbacks(fallback);
			mHandler.postDelayed(fallback, 100);
		}
		
		return true;
	}
	
	/** The location listener gps. */
	LocationListener locationListenerGps = new LocationListener() {
		// The first fix from either provider removes both listeners, so this request sends no more
		// live fixes. The delayed fallback can still report.
		public void onLocationChanged(Location location) {
			timer.cancel();
			locationResult.gotLocation(location);
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerNetwork);
		}
		public void onProviderDisabled(String provider) {}
		public void onProviderEnabled(String provider) {}
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};

	/** The location listener network. */
	LocationListener locationListenerNetwork = new LocationListener() {
		public void onLocationChanged(Location location) {
			timer.cancel();
			locationResult.gotLocation(location);
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerGps);
		}
		public void onProviderDisabled(String provider) {}
		public void onProviderEnabled(String provider) {}
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};

	/**
	 * The Class LocationResult.
	 */
	public static abstract class LocationResult{
		
		/**
		 * Got location.
		 *
		 * @param location the location
		 */
		public abstract void gotLocation(Location location);
	}

	/** The fallback that reports the newest last-known fix. */
	private Runnable fallback = new Runnable() {
		@Override
		public void run() {

			if (!isFirstRun) {
				timer.cancel();
				lm.removeUpdates(locationListenerGps);
				lm.removeUpdates(locationListenerNetwork);

				Location net_loc = null, gps_loc = null;
				if (gps_enabled)
					if (lm != null)
						gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (network_enabled)
					if (lm != null)
						net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				
				if (gps_loc != null && net_loc != null) {
					// The later getTime (ms since epoch) wins; on a tie the network fix is used.
					if (gps_loc.getTime() > net_loc.getTime())
						locationResult.gotLocation(gps_loc);
					else
						locationResult.gotLocation(net_loc);
					return ;
				}
				
				if (gps_loc != null) {
					locationResult.gotLocation(gps_loc);
					return ;
				} 
				if (net_loc != null) {
					locationResult.gotLocation(net_loc);
					return ;
				} 
				// Reached when neither enabled provider has a last-known location; the callback
				// then gets null.
				locationResult.gotLocation(null);
			}
			if (isFirstRun)
				mHandler.postDelayed(this, 20000);

			isFirstRun = false;
		}
	};
	
	/**
	 * Cancel timer.
	 */
	public void cancelTimer(){
		// Removes both listeners but leaves any posted fallback run in place.
		timer.cancel();
		lm.removeUpdates(locationListenerGps);
		lm.removeUpdates(locationListenerNetwork);
	}
	
}
