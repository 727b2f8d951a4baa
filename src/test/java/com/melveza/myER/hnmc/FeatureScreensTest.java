/*
 * Drives one hospital's feature screens under Robolectric: each test opens the features grid
 * through StartTest.openHospital, taps a tile by its tag, and follows the started intent with
 * next. It then checks the new activity's title, web view contents, dialogs and outgoing intents.
 * networkOff empties the shadowed active network so the offline paths can be checked. web and
 * title read a WebView's shadow and the header text.
 */
package com.melveza.myER.hnmc;

import static com.melveza.myER.hnmc.StartTest.next;
import static com.melveza.myER.hnmc.StartTest.openHospital;
import static com.melveza.myER.hnmc.StartTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melveza.myER.util.Hospital;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The web pages, First Aid, Map and Call Us, opened from the features grid. */
@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {
	/**
	 * Every expected link, title and phone number below belongs to this hospital.
	 */
	private static final String HOSPITAL = "Lakeside Community Hospital";

	private static ShadowWebView web(Activity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id));
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.UrlTitle)).getText().toString();
	}

	/**
	 * With no active network info, a check such as Networking.isNetworkAvailable returns false.
	 */
	private static void networkOff() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void webTilesLoadTheCurrentHospitalsOwnLinks() {
		Activity grid = openHospital(HOSPITAL);
		// Each row holds a tile tag, the expected header title and the expected loaded URL; every
		// tap on the same grid starts one activity, which next consumes.
		String[][] tiles = { { "medical_library", "Medical Library", "http://www.example.org/lakeside/medical-library" },
				{ "er_wait_time", "ER Wait Time", "http://www.example.org/lakeside/er-wait-time" },
				{ "er_registration", "ER Registration", "http://www.example.org/lakeside/er-registration" },
				{ "find_a_physician", "Find a Physician", "http://www.example.org/lakeside/find-a-physician" } };
		for (String[] tile : tiles) {
			tapTile(grid, tile[0]);
			UrlManager page = next(grid, UrlManager.class);
			assertEquals(tile[1], title(page));
			assertEquals(tile[2], web(page, R.id.webview1).getLastLoadedUrl());
			// Web pages expect the button bar shown, while First Aid below expects it gone.
			assertEquals(View.VISIBLE, page.findViewById(R.id.button_list).getVisibility());
		}
	}

	@Test
	public void shareMenuSendsOrOpensThePageUrl() {
		Activity grid = openHospital(HOSPITAL);
		tapTile(grid, "er_wait_time");
		UrlManager page = next(grid, UrlManager.class);
		String url = "http://www.example.org/lakeside/er-wait-time";

		// The share menu is opened again before each choice because picking an item closes it.
		// Item 0 expects a chooser wrapping an ACTION_SEND whose text holds the URL, item 1 an
		// ACTION_VIEW of the URL, and item 2 nothing started.
		page.findViewById(R.id.share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));

		page.findViewById(R.id.share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());

		page.findViewById(R.id.share).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(2);
		assertNull(shadowOf(page).getNextStartedActivity());
		assertFalse(menu.isShowing());
	}

	@Test
	public void withoutNetworkWebTilesShowTheDialogAndStartNothing() {
		Activity grid = openHospital(HOSPITAL);
		// The network is cut only after the grid is open, so just the tile taps see the lack of a
		// connection.
		networkOff();
		for (String tag : new String[] { "medical_library", "er_wait_time", "er_registration", "find_a_physician" }) {
			tapTile(grid, tag);
			// Idling lets posted work run before the newest dialog is read; dismissing it leaves
			// the next tile's dialog as the newest.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(dialog).getMessage().toString().contains("no network connection"));
			assertNull(shadowOf(grid).getNextStartedActivity());
			dialog.dismiss();
		}
	}

	@Test
	public void firstAidLoadsTheBundledPageOfflineAndDialsTelLinks() {
		Activity grid = openHospital(HOSPITAL);
		// With the network off, First Aid is still expected to load, from the bundled asset.
		networkOff();
		tapTile(grid, "first_aid");
		UrlManager page = next(grid, UrlManager.class);
		assertEquals("First Aid", title(page));
		ShadowWebView web = web(page, R.id.webview1);
		// The page arrives through loadDataWithBaseURL, so the test reads the recorded data and
		// base URL instead of getLastLoadedUrl.
		assertEquals("file:///android_asset/firstaid.html", web.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("href=\"tel:911\""));
		assertEquals(View.GONE, page.findViewById(R.id.button_list).getVisibility());

		WebView view = (WebView) page.findViewById(R.id.webview1);
		// Calling the installed WebViewClient directly acts as a tap on a tel: link; true means
		// the web view does not load it, and an ACTION_DIAL for the same URI must be started.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:911"));
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:911", dial.getDataString());
	}

	@Test
	public void mapShowsTheCampusImageWithItsText() throws Exception {
		Activity grid = openHospital(HOSPITAL);
		tapTile(grid, "map");
		MapActivity map = next(grid, MapActivity.class);
		assertEquals("Map", title(map));
		assertTrue(web(map, R.id.map_webview).getLastLoadDataWithBaseURL().data
				.contains("src=\"file:///android_asset/Map.jpg\""));
		// Decoding the asset checks that Map.jpg exists and is a readable image, not only named in
		// the HTML.
		assertNotNull(BitmapFactory.decodeStream(map.getAssets().open("Map.jpg")));
		assertEquals(map.getString(R.string.map_text),
				((TextView) map.findViewById(R.id.textWithMap)).getText().toString());
	}

	@Test
	public void callUsListsTheNumbersAndCallsOnlyAfterConfirming() {
		Activity grid = openHospital(HOSPITAL);
		tapTile(grid, "call_us");
		CallUsManager callUs = next(grid, CallUsManager.class);
		assertEquals(HOSPITAL, ((TextView) callUs.findViewById(R.id.hospital_name)).getText().toString());
		View main = callUs.findViewById(R.id.mainContactLayout);
		assertEquals("936-555-0200", ((TextView) main.findViewById(R.id.number)).getText().toString());

		TableLayout table = (TableLayout) callUs.findViewById(R.id.android_list);
		String[][] departments = { { "Emergency", "936-555-0211" }, { "Laboratory", "936-555-0222" },
				{ "Cardiology", "936-555-0233" } };
		// The expected count 2n - 1 means one extra child sits between each pair of department
		// rows. Three departments give 5 children, with the rows at 0, 2 and 4, hence getChildAt(2
		// * i).
		assertEquals(departments.length * 2 - 1, table.getChildCount());
		for (int i = 0; i < departments.length; i++) {
			View row = table.getChildAt(2 * i);
			assertEquals(departments[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
			assertEquals(departments[i][1], ((TextView) row.findViewById(R.id.number)).getText().toString());
		}

		// Child 2 is the Laboratory row, so its confirm dialog must show 936-555-0222; Disagree
		// must close it without starting a call.
		table.getChildAt(2).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("936-555-0222", ((TextView) confirm.findViewById(R.id.contact_no)).getText().toString());
		confirm.findViewById(R.id.disagree).performClick();
		assertFalse(confirm.isShowing());
		assertNull(shadowOf(callUs).getNextStartedActivity());

		// The main contact opens the same confirm dialog, and Agree must start ACTION_CALL with a
		// tel: URI of the main number.
		main.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
		Intent call = shadowOf(callUs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:936-555-0200", call.getDataString());

		// a hospital without departments shows its main number alone
		Hospital hospital = ((GlobalDataManager) callUs.getApplication()).getGlobalHospitalGroup().getHospitalByKey(HOSPITAL);
		// The Hospital comes from the application's shared group and is changed in place, so the
		// next Call Us screen built from the same grid reads the empty map.
		hospital.setDepartmentContacts(new LinkedHashMap<String, String>());
		tapTile(grid, "call_us");
		CallUsManager alone = next(grid, CallUsManager.class);
		assertEquals(0, ((TableLayout) alone.findViewById(R.id.android_list)).getChildCount());
		assertEquals("936-555-0200", ((TextView) alone.findViewById(R.id.number)).getText().toString());
	}
}
