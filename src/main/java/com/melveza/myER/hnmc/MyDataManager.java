/*
 * Shows a grid of personal-data categories and opens the matching screen when one is tapped.
 * onCreate sets the layout, then showMyDataFeatures loads two parallel arrays (labels and image
 * keys) from the application object into static fields. ImageAdapter reads those fields to build
 * each cell and tags it with its label. The click listener maps that tag to a target activity and
 * passes the label and the image key at the same position as extras.
 */
package com.melveza.myER.hnmc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class MyDataManager extends Activity {

	Button backBtn;

	String hospital_name;
	Dialog dialog;
	private static final String TAG = "MyDataManager";
	Boolean hospitalflag = false;

	/**
	 * Holds the label for each grid cell. Its length sets the cell count, and each label also
	 * becomes the cell's tag, which drives navigation.
	 */
	public static String[] features;

	/**
	 * Holds the image key for each cell, paired with features by index, so it needs at least as
	 * many entries as features.
	 */
	public static String[] myDataImages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_data_gridview);
		showMyDataFeatures();
	}

	public void showMyDataFeatures() {

		// For joining all the assets and layouts to individual items (text &
		// image icon)
		features = ((GlobalDataManager) getApplication())
				.getGlobalMyDataFeatures();
		myDataImages = ((GlobalDataManager) getApplication())
				.getGlobalMyDataImages();

		// Both arrays are fetched before the adapter is attached because getCount and getView read
		// them directly.
		GridView gridview = (GridView) findViewById(R.id.my_data_features_gridview);
		gridview.setAdapter(new ImageAdapter(this));

		backBtn = (Button) findViewById(R.id.MyDataBackButton);
		backBtn.setOnClickListener(new BackButtonClickListener());

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = null;

				// getView set this tag to the cell's label, so a click is routed by label text,
				// not by position; an unknown label is logged and ignored.
				String tag = (String) v.getTag();

				if (tag.equals("Emergency Contacts")) {
					intent = new Intent(getApplicationContext(),
							EmergencyContactsManager.class);
				} else if (tag.equals("Important Contacts")) {
					intent = new Intent(getApplicationContext(),
							ImportantContactsManager.class);
				} else if (tag.equals("Physician Contacts")) {
					intent = new Intent(getApplicationContext(),
							PhysicianContactsManager.class);
				} else if (tag.equals("Medicines")) {
					intent = new Intent(getApplicationContext(),
							MedicinesManager.class);
				} else if (tag.equals("Insurance Numbers")) {
					intent = new Intent(getApplicationContext(),
							InsuranceNumbersManager.class);
				} else if (tag.equals("Allergies")) {
					intent = new Intent(getApplicationContext(),
							AllergiesManager.class);
				} else if (tag.equals("My Medical History")) {
					intent = new Intent(getApplicationContext(),
							MyMedicalHistoryManager.class);
				} else if (tag.equals("Family Medical History")) {
					intent = new Intent(getApplicationContext(),
							FamilyMedicalHistoryManager.class);
				} else {
					Log.d("In onItemClick", "No Matches found");
					return;
				}

				// adding for passing name and header image
				intent.putExtra("title", tag);
				// For example, tapping a cell labelled "Physician Contacts" at position 2 opens
				// PhysicianContactsManager with that title and the key in myDataImages[2].
				intent.putExtra("image", myDataImages[position]);

				// navigating to next Activity
				startActivity(intent);
			}
		});
	}

	public class BackButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * The back key finishes the activity and still passes the event on to the default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "In onDestroy()");
		super.onDestroy();
	}

	/**
	 * Builds grid cells from the static features and myDataImages arrays, using the same position
	 * to index both.
	 */
	public class ImageAdapter extends BaseAdapter {
		public ImageAdapter(Context c) {
			super();
			this.mContext = c;
		}

		public int getCount() {
			return features.length;
		}

		public Object getItem(int position) {
			return features[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call; convertView is not reused.
			View gridItem = getLayoutInflater().inflate(R.layout.image_icons,
					null);

			TextView hospitalFeatureText = (TextView) gridItem
					.findViewById(R.id.icon_text);
			hospitalFeatureText.setText(features[position]);

			// adding for onItemClickListener in GridView
			gridItem.setTag(features[position]);

			ImageView hospitalFeatureImage = (ImageView) gridItem
					.findViewById(R.id.icon_image);

			// Image keys are matched to drawables by exact string, so an unmatched key leaves the
			// image view as the layout defines it.
			if (myDataImages[position].equals("emergencycontacts")) {
				hospitalFeatureImage.setImageResource(R.drawable.emergencycontacts);
			} else if (myDataImages[position].equals("importantcontacts")) {
				hospitalFeatureImage.setImageResource(R.drawable.importantcontacts);
			} else if (myDataImages[position].equals("physiciancontacts")) {
				hospitalFeatureImage.setImageResource(R.drawable.physiciancontacts);
			} else if (myDataImages[position].equals("medications")) {
				hospitalFeatureImage.setImageResource(R.drawable.medications);
			} else if (myDataImages[position].equals("insurancenumbers")) {
				hospitalFeatureImage.setImageResource(R.drawable.insurancenumbers);
			} else if (myDataImages[position].equals("allergies")) {
				hospitalFeatureImage.setImageResource(R.drawable.icon_allergies);
			} else if (myDataImages[position].equals("my_medical_history")) {
				hospitalFeatureImage.setImageResource(R.drawable.my_medical_history);
			} else if (myDataImages[position].equals("family_medical_history")) {
				hospitalFeatureImage.setImageResource(R.drawable.family_medical_history);
			}

			return gridItem;
		}

		Context mContext;
	}
}
