// Stand-in for the Google Maps Android API's SupportMapFragment, which no registry here serves.
// It renders no map: it shows a plain placeholder and hands out a GoogleMap that keeps what it is given.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap mMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View placeholder = new View(getActivity());
		placeholder.setBackgroundColor(Color.rgb(200, 220, 190));
		return placeholder;
	}

	public GoogleMap getMap() {
		return mMap;
	}
}
