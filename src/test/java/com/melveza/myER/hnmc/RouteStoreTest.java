/*
 * Checks DBAdapter's route rows: two inserted routes must come back from getAllRoutes and
 * getdistance in insertion order, and deleteRoute must empty both lists. The second instruction
 * holds an apostrophe, so its text must survive storage intact.
 */
package com.melveza.myER.hnmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melveza.myER.util.DBAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route rows DBAdapter keeps for the Routes screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteStoreTest {

	@Test
	public void routesAreStoredReadBackInOrderAndCleared() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.insertRoute("Head north on Main St", "0.2 mi");
		db.insertRoute("Turn right onto O'Brien Rd", "1.5 mi");
		assertEquals(Arrays.asList("Head north on Main St", "Turn right onto O'Brien Rd"), db.getAllRoutes());
		assertEquals(Arrays.asList("0.2 mi", "1.5 mi"), db.getdistance());
		db.deleteRoute();
		assertTrue(db.getAllRoutes().isEmpty());
		assertTrue(db.getdistance().isEmpty());
	}
}
