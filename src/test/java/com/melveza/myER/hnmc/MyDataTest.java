/*
 * Tests the My Data section: the disclaimer that gates it, the grid of eight record screens, and
 * the add, edit, swipe, cancel and delete behaviour each screen shares. SCREENS, FIELDS and ALL
 * are parallel arrays indexed by tile position, so tile n pairs a screen class with its input
 * field ids and the DBAdapter query listing its rows. open reaches a screen through the intent the
 * grid starts, add fills and saves a row, rows reads stored rows back as pipe-joined strings, and
 * swipe sends raw touch events.
 */
package com.melveza.myER.hnmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melveza.myER.util.DBAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The My Data disclaimer and grid, the eight record screens and their rules. */
@RunWith(RobolectricTestRunner.class)
public class MyDataTest {

	/** The My Data grid's tiles in order. */
	static final Class<?>[] SCREENS = {EmergencyContactsManager.class, ImportantContactsManager.class,
			PhysicianContactsManager.class, MedicinesManager.class, InsuranceNumbersManager.class,
			AllergiesManager.class, MyMedicalHistoryManager.class, FamilyMedicalHistoryManager.class};
	/**
	 * CONTACT and PHYSICIAN are shared by several tiles, so FIELDS reuses these arrays.
	 */
	static final int[] CONTACT = {R.id.nameEditText, R.id.relationshipEditText, R.id.numberEditText};
	static final int[] PHYSICIAN = {R.id.nameEditText, R.id.specialityEditText, R.id.addressEditText,
			R.id.numberEditText};
	/** Each tile's fields and rows. */
	static final int[][] FIELDS = {CONTACT, CONTACT, PHYSICIAN, {R.id.nameEditText, R.id.strengthEditText,
			R.id.dosageEditText, R.id.date_prescribedEditText, R.id.doctor_nameEditText, R.id.commentsEditText},
			{R.id.providerEditText, R.id.memberIdEditText, R.id.groupNumberEditText, R.id.notesEditText},
			{R.id.allergicToEditText, R.id.symptomsEditText, R.id.remediesEditText},
			{R.id.dateEditText, R.id.eventEditText, R.id.commentsEditText},
			{R.id.familyMemberNameEditText, R.id.relationshipEditText, R.id.dateEditText,
					R.id.event_diagnosisEditText, R.id.commentsEditText}};
	/**
	 * These are in the same order as SCREENS; rows applies one of them to a freshly opened
	 * adapter.
	 */
	static final List<Function<DBAdapter, Cursor>> ALL = Arrays.<Function<DBAdapter, Cursor>>asList(
			DBAdapter::getAllEmergencyContacts, DBAdapter::getAllImportantContacts, DBAdapter::getAllPhysicianContacts,
			DBAdapter::getAllMedicines, DBAdapter::getAllInsuranceNumbers, DBAdapter::getAllAllergies,
			DBAdapter::getAllMyMedicalHistory, DBAdapter::getAllFamilyMedicalHistory);

	@Test
	public void myDataAsksDisclaimerOnceThenOpensGridOfEightScreens() {
		Activity features = Robolectric.buildActivity(HospitalFeaturesControllerActivity.class).setup().get();
		// The tile index is the position of the my_data key in the features image list, so the
		// test follows that list's order.
		int tile = Arrays.asList(HospitalFeaturesControllerActivity.featureImages).indexOf("my_data");
		// The first tap must start nothing and show the disclaimer; Disagree closes it and still
		// starts nothing.
		assertNull(tap(features, tile));
		Dialog disclaimer = ShadowDialog.getLatestDialog();
		assertEquals(features.getString(R.string.disclaimer_msg), text(disclaimer.findViewById(R.id.contact_no)));
		disclaimer.findViewById(R.id.disagree).performClick();
		assertFalse(disclaimer.isShowing());
		assertNull(shadowOf(features).getNextStartedActivity());

		// Because the disclaimer was refused, the next tap shows it again, and Agree starts
		// MyDataManager.
		assertNull(tap(features, tile));
		Dialog second = ShadowDialog.getLatestDialog();
		second.findViewById(R.id.agree).performClick();
		assertFalse(second.isShowing());
		assertEquals(MyDataManager.class.getName(), shadowOf(features).getNextStartedActivity().getComponent().getClassName());

		// The next visit opens My Data at once.
		features = Robolectric.buildActivity(HospitalFeaturesControllerActivity.class).setup().get();
		// On a new features activity the tap must start MyDataManager at once. The newest dialog
		// still being the earlier one shows that no disclaimer appeared, so the agreement carried
		// over.
		Intent myData = tap(features, tile);
		assertEquals(MyDataManager.class.getName(), myData.getComponent().getClassName());
		assertSame(second, ShadowDialog.getLatestDialog());

		Activity grid = Robolectric.buildActivity(MyDataManager.class, myData).setup().get();
		assertEquals(8, ((GridView) grid.findViewById(R.id.my_data_features_gridview)).getCount());
		// Tile n must start the class at SCREENS[n].
		for (int n = 0; n < SCREENS.length; n++) {
			assertEquals(SCREENS[n].getName(), tap(grid, n).getComponent().getClassName());
		}
	}

