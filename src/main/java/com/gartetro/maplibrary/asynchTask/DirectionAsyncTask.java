/*
 * Runs a direction request off the main thread and fills the shared static
 * MapLibrary.directionModel with what the reply holds. doInBackground builds the request URL from
 * two address strings. getResponse downloads and parses the JSON, writing each field into the
 * model as it is read. onPostExecute then calls the delegate's onPointsFetched or onPointsFailed
 * on the UI thread. The model must exist before execute, because getResponse writes to it
 * directly; MapLibrary.getDirections creates it first and sets itself as delegate.
 */
package com.gartetro.maplibrary.asynchTask;

import android.os.AsyncTask;

import com.gartetro.maplibrary.MapLibrary;
import com.gartetro.maplibrary.location.interfaces.MapPointsInterface;
import com.gartetro.maplibrary.util.Utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Get the direction data between a source and a destination address
 */

public class DirectionAsyncTask extends AsyncTask<String, Void, Boolean> {
	/**
	 * Set before execute; any exception thrown by its callbacks, including one from a null
	 * delegate, is caught and dropped in onPostExecute.
	 */
	public MapPointsInterface delegate;

	@Override
	protected Boolean doInBackground(String... pValues) {

		boolean mResult = false;

		// pValues[0] is the source and pValues[1] the destination; fewer than two values throws
		// here, outside any try.
		String mURL = Utility.buildDirectionURL(pValues[0], pValues[1]);

		mResult = getResponse(mURL);

		return mResult;

	}

	@Override
	protected void onPostExecute(Boolean pResult) {
		// True only when the reply status was OK and every field below was read without an
		// exception.
		if (pResult) {
			try {
				delegate.onPointsFetched();
			} catch (Exception e) {
			}
		} else {
			try {
				delegate.onPointsFailed();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Reads the direction response from the server and fills the direction
	 * model
	 * 
	 * @param pURL
	 *            direction request URL
	 * @return true if the status is OK and the data was read
	 */

	private boolean getResponse(String pURL) {

		boolean mResult = false;
		// Stored before the request, so the model keeps the URL even when fetching or parsing
		// fails.
		MapLibrary.directionModel.setUrl(pURL);
		try {
			URL mURL = new URL(pURL);
			URLConnection mConn = mURL.openConnection();
			mConn.setReadTimeout(Utility.ReadTimeOut);
			mConn.setConnectTimeout(10000);
			BufferedReader mBufferReader = new BufferedReader(
					new InputStreamReader(mConn.getInputStream()));

			// Lines are joined without separators, which the JSON parser does not need.
			String mData = "", mLine = null;

			while ((mLine = mBufferReader.readLine()) != null) {
				mData += mLine;

			}
			mBufferReader.close();

			JSONObject mJsonObject = new JSONObject(mData);

			// A missing status key throws into the catch below, giving false; any other status is
			// still stored on the model before returning false.
			String mStatus = mJsonObject.getString("status");
			MapLibrary.directionModel.setStatus(mStatus);

			if (mStatus.equals("OK")) {
				JSONArray mJsonRoutes = mJsonObject.getJSONArray("routes");

				// Only the first route and its first leg are read; an empty routes or legs array
				// throws and yields false.
				JSONObject mJsonRoute = mJsonRoutes.getJSONObject(0);

				JSONArray mJsonLegs = mJsonRoute.getJSONArray("legs");

				JSONObject mJsonLeg = mJsonLegs.getJSONObject(0);
				String mDistance = mJsonLeg.getJSONObject("distance")
						.getString("text");
				MapLibrary.directionModel.setDistance(mDistance);

				String mDuration = mJsonLeg.getJSONObject("duration")
						.getString("text");
				MapLibrary.directionModel.setDuration(mDuration);

				String mEndAddress = mJsonLeg.getString("end_address");
				MapLibrary.directionModel.setEndAddress(mEndAddress);

				String mStartAddress = mJsonLeg.getString("start_address");
				MapLibrary.directionModel.setStartAddress(mStartAddress);

				String mStartLatitude = mJsonLeg
						.getJSONObject("start_location").getString("lat");
				MapLibrary.directionModel.setStartLatitude(mStartLatitude);

				String mStartLongitude = mJsonLeg
						.getJSONObject("start_location").getString("lng");
				MapLibrary.directionModel.setStartLongitude(mStartLongitude);

				String mEndLatitude = mJsonLeg
						.getJSONObject("end_location").getString("lat");
				MapLibrary.directionModel.setEndLatitude(mEndLatitude);

				String mEndLongitude = mJsonLeg
						.getJSONObject("end_location").getString("lng");
				MapLibrary.directionModel.setEndLongitude(mEndLongitude);

				JSONArray mJsonSteps = mJsonLeg.getJSONArray("steps");

				// Each step's distance, duration and HTML instructions are passed to the model
				// together, in step order.
				for (int i = 0; i < mJsonSteps.length(); i++) {
					JSONObject mJsonStepsObject = mJsonSteps.getJSONObject(i);

					String mStepDistance = mJsonStepsObject
							.getJSONObject("distance").getString("text");
					String mStepDuration = mJsonStepsObject
							.getJSONObject("duration").getString("text");
					String mInstructions = mJsonStepsObject
							.getString("html_instructions");

					MapLibrary.directionModel.setdistanceArray(mStepDistance);
					MapLibrary.directionModel.setdurationArray(mStepDuration);
					MapLibrary.directionModel
							.setinstructionsArray(mInstructions);
				}

				// Reached only if no key was missing; on an earlier throw, fields already set on
				// the model stay set.
				mResult = true;
			} else {
				mResult = false;
			}

		} catch (Exception e) {
		}

		// Network errors, bad JSON and missing keys all end here as false.
		return mResult;

	}
}
