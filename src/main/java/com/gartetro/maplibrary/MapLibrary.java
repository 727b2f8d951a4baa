package com.gartetro.maplibrary;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.gartetro.googlemapsv2.support.SupportGoogleMap;
import com.gartetro.maplibrary.asynchTask.DirectionAsyncTask;
import com.gartetro.maplibrary.asynchTask.PointsAsyncTask;
import com.gartetro.maplibrary.location.CurrentLocation;
import com.gartetro.maplibrary.location.interfaces.CurrentLocationInterface;
import com.gartetro.maplibrary.location.interfaces.MapLibraryInterface;
import com.gartetro.maplibrary.location.interfaces.MapPointsInterface;
import com.gartetro.maplibrary.model.DirectionModel;
import com.gartetro.maplibrary.util.Networking;

import java.util.List;

/**
 * This class use for get direction between two address.This also have support
 * for current location. You can easily draw path between two address.
 */
public class MapLibrary implements MapPointsInterface, CurrentLocationInterface {
	/**
	 * Shared by every instance and both tasks. Each getDirections call replaces it, and the tasks
	 * write into whichever instance is current when they run.
	 */
	public static DirectionModel directionModel;
	private Activity mActivity;
	private String mFromAddress = "", mToAddress = "";
	DirectionAsyncTask directionsAsyncTask;
	PointsAsyncTask pointsAsyncTask;

	/**
	 * Receives the direction result, or is told when there is no network or
	 * the direction could not be fetched.
	 */
	public static MapLibraryInterface delegate;

	/**
	 * Find current location of user
	 * 
	 * @param pActivity
	 *            Pass the object of activity
	 * @param pNetwork
	 *            flag passed on to CurrentLocation
	 * @param pInfo
	 *            address passed on to CurrentLocation
	 */
	public void findUserLocation(Activity pActivity, boolean pNetwork,
			String pInfo) {
		CurrentLocation mCurrentLocation = new CurrentLocation(pActivity,
				pNetwork, pInfo);
		// gotLocation receives the result and chains straight into getDirections.
		mCurrentLocation.delegate = this;
		mCurrentLocation.findLocation();
	}

	/**
	 * This method take source and destination address and get data about all
	 * points between source and destination
	 * 
	 * @param pActivity
	 *            Pass the object of the activity
	 * @param pFromAddress
	 *            Source Address
	 * @param pToAddress
	 *            Destination Address
	 */

	public void getDirections(Activity pActivity, String pFromAddress,
			String pToAddress) {
		mActivity = pActivity;
		mFromAddress = pFromAddress;
		mToAddress = pToAddress;
		// Replaced before the network check, so even a no-network call drops the previous result.
		directionModel = new DirectionModel();
		if (checkNetworkStatus(mActivity)) {
			directionsAsyncTask = new DirectionAsyncTask();
			// The task reports back through onPointsFetched or onPointsFailed.
			directionsAsyncTask.delegate = this;
			directionsAsyncTask
					.execute(new String[] { mFromAddress, mToAddress });
		} else {
			delegate.noNetwork();
		}

	}

	/**
	 * Draw Marker associated with latitude,lontitude.
	 * 
	 * @param pMap
	 *            Object of SupportGoogleMap
	 * @param pLatLng
	 *            pass the object of the LatLng class
	 * @param pTitle
	 *            title of marker
	 * @param pInfo
	 *            snippet of marker
	 * @param pZoom
	 *            Zoom level which you want to set
	 * @param pDrawable
	 *            Icon for associated marker
	 * @param pclear
	 *            true when remove current marker and false for draw current
	 *            marker and not erase previous marker.
	 */

	public void drawMarker(SupportGoogleMap pMap, LatLng pLatLng,
			String pTitle, String pInfo, int pZoom, Bitmap pDrawable,
			boolean pclear) {

		// If clear throws, the exception is ignored so the marker is still added.
		if (pclear) {
			try {
				pMap.clear();
			} catch (Exception e) {
			}
		}

		pMap.addMarker(new MarkerOptions().position(pLatLng).title(pTitle)
				.snippet(pInfo).icon(BitmapDescriptorFactory.fromBitmap(pDrawable)));

		CameraUpdate mCenter = CameraUpdateFactory.newLatLng(pLatLng);
		CameraUpdate mZoom = CameraUpdateFactory.zoomTo(pZoom);
		// The center jumps at once, and only the zoom is animated.
		pMap.moveCamera(mCenter);
		pMap.animateCamera(mZoom);
	}

