/*
 * Downloads a directions JSON response from the URL in the "url" extra and lists the steps of the
 * first leg of the first route. onCreate checks connectivity and starts RouteTask. Its background
 * step fills from_to with the summary and fills the directions and distance lists in step order.
 * onPostExecute then shows a "No route" alert that closes the screen when nothing was parsed, or
 * reveals the content layout and builds one table row per step. The lists are written on the
 * background thread and are read only in onPostExecute, after that work has finished.
 */
package com.melveza.myER.hnmc.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melveza.myER.hnmc.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoutesScreen extends FragmentActivity {
	TextView routeDescription, totalDistance;
	private String from_to, directionsUrl;
	/**
	 * Parallel lists filled in pairs: index i holds the HTML instruction and the distance text of
	 * step i.
	 */
	ArrayList<String> directions, distance;
	private Context mCtx = null;
	LinearLayout rel = null;
	Button mBackButton;
	/**
	 * Only a response whose "status" equals this value is parsed. Any other status leaves the
	 * lists empty, which leads to the no-route alert.
	 */
	private static final String JSON_STATUS = "OK";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routes_screen11);
		mCtx = this;
		// GuideMeActivity supplies this URL from its directions button.
		directionsUrl = getIntent().getExtras().getString("url");
		rel = (LinearLayout) findViewById(R.id.loadedRelLayout);	
		mBackButton = (Button) findViewById(R.id.backButton);

		directions = new ArrayList<String>();
		distance = new ArrayList<String>();

		// With no connected network no request is made, and only the dialog is shown.
		if (isNetworkAvailable()) {
			new RouteTask().execute();
		} else {
			showDialog_singlebutton("Network Unavailable");
		}
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});


	}

	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the manager or
	 * the network list is missing, or when none is connected.
	 */
	public boolean isNetworkAvailable() {
		// Using ConnectivityManager to check for Network Connection
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void showDialog_singlebutton(final String message) {

		AlertDialogFragment newFragment = AlertDialogFragment.newInstance(message);
		newFragment.show(getSupportFragmentManager(), "dialog");
		
	}
	
	/**
	 * Runs on the UI thread after RouteTask has finished. It fills the summary header, then
	 * appends one inflated row per step, with a 2-pixel gray line between rows.
	 */
	private void showDisplay() {
		
		routeDescription = (TextView) findViewById(R.id.route_description);
		totalDistance = (TextView) findViewById(R.id.total_dist);
		
		// from_to holds the summary and the total distance joined by "_". For example, "A St
		// <b>to</b> B Ave_5.2 mi" splits at its last "_" into ["A St <b>to</b> B Ave", "5.2 mi"],
		// so an address may hold "_". The first part is rendered as HTML and the second as plain
		// text.
		String[] add = from_to.split("_(?=[^_]*$)");
		
		routeDescription.setText(Html.fromHtml(add[0]));
		totalDistance.setText(add[1]);

		TableLayout stepsTable = (TableLayout) findViewById(R.id.android_list);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Both lists are read at the same index, so each step and its distance share one row.
		for (int idx = 0; idx < directions.size(); idx++) {
			View row = inflater.inflate(R.layout.dept_contact_row, null);
			
			TextView stepText = (TextView) row.findViewById(R.id.name);

			stepText.setTextSize(15);
			
			
			stepText.setText(Html.fromHtml(directions.get(idx)));


			TextView distanceText = (TextView) row.findViewById(R.id.number);
			distanceText.setTextSize(15);
			distanceText.setText(Html.fromHtml(distance.get(idx)));
			
			View line =  new View(getApplicationContext());
			line.setBackgroundColor(Color.GRAY);
			line.setMinimumHeight(2);
			
			stepsTable.addView(row,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			
			// separator between rows, not after the last one
			if(idx != (directions.size()-1)){
				stepsTable.addView(line);
			}
				
		}
	}

	/**
	 * The OK button cancels the dialog and finishes the activity, which returns the user to the
	 * map.
	 */
	private void noRouteDisplay()
	{		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Attention");
        alertDialog.setMessage("No route to display.");
 
        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which) 
            {
                dialog.cancel();
                finish();
            }
        });
 
        AlertDialog alert = alertDialog.create();
  
        alert.show();
	}
	

	/**
	 * Reads line by line and appends "\n" after each line, so a non-empty result ends with a
	 * newline. On a read error it returns what was read so far, and the stream is closed in the
	 * finally block either way.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();

	}

	/**
	 * Returns null when the URL is malformed or the connection fails, after printing the stack
	 * trace.
	 */
	private InputStream getConnection(String url) {
		InputStream is = null;
		try {
			URLConnection conn = new URL(url).openConnection();
			is = conn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	class RouteTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			InputStream is = getConnection(directionsUrl);
			// a failed connection yields no stream; treat it as an empty response
			String res = is == null ? "" : convertStreamToString(is);
			try {
				// An empty response does not parse as JSON, so control goes to the catch and the
				// lists stay empty.
				JSONObject jobj = new JSONObject(res);

				String status = jobj.getString("status");
				if (status.equals(JSON_STATUS)) {
										
					JSONArray routesArr = jobj.getJSONArray("routes");
					
					// Only the first leg of the first route is used.
					JSONObject routes_first = routesArr.getJSONObject(0);// always taking first index of array

					// getting legs array of the first route
					JSONArray leg = routes_first.getJSONArray("legs");

					// taking first index object from legs
					JSONObject leg_json = leg.getJSONObject(0);
					
					String start_address = leg_json.getString("start_address");
					String end_address = leg_json.getString("end_address");
					JSONObject distance_json = leg_json.getJSONObject("distance");
					
					String total_distance = distance_json.getString("text");

					// The total distance goes after the final "_", which is where showDisplay
					// splits, so the distance text itself must not contain "_".
					from_to = start_address + " <b>to</b> " + end_address+"_"+total_distance;

					JSONArray step_arr = leg_json.getJSONArray("steps");
					
					for (int i = 0; i < step_arr.length(); i++) {						
						JSONObject step_json = step_arr.getJSONObject(i);
						JSONObject step_distance = step_json.getJSONObject("distance");
						String distanceStr = step_distance.getString("text");
						distance.add(distanceStr);
						String html_instruc = step_json.getString("html_instructions");
						directions.add(html_instruc);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try{
				
				// The route counts as missing only when both lists are empty.
				if (directions.size() == 0 && distance.size() == 0)
				{
					noRouteDisplay();
				}
				else
				{
					// mCtx is this activity, so the cast finds the progress indicator in this
					// screen's own layout.
					showLoadedLinearLayout((Activity) mCtx);
					showDisplay();
				}
			}catch(Exception e){}
			
			

		}
	}

	/**
	 * Shows the content layout and hides the loading indicator.
	 */
	public void showLoadedLinearLayout(Activity parent) {
		rel.setVisibility(View.VISIBLE);
		((ProgressBar) parent.findViewById(R.id.progress_loading)).setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		finish();		
	}
}
