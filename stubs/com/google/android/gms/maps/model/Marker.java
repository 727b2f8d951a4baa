// Stand-in for the Google Maps Android API's Marker: it keeps the options it was added with.
package com.google.android.gms.maps.model;

public final class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	// No info window is drawn, so there is none to hide.
	public void hideInfoWindow() {
	}
}
