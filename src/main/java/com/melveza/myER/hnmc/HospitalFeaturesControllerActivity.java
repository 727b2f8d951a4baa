/*
 * Shows the current hospital's features as a grid of icon tiles and opens the screen for whichever
 * tile is tapped. Labels and keys come from the application's GlobalDataManager and sit in static
 * arrays that ImageAdapter reads, and the title is the hospital name read through DBAdapter. A tap
 * dispatches on the tile's key: network-backed features check connectivity through Util before
 * launching UrlManager or GuideMeActivity, while others open MapActivity or CallUsManager
 * directly. The my_data tile goes through checkDisclaimer, which asks for agreement until an empty
 * marker file exists in the app's files directory.
 */
package com.melveza.myER.hnmc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melveza.myER.hnmc.map.GuideMeActivity;
import com.melveza.myER.util.DBAdapter;
import com.melveza.myER.util.Util;

import java.io.File;
import java.io.FileOutputStream;

public class HospitalFeaturesControllerActivity extends Activity {
	
	/**
	 * Static so the inner adapter can read them; entries pair up by index, and featureImages must
	 * hold at least as many entries as features because getCount uses features.length.
	 */
	public static String[] features;
	public static String[] featureImages;
	private static final String TAG= "HospitalFeaturesControllerActivity";
	Intent myData;
	Dialog dialog;
	String hospital_name;
	Button backBtn;
	Util netCheck;  
	Boolean hospitalflag = false; 
	/**
	 * Hospital count above which the back button is shown.
	 */
	int SINGLE_HOSPITAL = 1;
	Boolean networkavail = true;
	boolean isDisclaimerAgreed = true;
	boolean status = true;
	/**
	 * Path of the marker file whose existence means the disclaimer was agreed; set in onCreate.
	 */
	String disclaimerFileLocation = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_features_layout);	
		
		// Must name the same file that the agree handler creates with openFileOutput, which writes
		// into getFilesDir().
		disclaimerFileLocation = getFilesDir()+"/THC_Disclaimer.txt";
		
		// Assigned before setAdapter, since the adapter reads these static arrays as soon as the
		// grid lays out.
		features = ((GlobalDataManager)this.getApplication()).getGlobalHospitalFeatures();  
		featureImages = ((GlobalDataManager)this.getApplication()).getGlobalHospitalFeatureImages();
		GridView gridview = (GridView) findViewById(R.id.my_data_features_gridview);
		gridview.setAdapter(new ImageAdapter(this));   
		
		String tempHospitalName = "";
		DBAdapter thcDbHandler = null;
		
		// If opening or querying fails, the title stays an empty string; finally closes the
		// handler even when open threw.
		try {
		
			thcDbHandler = new DBAdapter(getApplicationContext());
			thcDbHandler.open();
			tempHospitalName = thcDbHandler.getHospitalName();
		} catch (Exception e) {
			Log.d("some exception", "in handling db in call us manager");
		} finally {
			if(thcDbHandler != null)
			thcDbHandler.close();
		} 
				
		
		TextView hospitalTitle = (TextView) findViewById(R.id.MyDataHeaderTitle);
		hospitalTitle.setText(tempHospitalName);
				
		
		backBtn = (Button)findViewById(R.id.MyDataBackButton); 
		// INVISIBLE keeps the button's layout space. It is shown only when the group holds more
		// than one hospital.
		backBtn.setVisibility(View.INVISIBLE);
		if(((GlobalDataManager) this.getApplication()).getGlobalHospitalGroup().getNumberOfHospital() > SINGLE_HOSPITAL){
			backBtn.setVisibility(View.VISIBLE);  															
			backBtn.setOnClickListener(new BackButtonClickListener());   
		}
		
		gridview.setOnItemClickListener(new OnItemClickListener() {   
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// The tag comes from featureImages in getView, so these comparisons must match
				// those keys exactly. A key with no match is only logged.
				String tag = (String) v.getTag();
				Intent intent = null;
				Context context = getApplicationContext();   
				// A fresh Util is made on every tap and kept in a field.
				netCheck = new Util(); 

				// For the network-backed branches, an unavailable network shows Util's dialog and
				// starts nothing.
				if (tag.equals("medical_library")) {

					networkavail = netCheck.IsNetworkAvailable(context);
					if (networkavail == true) {

						// UrlManager receives the tile key under "title", the same extra every
						// branch passes.
						intent = new Intent(getApplicationContext(), UrlManager.class);    	
						intent.putExtra("title", tag);   
						startActivity(intent);
					}  else {
						netCheck.showDialog(HospitalFeaturesControllerActivity.this);
					}
				}   
				else if (tag.equals("er_wait_time")) {

					networkavail = netCheck.IsNetworkAvailable(context);
					if (networkavail == true) {
						intent = new Intent(getApplicationContext(),UrlManager.class);    	
						intent.putExtra("title", tag);   
						startActivity(intent);
					}  else {    
						netCheck.showDialog(HospitalFeaturesControllerActivity.this);
					}
				}
				else if (tag.equals("er_registration")) {  

					networkavail = netCheck.IsNetworkAvailable(context);
					if (networkavail == true) {

						intent = new Intent(getApplicationContext(), UrlManager.class);    	
						intent.putExtra("title", tag);   
						startActivity(intent);

					}  else {
						netCheck.showDialog(HospitalFeaturesControllerActivity.this);
					}
				}   
				else if (tag.equals("map")) { 

					intent = new Intent(getApplicationContext(), MapActivity.class);    	
					intent.putExtra("title", tag);       
					startActivity(intent);   
				} 
				else if (tag.equals("guide_me")) {

					networkavail = netCheck.IsNetworkAvailable(context);
					if (networkavail == true) {
						intent = new Intent(getApplicationContext(), GuideMeActivity.class);

						// Destination coordinates come from Constants and are passed as strings.
						intent.putExtra("latitude", String.valueOf(Constants.TOLATITUDE));   
						intent.putExtra("longitude", String.valueOf(Constants.TOLONGITUDE));
						intent.putExtra("HOSPITAL_NAME", getResources().getString(R.string.dest_ballon_text));
						intent.putExtra("title", tag);       
						startActivity(intent);  

					} else {
						netCheck.showDialog(HospitalFeaturesControllerActivity.this);
					}   
				}
				else if (tag.equals("call_us")) {

					intent = new Intent(getApplicationContext(), CallUsManager.class);    	
					intent.putExtra("title", tag); 
					startActivity(intent);       

				}    
				else if (tag.equals("find_a_physician")) {

					networkavail = netCheck.IsNetworkAvailable(context);
					if (networkavail == true) {
						intent = new Intent(getApplicationContext(), UrlManager.class);    	
						intent.putExtra("title", tag);   
						startActivity(intent);
					}  else {
						netCheck.showDialog(HospitalFeaturesControllerActivity.this);
					}
				}    

				else if (tag.equals("first_aid")) {  	

					networkavail = netCheck.IsNetworkAvailable(context);
					intent = new Intent(getApplicationContext(), UrlManager.class);    		
					intent.putExtra("title", tag);   
					startActivity(intent);
				}    			

				else if (tag.equals("my_data")) { 

					// Kept in a field because checkDisclaimer may start it later from the dialog's
					// agree handler instead of right away.
					myData = new Intent(getApplicationContext(), MyDataManager.class);    	
					myData.putExtra("image", featureImages[position]);       
					myData.putExtra("title", tag);
					checkDisclaimer(); 
				}   
				else {
					Log.d("In onItemClick", "No Matches found");
				}
			}
		});
	}
	/**
	 * Starts myData directly when the marker file exists; otherwise shows a dialog where Cancel
	 * closes without starting anything and Agreed creates the marker, then starts myData. myData
	 * must be set before calling, and any exception here is only logged.
	 */
	void checkDisclaimer(){
		try{  
			File fileConn = new File(disclaimerFileLocation);  
			if(!fileConn.exists())
			{
				dialog = new Dialog(this,R.style.MyDialog_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				TextView dis_txt=(TextView)dialog.findViewById(R.id.contact_no);
				dis_txt.setGravity(Gravity.CENTER);
				dis_txt.setText(R.string.disclaimer_msg);  
				// A back press or outside tap dismisses the dialog just like Cancel, so nothing
				// starts.
				dialog.setCancelable(true);

				Button disagreeButton = (Button)dialog.findViewById(R.id.disagree);
				disagreeButton.setText("Cancel"); 
				disagreeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();

					}
				});

				Button agreeButton = (Button)dialog.findViewById(R.id.agree);  
				agreeButton.setText("Agreed"); 

				agreeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try{  
							File fileConn = new File(disclaimerFileLocation);							
							
							// An existing file is removed before it is created again empty; only
							// its existence matters.
							if(fileConn.exists())
							{
								try {
									fileConn.delete();
								} catch (Exception e1) {
								}
							}
							
							try
							{
								// If creation fails it is only logged, so myData still starts but
								// the dialog shows again on the next my_data tap.
								FileOutputStream fOut = openFileOutput("THC_Disclaimer.txt",MODE_WORLD_READABLE);
								fOut.close(); 
							}catch(Exception ex) { 
								Log.d("Exception", "FileOutputStream error"); 
							}							
							
							// Closed before starting the next screen so the dialog does not remain
							// over this activity.
							dialog.cancel();   
							startActivity(myData);  
						}catch(Exception e){ 
							Log.e(TAG,"ERROR");
						}
					}
				});	
				dialog.show(); 
			}
			else{
				startActivity(myData);
			}
		}  
		catch(Exception e){ 
			Log.e(TAG,"Disclaimer File Error");
		} 

	}   
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// The back key finishes the activity, then still passes the event to the default handling.
		switch(keycode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keycode, e);
	}


	/**
	 * Builds each tile from features, which gives the label, and featureImages, which gives the tag
	 * and icon, at the same position.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;
		 
		/**
		 * The context is stored, but getView inflates through the outer activity's inflater.
		 */
		public ImageAdapter(Context c) {
			mContext = c;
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
 
		// inflate a grid item with the feature's text and icon
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused; each call inflates a new tile and sets its text, tag and
			// icon afresh.
			LayoutInflater inflater = getLayoutInflater();
			View gridItem = inflater.inflate(R.layout.image_icons, null);
				
			TextView hospitalFeatureText = (TextView) gridItem.findViewById(R.id.icon_text);
			hospitalFeatureText.setText(features[position]);
			gridItem.setTag(featureImages[position]);
 
			ImageView hospitalFeatureImage = (ImageView) gridItem.findViewById(R.id.icon_image);
			
			String imageName = featureImages[position];
			
			// A key that matches none of these leaves the icon the layout provides.
			if (imageName.equals("medical_library")){
				hospitalFeatureImage.setImageResource(R.drawable.medical_library);
			}
			else if (imageName.equals("er_wait_time")){
				hospitalFeatureImage.setImageResource(R.drawable.er_wait_time);
			}
			else if (imageName.equals("er_registration")){
				hospitalFeatureImage.setImageResource(R.drawable.er_registration);
			}
			else if (imageName.equals("map")){
				hospitalFeatureImage.setImageResource(R.drawable.map);
			}
			else if (imageName.equals("guide_me")){
				hospitalFeatureImage.setImageResource(R.drawable.guide_me);
			}
			else if (imageName.equals("call_us")){
				hospitalFeatureImage.setImageResource(R.drawable.call_us);
			}
			else if (imageName.equals("find_a_physician")){
				hospitalFeatureImage.setImageResource(R.drawable.find_a_physician);
			}
			else if (imageName.equals("my_data")){
				hospitalFeatureImage.setImageResource(R.drawable.thc_my_data);
			}
			else if (imageName.equals("first_aid")){
				hospitalFeatureImage.setImageResource(R.drawable.first_aid);
			} 
			return gridItem;
		}   
	}  
	
	/**
	 * Only finishes this activity.
	 */
	public class BackButtonClickListener implements View.OnClickListener
	{				
		public void onClick(View v)
		{     
			finish();
		}
	}

	/**
	 * Only logs before the default teardown.
	 */
	protected void onDestroy() {
		Log.i(TAG, "In onDestroy()");
		super.onDestroy();
	}
}