	// Each record screen, opened from the My Data grid
	@Test public void emergencyContacts() { record(0); }
	@Test public void importantContacts() { record(1); }
	@Test public void physicianContacts() { record(2); }
	@Test public void medicines() { record(3); }
	@Test public void insuranceNumbers() { record(4); }
	@Test public void allergies() { record(5); }
	@Test public void myMedicalHistory() { record(6); }
	@Test public void familyMedicalHistory() { record(7); }

	/** Empty, add two rows (last field left empty), swipe back and forth (both wrap), edit and save, delete. */
	static void record(int tile) {
		// The first row uses prefix a and the second b, so with three fields they read a0|a1|NA
		// and b0|b1|NA. The b row is expected first in the query and shown as 1 of 2. A +250 swipe
		// moves to 2 of 2 and -250 back. Editing b0 to c0 and saving must rewrite only that row,
		// and deleting it must leave the a row as 1 of 1.
		int[] fields = FIELDS[tile];
		Function<DBAdapter, Cursor> all = ALL.get(tile);
		Activity a = open(tile);
		assertEquals("0 of 0", text(a.findViewById(R.id.countTextView)));
		String first = add(a, fields, "a"), second = add(a, fields, "b");
		// An empty last field must be stored as NA.
		assertTrue(first.endsWith("|NA"));
		// The newer row must come first from the query.
		assertEquals(Arrays.asList(second, first), rows(all));
		assertEquals("1 of 2", text(a.findViewById(R.id.countTextView)));
		assertEquals("b0", text(a.findViewById(fields[0])));
		swipe(a, 250);
		assertEquals("2 of 2", text(a.findViewById(R.id.countTextView)));
		assertEquals("a0", text(a.findViewById(fields[0])));
		swipe(a, -250);
		assertEquals("1 of 2", text(a.findViewById(R.id.countTextView)));

		((TextView) a.findViewById(fields[0])).setText("c0");
		// Changing a field switches the two buttons to Save and Cancel, and the add button then
		// saves.
		assertEquals("Save Cancel", buttons(a));
		a.findViewById(R.id.addButton).performClick();
		assertEquals("Add Delete", buttons(a));
		// replace changes only b0, because the other stored values are b1, b2 and so on, or NA.
		assertEquals(Arrays.asList(second.replace("b0", "c0"), first), rows(all));

		a.findViewById(R.id.deleteButton).performClick();
		// Delete asks for confirmation first; agreeing removes the row on screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
		assertEquals(Arrays.asList(first), rows(all));
		assertEquals("1 of 1", text(a.findViewById(R.id.countTextView)));
	}

