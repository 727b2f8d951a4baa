package com.gartetro.googlemapsv2.support;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the GoogleMap of a SupportMapFragment. Markers are numbered in the order they were added,
 * and that number is the id handed to the info window listener.
 */
public class SupportGoogleMap {

	/**
	 * Told which marker's info window was tapped, with the marker's number.
	 */
	public interface SupportOnInfoWindowClickListener {
		void onInfoWindowClick(long id, Marker marker);
	}

	private final GoogleMap mMap;
	private final List<Marker> mMarkers = new ArrayList<Marker>();

	private SupportGoogleMap(GoogleMap pMap) {
		mMap = pMap;
	}

	/**
	 * Throws NoPlayServicesFoundException when the fragment holds no map.
	 */
	public static SupportGoogleMap newInstance(Context pContext, SupportMapFragment pFragment)
			throws NoPlayServicesFoundException {
		GoogleMap map = pFragment == null ? null : pFragment.getMap();
		if (map == null) {
			throw new NoPlayServicesFoundException();
		}
		return new SupportGoogleMap(map);
	}

	public void setOnInfoWindowClickListener(final SupportOnInfoWindowClickListener pListener) {
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				pListener.onInfoWindowClick(mMarkers.indexOf(marker), marker);
			}
		});
	}

	public void clear() {
		mMap.clear();
		mMarkers.clear();
	}

	public Marker addMarker(MarkerOptions pOptions) {
		Marker marker = mMap.addMarker(pOptions);
		mMarkers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate pUpdate) {
		mMap.moveCamera(pUpdate);
	}

	public void animateCamera(CameraUpdate pUpdate) {
		mMap.animateCamera(pUpdate);
	}

	public void addPolyline(int pColor, PolylineOptions pOptions) {
		mMap.addPolyline(pOptions.color(pColor));
	}
}
