package com.melveza.myER.hnmc.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.gartetro.maplibrary.util.Utility;
import com.gartetro.standin.DirectionsServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.melveza.myER.hnmc.HospitalFeaturesControllerActivity;
import com.melveza.myER.hnmc.R;
import com.melveza.myER.hnmc.StartTest;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** Guide Me and the Routes screen, through the stand-in directions server. */
@RunWith(RobolectricTestRunner.class)
public class GuideMeTest {
	static final String HOSPITAL = "30.020736, -95.44274";
	static final String START = "33.1506744, -96.8236116";
	HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = DirectionsServer.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void typedStartDrawsRouteThenDirectionsOpensRoutes() {
		GuideMeActivity guideMe = openGuideMe();
		GoogleMap map = map(guideMe);
		assertEquals("Northgate Medical Center@(30.020736,-95.44274)", markers(map));
		search(guideMe, START);
		waitFor(() -> !map.getPolylines().isEmpty());
		assertEquals(Arrays.asList(new LatLng(33.15067, -96.82361), new LatLng(30.02074, -96.82361),
				new LatLng(30.02074, -95.44274)), map.getPolylines().get(0).getPoints());
		assertEquals(Color.BLUE, map.getPolylines().get(0).getColor());
		LatLngBounds shown = map.getLastCameraUpdate().getBounds();
		assertEquals(new LatLng(30.02074, -96.82361), shown.southwest);
		assertEquals(new LatLng(33.15067, -95.44274), shown.northeast);
		assertEquals(START + ", USA@(33.15067,-96.82361) Northgate Medical Center@(30.02074,-95.44274)", markers(map));
		assertEquals(View.GONE, guideMe.findViewById(R.id.progressBar).getVisibility());
		assertEquals(Utility.buildDirectionURL(START + ", USA", HOSPITAL), openRoutes(guideMe).getIntent().getStringExtra("url"));
	}

	@Test
	public void locateRoutesFromLocationFix() {
		assertEquals("29.7604, -95.3698@(29.7604,-95.3698) Northgate Medical Center@(30.02074,-95.44274)", locate());
	}

	/** A geocoder that names each position by a single address line, "lat, lng". */
	@Implements(Geocoder.class)
	public static class OneLineGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			address.setAddressLine(0, latitude + ", " + longitude);
			return Arrays.asList(address);
		}
	}

	@Test
	@Config(shadows = OneLineGeocoder.class)
	public void locateStartsFromTheGeocodersAddressLines() {
		assertEquals("29.7604, -95.3698@(29.7604,-95.3698) Northgate Medical Center@(30.02074,-95.44274)", locate());
	}

	/** Locate on Guide Me, a fix in Houston, then the markers of the route drawn from it. */
	private static String locate() {
		GuideMeActivity guideMe = openGuideMe();
		guideMe.findViewById(R.id.draw_location).performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(29.7604);
		fix.setLongitude(-95.3698);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(fix);
		GoogleMap map = map(guideMe);
		waitFor(() -> !map.getPolylines().isEmpty());
		return markers(map);
	}

	@Test
	public void routesScreenListsSteps() {
		GuideMeActivity guideMe = openGuideMe();
		search(guideMe, START);
		waitFor(() -> !map(guideMe).getPolylines().isEmpty());
		RoutesScreen routes = openRoutes(guideMe);
		waitFor(() -> routes.findViewById(R.id.loadedRelLayout).getVisibility() == View.VISIBLE);
		assertEquals(START + ", USA to " + HOSPITAL, text(routes, R.id.route_description));
		assertEquals("481.5 km", text(routes, R.id.total_dist));
		TableLayout table = (TableLayout) routes.findViewById(R.id.android_list);
		assertEquals(3, table.getChildCount());
		assertEquals("Head south 348.4 km", rowText(table.getChildAt(0)));
		assertEquals("Turn east 133.1 km", rowText(table.getChildAt(2)));
		assertEquals(View.GONE, routes.findViewById(R.id.progress_loading).getVisibility());
	}

	@Test
	public void searchErrors() {
		GuideMeActivity guideMe = openGuideMe();
		search(guideMe, "");
		assertEquals("Please enter from location", lastDialogMessage());

		// a route, then a start the server can't place: the route goes, the hospital marker stays
		GoogleMap map = map(guideMe);
		search(guideMe, START);
		waitFor(() -> !map.getPolylines().isEmpty());
		search(guideMe, "Nowhere Street");
		waitFor(() -> "Failed to get driving direction".equals(lastDialogMessage()));
		assertTrue(map.getPolylines().isEmpty());
		assertEquals("Northgate Medical Center@(30.020736,-95.44274)", markers(map));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		search(guideMe, START);
		assertEquals("Network Unavailable", lastDialogMessage());
	}

	@Test
	public void locationErrors() {
		GuideMeActivity guideMe = openGuideMe();
		// GPSClass reports null after 20 s without a fix; the screen stays open
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertFalse(guideMe.isFinishing());
		assertTrue(map(guideMe).getPolylines().isEmpty());

		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		guideMe.findViewById(R.id.draw_location).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please turn ON GPS for finding current location", lastDialogMessage());
	}

	@Test
	public void routesScreenWithoutRouteClosesOnOk() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutesScreen.class)
				.putExtra("url", Utility.buildDirectionURL("Nowhere Street, USA", HOSPITAL));
		RoutesScreen routes = Robolectric.buildActivity(RoutesScreen.class, intent).setup().get();
		waitFor(() -> "No route to display.".equals(lastDialogMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(routes.isFinishing());
	}

	/** From the start to the features grid, its Guide Me tile, then the activity it starts. */
	private static GuideMeActivity openGuideMe() {
		HospitalFeaturesControllerActivity grid = StartTest.openHospital("Northgate Medical Center");
		StartTest.tapTile(grid, "guide_me");
		return StartTest.next(grid, GuideMeActivity.class);
	}

	private static RoutesScreen openRoutes(GuideMeActivity guideMe) {
		guideMe.findViewById(R.id.directions).performClick();
		return StartTest.next(guideMe, RoutesScreen.class);
	}
	private static void search(GuideMeActivity guideMe, String start) {
		EditText input = (EditText) guideMe.findViewById(R.id.entered_location);
		input.setText(start);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the AsyncTasks' results show. */
	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static GoogleMap map(GuideMeActivity guideMe) {
		return ((SupportMapFragment) guideMe.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	private static String markers(GoogleMap map) {
		List<String> all = new ArrayList<String>();
		for (Marker m : map.getMarkers()) {
			all.add(m.getTitle() + "@(" + m.getPosition().latitude + "," + m.getPosition().longitude + ")");
		}
		return String.join(" ", all);
	}

	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	private static String lastDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String rowText(View row) {
		return text(row, R.id.name) + " " + text(row, R.id.number);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
