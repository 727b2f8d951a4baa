/*
 * Tests the app's start and supplies helpers used by other tests. next checks which activity was
 * just started and builds it from its intent. startToController runs the splash screen through its
 * delay, and openHospital and tapTile drive the hospital list and the features grid by tapping.
 * currentHospital reads the hospital name stored through DBAdapter, showing which hospital became
 * current. The tests cover splash seeding and cancelling, parsing of the hospital and feature XML,
 * and the contents of the list and grid.
 */
package com.melveza.myER.hnmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melveza.myER.util.DBAdapter;
import com.melveza.myER.util.Hospital;
import com.melveza.myER.util.HospitalDocumentHandler;
import com.melveza.myER.util.HospitalFeatureDocumentHandler;
import com.melveza.myER.util.HospitalGroup;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Arrays;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start, the hospital list and the features grid. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity takes the intent off the shadow's queue, so only one call to next
		// can follow a given start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Building from the captured intent hands its extras to the new activity.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static String currentHospital() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// finally closes the adapter even when getHospitalName throws.
		try {
			return db.getHospitalName();
		} finally {
			db.close();
		}
	}

	static Activity startToController() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Nothing is started right after setup; only after 3000 ms of main-looper time must the
		// splash finish and start HospitalControllerActivity.
		assertTrue(shadowOf(splash).getNextStartedActivity() == null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(splash.isFinishing());
		return next(splash, HospitalControllerActivity.class);
	}

	@Test
	public void splashSeedsDatabaseThenOpensListForSeveralHospitals() {
		Activity controller = startToController();
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		Cursor cursor = db.getHospitalData();
		// The splash is expected to leave exactly one hospital-data row.
		assertEquals(1, cursor.getCount());
		cursor.close();
		db.close();
		// With the several hospitals of the default group, the controller must start the list and
		// finish itself.
		next(controller, HospitalListControllerActivity.class);
		assertTrue(controller.isFinishing());
	}

	@Test
	public void backOnTheSplashOpensNothingLater() {
		// Back on the splash and then tearing it down must cancel the delayed start, so after 3 s
		// of idling nothing has been started.
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	/** The parser hands text around an entity over in pieces; each field keeps them all. */
	@Test
	public void hospitalAndFeatureTextKeepEveryPieceTheParserHandsOver() throws Exception {
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		HospitalDocumentHandler hospitals = new HospitalDocumentHandler();
		// department_phone is expected to split on ;; into entries and on _ into name and number,
		// so ER_1;;Lab & Imaging_2 becomes {ER=1, Lab & Imaging=2}.
		parser.parse(new ByteArrayInputStream(("<HOSPITALS><HOSPITAL><hospital_name>Saint Anne &amp; Joseph</hospital_name>"
				+ "<ed_clock_link>http://example.org/wait?site=1&amp;lang=en</ed_clock_link>"
				+ "<department_phone>ER_1;;Lab &amp; Imaging_2</department_phone></HOSPITAL></HOSPITALS>").getBytes()), hospitals);
		Hospital hospital = hospitals.getHospitalGroup().getHospitalByKey("Saint Anne & Joseph");
		assertEquals("http://example.org/wait?site=1&lang=en", hospital.getErWaitTimeLink());
		assertEquals("{ER=1, Lab & Imaging=2}", hospital.getDepartmentContacts().toString());

		HospitalFeatureDocumentHandler features = new HospitalFeatureDocumentHandler();
		// Features and images are comma-separated lists whose items may contain an ampersand.
		parser.parse(new ByteArrayInputStream(("<HOSPITAL_FEATURES><FEATURES>Map,Tests &amp; Scans,Call Us</FEATURES>"
				+ "<IMAGES>map,tests&amp;scans,call_us</IMAGES></HOSPITAL_FEATURES>").getBytes()), features);
		assertEquals(Arrays.asList("Map", "Tests & Scans", "Call Us"), Arrays.asList(features.getHospitalFeatures().getHospitalFeatureText()));
		assertEquals(Arrays.asList("map", "tests&scans", "call_us"), Arrays.asList(features.getHospitalFeatures().getHospitalFeatureImage()));
	}

	@Test
	public void singleHospitalOpensItsGridAndBecomesCurrent() {
		GlobalDataManager app = (GlobalDataManager) RuntimeEnvironment.getApplication();
		// Replacing the global group with one holding a single hospital must make the controller
		// open that hospital's grid directly, make it current, and hide the back button.
		HospitalGroup one = new HospitalGroup();
		one.addHospital("Lakeside Community Hospital",
				app.getGlobalHospitalGroup().getHospitalByKey("Lakeside Community Hospital"));
		app.setGlobalHospitalGroup(one);
		Activity grid = next(startToController(), HospitalFeaturesControllerActivity.class);
		assertEquals("Lakeside Community Hospital", currentHospital());
		assertEquals("Lakeside Community Hospital",
				((TextView) grid.findViewById(R.id.MyDataHeaderTitle)).getText().toString());
		assertEquals(View.INVISIBLE, grid.findViewById(R.id.MyDataBackButton).getVisibility());
	}

	/** Opens the named hospital's features grid the way a user does, from the start. */
	public static HospitalFeaturesControllerActivity openHospital(String name) {
		HospitalListControllerActivity list = next(startToController(), HospitalListControllerActivity.class);
		ListView listView = list.getListView();
		// Rows are matched by label text among the list's laid-out children, so the named hospital
		// must be among them.
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = listView.getChildAt(i);
			if (((TextView) row.findViewById(R.id.label)).getText().toString().equals(name)) {
				listView.performItemClick(row, i, i);
			}
		}
		return next(list, HospitalFeaturesControllerActivity.class);
	}

	/** Taps the grid tile whose tag is the given feature key. */
	public static void tapTile(Activity grid, String tag) {
		GridView gridView = (GridView) grid.findViewById(R.id.my_data_features_gridview);
		// Only laid-out children are searched, matched by tag rather than by position.
		for (int i = 0; i < gridView.getChildCount(); i++) {
			if (tag.equals(gridView.getChildAt(i).getTag())) {
				gridView.performItemClick(gridView.getChildAt(i), i, i);
			}
		}
	}

	@Test
	public void listShowsEachHospitalAndTapOpensItsGrid() {
		HospitalListControllerActivity list = next(startToController(), HospitalListControllerActivity.class);
		ListView listView = list.getListView();
		String[] names = new String[listView.getChildCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TextView) listView.getChildAt(i).findViewById(R.id.label)).getText().toString();
			assertTrue(((android.widget.ImageView) listView.getChildAt(i).findViewById(R.id.icon)).getDrawable() != null);
		}
		// The sorted copy compares the names regardless of list order, while names keeps the order
		// for the tap below.
		String[] sorted = names.clone();
		Arrays.sort(sorted);
		assertEquals(Arrays.asList("Lakeside Community Hospital", "Northgate Medical Center"), Arrays.asList(sorted));

		// Tapping row 1 must make that row's hospital current in the database and in the grid's
		// title, with the back button shown.
		listView.performItemClick(listView.getChildAt(1), 1, 1);
		Activity grid = next(list, HospitalFeaturesControllerActivity.class);
		assertEquals(names[1], currentHospital());
		assertEquals(names[1], ((TextView) grid.findViewById(R.id.MyDataHeaderTitle)).getText().toString());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.MyDataBackButton).getVisibility());
	}

	@Test
	public void gridHasOneTilePerFeature() {
		HospitalFeaturesControllerActivity grid = openHospital("Northgate Medical Center");
		GridView gridView = (GridView) grid.findViewById(R.id.my_data_features_gridview);
		String[] labels = { "Medical Library", "ER Wait Time", "ER Registration", "Map", "Guide Me", "Call Us",
				"Find a Physician", "My Data", "First Aid" };
		String[] tags = { "medical_library", "er_wait_time", "er_registration", "map", "guide_me", "call_us",
				"find_a_physician", "my_data", "first_aid" };
		// Northgate must have these nine features in this order; tiles come from the adapter's
		// getView, so each label and tag is checked without layout.
		assertEquals(labels.length, gridView.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++) {
			View tile = gridView.getAdapter().getView(i, null, gridView);
			assertEquals(labels[i], ((TextView) tile.findViewById(R.id.icon_text)).getText().toString());
			assertEquals(tags[i], tile.getTag());
		}
	}
}
