/*
 * Shows the current hospital's main and department phone numbers and dials one after the user
 * confirms. onCreate reads the hospital name from the database, finds that hospital in the
 * application-wide group and flattens its department map into contactList, which
 * createDepartmentTable turns into rows. Every row click goes through call's confirm dialog, whose
 * Call button hands the number to performDial.
 */
package com.melveza.myER.hnmc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melveza.myER.util.DBAdapter;
import com.melveza.myER.util.Hospital;

import java.util.Enumeration;
import java.util.Vector;

public class CallUsManager extends Activity {
	
	/** Back Button of the Activity */
	Button backBtn;
	
	 String contactList[];
	 /**
	  * Number shown in the open confirm dialog; set by call and read when its Call button is
	  * pressed.
	  */
	 String phoneNumber=null;
	 String mainNumber;

	 String deptName=null;
	 String [] temp;

	@SuppressWarnings("unused")
	private static final String TAG = "CallUsManager";

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_us_layout);
		// Back Button initialization and click listener;
		backBtn=(Button)findViewById(R.id.backButton);
		backBtn.setOnClickListener(new BackButtonClickListener());
		// Read the name of the current hospital from the database
		DBAdapter db=null;
		// If opening or reading the database fails, the name stays empty and the error is only
		// logged; the adapter is closed either way.
		String tempHospitalName = "";
		try
		{
			db = new DBAdapter(this.getApplicationContext());
			db.open();
			tempHospitalName=db.getHospitalName();
		}
		catch(Exception e)
		{
			Log.d("some exception","in handling db in call us manager");
		}
		finally
		{
			if(db!=null)
			db.close();
		}
		
		
		// Looks the hospital up by name in the group held by the application, which parses the XML
		// first if the group is still null.
		Hospital hospital = ((GlobalDataManager)getApplication()).getGlobalHospitalGroup().getHospitalByKey(tempHospitalName);  
		
		TextView hName = (TextView) findViewById(R.id.hospital_name);
		hName.setText(tempHospitalName);
		//Adding Main contact row
		TextView tvName = (TextView) findViewById(R.id.name);
		tvName.setText("Main Number");
		
		TextView tvNumber = (TextView) findViewById(R.id.number);
		// Keeps the text after the first underscore: a main contact of "A_B" gives "B", so the
		// stored value needs at least one underscore.
		mainNumber = hospital.getMainContact().split("_")[1];
		tvNumber.setText(mainNumber);
		
		LinearLayout maincontactRow = (LinearLayout)findViewById(R.id.mainContactLayout);
		
		maincontactRow.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				call(mainNumber);
				
			}
		});

		//Preparing department Layout by using contact list
		Vector<String> v = new Vector<String>(hospital.getDepartmentContacts().keySet());
	    String value="";
	    
	    Enumeration<String> e = v.elements();
	    
	    while (e.hasMoreElements())
	    {
	        String key = e.nextElement();
	        // Each department becomes "name;number::"; one department ER with 111 gives
	        // "ER;111::", so neither part may contain ";" or "::".
	        value+= key + ";" + hospital.getDepartmentContacts().get(key)+"::";
	    }
		// An empty value would split into one empty entry, so a hospital without departments gets
		// no rows.
		this.contactList = value.length() == 0 ? new String[0] : value.split("::");
		createDepartmentTable();
		
	}
	
	/** On destroy method */
	@Override
	protected void onDestroy() 
	{
		// Dismisses a dialog left open so its window does not outlive the activity.
		if(dialog!=null)
			dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Inflates one row per contactList entry into the table, splitting the entry at ";" into name
	 * and number, and adds a one-pixel black line between rows but none after the last.
	 */
	public void createDepartmentTable()
	{
		TableLayout deptTable = (TableLayout)findViewById(R.id.android_list);
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View departmentRow;
		for(int i = 0; i < contactList.length; i++)
		{
			String[] temp = contactList[i].split(";");
			
			//Individual row
			departmentRow = layoutInflater.inflate(R.layout.dept_contact_row, null);
			//Row inner text (Department Name)
			TextView tvName = (TextView) departmentRow.findViewById(R.id.name);
			tvName.setText(temp[0].trim());
			
			//Row inner text (Contact No)
			TextView tvNumber = (TextView) departmentRow.findViewById(R.id.number);
			tvNumber.setText(temp[1].trim());
			// The tag carries this row's number, so the click listener reads it from whichever
			// view was clicked.
			departmentRow.setTag(temp[1]);
			departmentRow.setOnClickListener(new OnClickListener() {
				
				public void onClick(View dept) {
					call((String)dept.getTag());
				}
			});
			
			View line = new View(this.getApplicationContext());
			line.setBackgroundColor(Color.BLACK);
			line.setMinimumHeight(1);
			deptTable.addView(departmentRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			if(i != contactList.length-1)
			deptTable.addView(line);
			
			
			
		}
		
		
	}	
	/**
	 * Stores the number and builds a new confirm dialog showing it, kept in the field so its
	 * buttons and onDestroy can reach it; Cancel closes it, Call dials and then closes it.
	 */
	protected void call(String number) {
		phoneNumber=number;
		dialog = new Dialog(CallUsManager.this,R.style.MyDialogSmall_Theme);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(true);
       
		TextView cont_text=(TextView)dialog.findViewById(R.id.contact_no);
		cont_text.setGravity(Gravity.CENTER_HORIZONTAL);
		cont_text.setText(phoneNumber);
		cont_text.setTextSize(15.0f);
		
		Button disagreeButton=(Button) dialog.findViewById(R.id.disagree);
		disagreeButton.setText("Cancel");
		disagreeButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				dialog.cancel();
				
			}
			
		});
		Button agreeButton=(Button) dialog.findViewById(R.id.agree);
		agreeButton.setText("Call");
		agreeButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				performDial(phoneNumber);
				dialog.cancel();	
			}
			
		});
		dialog.show();
		
	}


	/**
	 * Places the call directly via ACTION_CALL with a tel: URI; a null number does nothing, and
	 * any exception, such as a missing call permission, is printed and swallowed.
	 */
	public void performDial(String contact) {
		try {
			if (contact != null) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ contact));
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	Dialog dialog;
	/** Back Button Click Listener */
	public class BackButtonClickListener implements OnClickListener 
	{ 
        public void onClick(View v) 
        {
        	/** Back Activity */      
           finish();
        }
   }
}