	/**
	 * Draw polyline between two locaiton
	 * 
	 * @param pMap
	 *            object of the SupportGoogleMap
	 * @param pPolylinePositionlist
	 *            Pass the object of the List which hold all points
	 * @param pColor
	 *            color of polyline
	 * @param pWidth
	 *            width of polyline
	 * @param pDrawableSource
	 *            pass the icon which you want to show as source icon
	 * @param pDrawableDestination
	 *            pass the icon which you want to show as destination icon
	 * @param pFromAddress
	 *            Source address
	 * @param pToAddress
	 *            Destination address
	 */
	public void drawPolyline(SupportGoogleMap pMap,
			List<LatLng> pPolylinePositionlist, int pColor, int pWidth,
			Bitmap pDrawableSource, Bitmap pDrawableDestination, String pFromAddress,
			String pToAddress) {

		// Removes all earlier markers and lines, so only this route stays on the map.
		try {
			pMap.clear();
		} catch (Exception e) {

		}

		// The list must hold at least one point, since get(0) below throws on an empty list. A
		// single point puts both markers at the same spot.
		PolylineOptions rectOptions = new PolylineOptions()
				.addAll(pPolylinePositionlist).color(pColor).width(pWidth);
		pMap.addPolyline(pColor, rectOptions);

		// Add Source marker
		drawMarker(pMap, pPolylinePositionlist.get(0), pFromAddress, "", 7,
				pDrawableSource, false);

		// Add Destination marker
		drawMarker(pMap, pPolylinePositionlist.get(pPolylinePositionlist.size() - 1), pToAddress, "",
				7, pDrawableDestination, false);

		// Each drawMarker call has already moved the camera and zoomed to level 7. This final
		// animation overrides that.
		LatLngBounds.Builder bc = new LatLngBounds.Builder();

		// Only the first and last points define the box, so parts of the route outside it may be
		// off screen.
		bc.include(pPolylinePositionlist.get(pPolylinePositionlist.size() - 1));
		bc.include(pPolylinePositionlist.get(0));
		LatLngBounds bounds = bc.build();
		// Keeps 100 pixels of padding between the box and the map edges.
		CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
		pMap.animateCamera(cu);

	}

	/**
	 * Check network status connected or not.
	 * 
	 * @param pActivity
	 *            object of activity
	 * @return true for network available and false for network not available
	 */

	private boolean checkNetworkStatus(Activity pActivity) {
		return Networking.isNetworkAvailable(pActivity);
	}

	@Override
	public void onPointsFetched() {
		// Second request, built from the start and end coordinates the direction task stored. Each
		// is sent as "lat, lng", for example "12.5, 77.1".
		if (checkNetworkStatus(mActivity)) {
			// This task reports to the static delegate, not to this instance.
			pointsAsyncTask = new PointsAsyncTask();
			pointsAsyncTask.execute(new String[] {
					directionModel.getStartLatitude() + ", "
							+ directionModel.getStartLongitude(),
					directionModel.getEndLatitude() + ", "
							+ directionModel.getEndLongitude() });
		} else {
			delegate.noNetwork();
		}

	}

	@Override
	public void onPointsFailed() {
		delegate.failedDirection();
	}

	@Override
	public void gotLocation(Activity pActivity, String pAddress, String pInfo) {
		// The found address becomes the source and pInfo the destination.
		getDirections(pActivity, pAddress, pInfo);
	}

	/**
	 * Either task is null until its first request. The catches let this run at any time without
	 * throwing.
	 */
	public void closeAsyncTask() {
		try {
			pointsAsyncTask.cancel(true);
		} catch (Exception e) {

		}

		try {
			directionsAsyncTask.cancel(true);
		} catch (Exception e) {

		}
	}

}
