/*
 * Fetches the route geometry between two coordinate strings, decodes it and stores the point list
 * on MapLibrary.directionModel. onPostExecute then hands the whole model to
 * MapLibrary.delegate.directionResult, or calls failedDirection. Both static fields are read
 * directly, so they must be set before execute. MapLibrary starts this task from onPointsFetched,
 * passing start and end "lat, lng" strings taken from the model that DirectionAsyncTask filled.
 */
package com.gartetro.maplibrary.asynchTask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.gartetro.maplibrary.MapLibrary;
import com.gartetro.maplibrary.util.Utility;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Get all points between source and destination
 */

public class PointsAsyncTask extends AsyncTask<String, Void, Boolean> {

	/**
	 * A reply whose trimmed tooltipHtml equals this text counts as no route and gives false.
	 */
	private final String EMPTY_ROUTE_TOOLTIP = "(0.0 km / 0 secs)";
	private String TAG="PointsAsyncTask";

	@Override
	protected Boolean doInBackground(String... pValues) {

		boolean mResult = false;

		// pValues[0] is the start and pValues[1] the end, each as "lat, lng".
		String mURL = Utility.buildePointsURL(pValues[0], pValues[1]);

		mResult = getResponse(mURL);

		return mResult;

	}

	@Override
	protected void onPostExecute(Boolean pResult) {
		if (pResult) {
			try {
				// Runs on the UI thread; exceptions from the delegate are swallowed.
				MapLibrary.delegate.directionResult(MapLibrary.directionModel);
			} catch (Exception e) {

			}

		} else {
			try {
				MapLibrary.delegate.failedDirection();
			} catch (Exception e) {
			}
		}
	}

	private boolean getResponse(String pURL) {

		boolean mResult = false;
		String response = "";

		try {
			URL url = new URL(pURL);
			URLConnection conn = url.openConnection();
			InputStream inputStream = conn.getInputStream();

			if (!inputStream.equals("null")) {

				BufferedReader bufferReader = new BufferedReader(
						new InputStreamReader(inputStream));
				String line = null;

				while ((line = bufferReader.readLine()) != null) {
					response += line;

				}
				bufferReader.close();
				String strLatLong = "";

				if (response != null) {
					System.out.println("Response = " + response);

					JSONObject jobject = new JSONObject(response);

					// An empty route means no points were found
					if (jobject.getString("tooltipHtml").trim().equals(EMPTY_ROUTE_TOOLTIP)) {
						// Returns false and leaves the model's polyline unchanged.
						return mResult;
					}

					JSONArray polyline_json = jobject.getJSONArray("polylines");

					// isNull is also true for an empty array. Then strLatLong stays "", decodePoly
					// returns an empty list, and the result is still true.
					if (!polyline_json.isNull(0)) {
						strLatLong = polyline_json.getJSONObject(0).getString(
								"points");
						Log.d(TAG, "points-->"+strLatLong);
					}
				}

				if (strLatLong != null)
					MapLibrary.directionModel.setPolyline(decodePoly(strLatLong));

				// True even when the stored list is empty.
				mResult = true;

			}
		} catch (Exception e) {

		}

		return mResult;

	}

	/**
	 * Decodes an encoded polyline string into a list of positions.
	 */
	private List<LatLng> decodePoly(String encoded) {

		List<LatLng> polyz = new ArrayList<LatLng>();
		// A string that ends partway through a value makes charAt throw; getResponse catches that
		// and returns false.
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				// Each character minus 63 holds five data bits plus a 0x20 continuation flag;
				// chunks are stacked low bits first. For example '?' gives b=0, so the result is
				// 0.
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// The lowest bit is the sign: result 3 gives ~1 = -2, and result 4 gives 2.
			int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			// Each value is a delta from the previous point, so the running sums are absolute
			// positions.
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			// Coordinates are stored scaled by 1E5, so a lat of 3850000 becomes 38.5.
			LatLng position = new LatLng((double) lat / 1E5, (double) lng / 1E5);
			polyz.add(position);
		}

		return polyz;
	}

}
