// Stand-in for the Google Maps Android API's PolylineOptions: it keeps the points and colour;
// nothing is drawn, so the width is taken and dropped.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private int color;

	public PolylineOptions addAll(Iterable<LatLng> morePoints) {
		for (LatLng point : morePoints) {
			points.add(point);
		}
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(float width) {
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}
}
