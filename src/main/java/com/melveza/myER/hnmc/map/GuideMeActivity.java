/*
 * Shows a map with a destination marker whose coordinates and name come from the launching intent,
 * and asks the map library for a driving route to it from the user's position or from a typed
 * start location. The activity sets itself as the library's static delegate before each request,
 * so results and errors come back through the callback methods here. directionResult draws the
 * route and stores its URL, which the directions button passes on to RoutesScreen. The progress
 * bar is shown when a request starts and is hidden by a drawn route or by any dialog.
 */
package com.melveza.myER.hnmc.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.gartetro.googlemapsv2.support.SupportGoogleMap;
import com.gartetro.maplibrary.MapLibrary;
import com.gartetro.maplibrary.location.interfaces.MapLibraryInterface;
import com.gartetro.maplibrary.model.DirectionModel;
import com.melveza.myER.hnmc.R;

public class GuideMeActivity extends FragmentActivity implements MapLibraryInterface, View.OnClickListener {
	SupportGoogleMap mGoogleMap;
	/**
	 * Route URL from the last successful directionResult; while it is empty the directions button
	 * does nothing.
	 */
	String directionURL = "";
	EditText mEntered_Location;
	ImageButton mDraw_Location;
	TextView RoutesTitle;
	Button mBackButton;
	ProgressBar mProgressBar;
	MapLibrary maplibrary;
	/**
	 * Destination coordinates are kept as strings: they are joined as "lat, lng" for library
	 * requests and parsed with Double.valueOf when a marker is placed.
	 */
	String latitude = "";
	String longitude = "";
	String hospitalname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guideme);


		maplibrary = new MapLibrary();

		RoutesTitle = (TextView) findViewById(R.id.RoutesTitle);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mDraw_Location = (ImageButton) findViewById(R.id.draw_location);
		mEntered_Location = (EditText) findViewById(R.id.entered_location);
		ImageButton directions = (ImageButton) findViewById(R.id.directions);
		mBackButton = (Button) findViewById(R.id.backButton);


		try {

			// The extras are read before the map setup below, because both the location request
			// and the marker need these coordinates.
			Bundle b = getIntent().getExtras();
			latitude = b.getString("latitude");
			longitude = b.getString("longitude");
			hospitalname = b.getString("HOSPITAL_NAME");

		} catch (Exception e) {
		}

		try {

			mGoogleMap = SupportGoogleMap.newInstance(getApplicationContext(), (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
			mGoogleMap.setOnInfoWindowClickListener(new SupportGoogleMap.SupportOnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(long id,Marker marker) {
					
					marker.hideInfoWindow();
				}

			});

			// The delegate is a static field on MapLibrary, not per instance, so it is set to this
			// activity before each request to send the callbacks here.
			MapLibrary.delegate = this;
			// With latitude "40.1" and longitude "-74.2", the destination string passed is "40.1,
			// -74.2".
			maplibrary.findUserLocation(this, true, latitude + ", " + longitude);

			Bitmap hospitalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.to_map);

			// The destination marker is placed at once, so the hospital shows on the map before
			// any route arrives.
			LatLng location = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
			maplibrary.drawMarker(mGoogleMap, location, hospitalname, "", 12, hospitalIcon, true);

		} catch (Exception e) {
		}

		mDraw_Location.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		directions.setOnClickListener(this);

		mEntered_Location.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action sends a request; for any other action this
				// returns false and the system handles it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String location_input = mEntered_Location.getText().toString();

					if (!location_input.equals("")) {
						MapLibrary.delegate = GuideMeActivity.this;
						// The typed text gets ", USA" appended and is used as the start, with the
						// destination coordinates as the end; for example "Main St" is sent as
						// "Main St, USA".
						maplibrary.getDirections(GuideMeActivity.this, location_input + ", USA", latitude + ", " + longitude);

						mProgressBar.setVisibility(View.VISIBLE);

					} else {
						showDialog_singlebutton("Please enter from location");
					}

					// The keyboard is hidden whether or not a request was sent.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mEntered_Location.getWindowToken(), 0);

					directionURL = "";// clearing the url so a stale route isn't opened in RoutesScreen
					handled = true;
				}
				return handled;
			}
		});

		// Covers the location request started during map setup; a drawn route or a dialog hides it
		// again.
		mProgressBar.setVisibility(View.VISIBLE);

	}

	@Override
	public void directionResult(DirectionModel directionmodel) {


		try {
			Bitmap hospitalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.to_map);
			Bitmap startIcon = BitmapFactory.decodeResource(getResources(), R.drawable.gpin);

			maplibrary.drawPolyline(mGoogleMap, directionmodel.getPolyline(), Color.BLUE, 4, startIcon, hospitalIcon, directionmodel.getStartAddress(), hospitalname);

			mProgressBar.setVisibility(View.GONE);

			directionURL = directionmodel.getUrl();
		} catch (Exception e) {
		}
	}

	@Override
	public void exceptionOccured(String exceptionDescription) {
		try {
			showDialog_singlebutton(exceptionDescription);
		} catch (Exception e) {
		}
	}

	@Override
	public void failedDirection() {
		try {
			directionURL = "";
			Bitmap hospitalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.to_map);
			LatLng location = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
			maplibrary.drawMarker(mGoogleMap, location, hospitalname, "", 12, hospitalIcon, true);

			showDialog_singlebutton("Failed to get driving direction");
		} catch (Exception e) {
		}
	}

	@Override
	public void noNetwork() {
		try {
			showDialog_singlebutton("Network Unavailable");
		} catch (Exception e) {
		}
	}

	@Override
	public void turnOnGpsforLocation() {
		try {
			showDialog_singlebutton("Please turn ON GPS for finding current location");
		} catch (Exception e) {
		}
	}

	@Override
	public void userLocation(String address, Double latitude, Double longitude) {

	}

	/**
	 * Every error callback ends up here, so hiding the progress bar here stops any pending
	 * spinner.
	 */
	private void showDialog_singlebutton(final String message) {

		AlertDialogFragment newFragment = AlertDialogFragment.newInstance(message);
		newFragment.show(getSupportFragmentManager(), "dialog");
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			try {
				// Stops the library's running task before the activity finishes.
				maplibrary.closeAsyncTask();
			} catch (Exception e) {}
			
			finish();
			break;
		case R.id.draw_location:
			mProgressBar.setVisibility(View.VISIBLE);
			MapLibrary.delegate = GuideMeActivity.this;
			maplibrary.findUserLocation(GuideMeActivity.this, true, latitude + ", " + longitude);
			break;
		case R.id.directions:
			// RoutesScreen is opened, with the stored URL in the "url" extra, only when a route
			// URL is present.
			if (!directionURL.equals("")) {
				Intent intent_routes = new Intent(GuideMeActivity.this, RoutesScreen.class);
				intent_routes.putExtra("url", directionURL);
				startActivity(intent_routes);
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onBackPressed() {
		
		try {
			maplibrary.closeAsyncTask();
		} catch (Exception e) {}
		
		finish();
		
	}
}