	// Rules the record screens rest on
	@Test
	public void cancelOnAnEditThenYesRestoresTheStoredRow() {
		// Tile 2 is physician contacts, and the address is its third field, so add stored a2
		// there.
		Activity a = open(2);
		String row = add(a, PHYSICIAN, "a");
		((TextView) a.findViewById(R.id.addressEditText)).setText("elsewhere");
		// While an edit is open, the delete button acts as Cancel and asks the cancel question;
		// Yes must put back a2 from storage, return to Add and Delete, and leave the stored row as
		// it was.
		a.findViewById(R.id.deleteButton).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.cancel_dialog_text), text(ask.findViewById(R.id.contact_no)));
		ask.findViewById(R.id.agree).performClick();
		assertEquals("a2", text(a.findViewById(R.id.addressEditText)));
		assertEquals("Add Delete", buttons(a));
		assertEquals(Arrays.asList(row), rows(DBAdapter::getAllPhysicianContacts));
	}

	@Test
	public void emergencyCancelThenNoKeepsTheEditOpen() {
		// No on the cancel question must keep the edit open, so a further change still shows Save
		// and Cancel.
		Activity a = open(0);
		add(a, CONTACT, "a");
		TextView name = a.findViewById(R.id.nameEditText);
		name.setText("x");
		a.findViewById(R.id.deleteButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
		name.setText("xy");
		assertEquals("Save Cancel", buttons(a));
	}

	@Test
	public void addThenBackOnAnEmptyTableShowsZeroOfZero() {
		// Tiles 4, 5 and 6 are insurance numbers, allergies and my medical history; Add then Back
		// with no rows must return to a visible count of 0 of 0 and hide the add label.
		for (int tile : new int[] {4, 5, 6}) {
			Activity a = open(tile);
			a.findViewById(R.id.addButton).performClick();
			a.findViewById(R.id.backButton).performClick();
			assertEquals(SCREENS[tile].getSimpleName(), View.VISIBLE, a.findViewById(R.id.countTextView).getVisibility());
			assertEquals(View.INVISIBLE, a.findViewById(R.id.addTextView).getVisibility());
			assertEquals("0 of 0", text(a.findViewById(R.id.countTextView)));
		}
	}

	/** Add, then Cancel and Yes with a row stored, leaves add mode: an edit updates the row and Back closes. */
	@Test
	public void cancelYesOnAnAddLeavesAddMode() {
		for (int tile = 0; tile < SCREENS.length; tile++) {
			Activity a = open(tile);
			String row = add(a, FIELDS[tile], "a");
			// With a row stored, Add then Cancel and Yes must leave add mode. The next save must
			// update that row instead of inserting one, and Back must then finish the activity.
			a.findViewById(R.id.addButton).performClick();
			a.findViewById(R.id.deleteButton).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
			((TextView) a.findViewById(FIELDS[tile][0])).setText("c0");
			a.findViewById(R.id.addButton).performClick();
			assertEquals(SCREENS[tile].getSimpleName(), Arrays.asList(row.replace("a0", "c0")), rows(ALL.get(tile)));
			a.findViewById(R.id.backButton).performClick();
			assertTrue(a.isFinishing());
		}
	}

	/** Back from Add lets swipes move again; an open edit holds them until it is saved or cancelled. */
	@Test
	public void swipesStopOnlyWhileAnEditIsOpen() {
		for (int tile = 0; tile < SCREENS.length; tile++) {
			Activity a = open(tile);
			add(a, FIELDS[tile], "a");
			add(a, FIELDS[tile], "b");
			// Add then Back runs first, so the check covers swipes after leaving add mode, moving
			// from 1 of 2 to 2 of 2.
			a.findViewById(R.id.addButton).performClick();
			a.findViewById(R.id.backButton).performClick();
			swipe(a, 250);
			assertEquals(SCREENS[tile].getSimpleName(), "2 of 2", text(a.findViewById(R.id.countTextView)));

			((TextView) a.findViewById(FIELDS[tile][0])).setText("x");
			// With an unsaved edit, a swipe must neither change the row nor drop the typed text.
			swipe(a, 250);
			assertEquals("2 of 2", text(a.findViewById(R.id.countTextView)));
			assertEquals("x", text(a.findViewById(FIELDS[tile][0])));
		}
	}

	/** Putting one field back keeps Save while another field still holds an edit. */
	@Test
	public void puttingOneFieldBackKeepsAnotherFieldsEdit() {
		// Field 1 is changed, and field 0 is changed and then set back to its stored a0; Save must
		// stay because field 1 still differs.
		for (int tile : new int[] {3, 5, 6, 7}) {
			Activity a = open(tile);
			add(a, FIELDS[tile], "a");
			((TextView) a.findViewById(FIELDS[tile][1])).setText("z");
			((TextView) a.findViewById(FIELDS[tile][0])).setText("q");
			((TextView) a.findViewById(FIELDS[tile][0])).setText("a0");
			assertEquals(SCREENS[tile].getSimpleName(), "Save Cancel", buttons(a));
		}
	}

	@Test
	public void fieldsMayHoldSemicolons() {
		for (int tile = 0; tile < SCREENS.length; tile++) {
			Activity a = open(tile);
			// Values holding a semicolon must come back whole, for example x;y0 and x;y1 in the
			// first two fields.
			add(a, FIELDS[tile], "x;y");
			assertEquals(SCREENS[tile].getSimpleName(), "x;y0", text(a.findViewById(FIELDS[tile][0])));
			assertEquals("x;y1", text(a.findViewById(FIELDS[tile][1])));
		}
	}

	/** A raised database version runs onUpgrade over the tables that exist. */
	@Test
	public void upgradeKeepsTheOtherRecordTables() throws Exception {
		// One important contact is stored, then the private DBHelper is reached through reflection
		// and its onUpgrade is called for version 1 to 2. The contact must survive, and the
		// emergency table must still answer, empty.
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.addImportantContact("Ann", "sister", "555-0101");
		Field helper = DBAdapter.class.getDeclaredField("DBHelper");
		helper.setAccessible(true);
		SQLiteOpenHelper open = (SQLiteOpenHelper) helper.get(db);
		open.onUpgrade(open.getWritableDatabase(), 1, 2);
		// Closing here leaves rows to open its own adapter afterwards.
		db.close();
		assertEquals(Arrays.asList("Ann|sister|555-0101"), rows(DBAdapter::getAllImportantContacts));
		assertEquals(Arrays.asList(), rows(DBAdapter::getAllEmergencyContacts));
	}

	/** Opens the My Data grid and taps the tile, then opens the screen it starts. */
	static Activity open(int tile) {
		// A fresh MyDataManager is built each time, and the intent its tile starts is used to
		// build the screen, so the screen gets the same extras.
		Activity grid = Robolectric.buildActivity(MyDataManager.class).setup().get();
		Intent intent = tap(grid, tile);
		return Robolectric.buildActivity(SCREENS[tile].asSubclass(Activity.class), intent).setup().get();
	}

	static Intent tap(Activity a, int position) {
		GridView grid = a.findViewById(R.id.my_data_features_gridview);
		// The tile view comes from the adapter rather than the laid-out children, so any position
		// can be clicked; idling lets posted work run before the started intent is read.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Add, fill each field with prefix+index (the last left empty), Save; returns the row expected. */
	static String add(Activity a, int[] fields, String prefix) {
		// The first click enters add mode and the second saves. For three fields with prefix a,
		// the fields get a0, a1 and an empty last one, and the expected row is a0|a1|NA.
		a.findViewById(R.id.addButton).performClick();
		StringBuilder row = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			String value = i < fields.length - 1 ? prefix + i : "";
			((TextView) a.findViewById(fields[i])).setText(value);
			row.append(i == 0 ? "" : "|").append(value.isEmpty() ? "NA" : value);
		}
		a.findViewById(R.id.addButton).performClick();
		return row.toString();
	}

	static List<String> rows(Function<DBAdapter, Cursor> all) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor c = all.apply(db);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			// Column 0 is left out, and the remaining columns are joined with |, for example
			// Ann|sister|555-0101.
			StringBuilder row = new StringBuilder(c.getString(1));
			for (int i = 2; i < c.getColumnCount(); i++) {
				row.append('|').append(c.getString(i));
			}
			rows.add(row.toString());
		}
		c.close();
		// Each call opens and closes its own adapter, so it sees what the screen has saved.
		db.close();
		return rows;
	}

	static void swipe(Activity a, float dx) {
		View scroll = a.findViewById(R.id.SQLiteScroll);
		long t = SystemClock.uptimeMillis();
		// A rightward swipe starts at x 30 and a leftward one at 280, so a 250 swipe spans 30 to
		// 280 either way. Down, a move at half the distance and up at the full distance follow 10
		// ms apart.
		float x = dx < 0 ? 280 : 30, y = scroll.getHeight() - 4; // below the fields
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String buttons(Activity a) {
		// The two labels together show the mode: "Add Delete" when browsing, "Save Cancel" while
		// an edit is open.
		return text(a.findViewById(R.id.addButton)) + " " + text(a.findViewById(R.id.deleteButton));
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
