// Stand-in for the Google Maps Android API's CameraUpdate: it only records the box the camera is
// sent to show, when it is sent to one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	private final LatLngBounds bounds;

	CameraUpdate(LatLngBounds bounds) {
		this.bounds = bounds;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}
}
