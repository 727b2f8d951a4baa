/*
 * Picks the first screen from the hospital count; for a single hospital it also names that
 * hospital, saves it as the current hospital in the database and puts it in a bundle before
 * starting the features screen.
 */
package com.melveza.myER.hnmc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.melveza.myER.util.DBAdapter;
import com.melveza.myER.util.Hospital;
import com.melveza.myER.util.HospitalGroup;

//This class starts the HospitalFeaturesController Activity if the number of
//hospitals is 1 and HospitalListControllerActivity if the number of hospitals is
//more than 1.
public class HospitalControllerActivity extends Activity
{
	static private final int SINGLE_HOSPITAL=1;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		HospitalGroup hospitalGroup = ((GlobalDataManager)getApplication()).getGlobalHospitalGroup();
    	int hospitalNumber = hospitalGroup.getNumberOfHospital();
    	Intent intent;
    	Bundle bundle = new Bundle();
		// Only a count of exactly one takes this branch; zero and any larger count go to the list
		// screen.
		if(hospitalNumber==SINGLE_HOSPITAL)
		{
			intent = new Intent(getApplicationContext(),HospitalFeaturesControllerActivity.class);
			String[] hospitalNames = ((GlobalDataManager)getApplication()).getGlobalHospitalGroup().getNamesOfHospitals();
			Hospital hospital = ((GlobalDataManager)getApplication()).getGlobalHospitalGroup().getHospitalByKey(hospitalNames[0]);
			// Hospitals are looked up by name, so the key is copied onto the object.
			hospital.setHospitalName(hospitalNames[0]);
			/////////////db handle part
			DBAdapter db=null;
			try
			{
				db = new DBAdapter(this.getApplicationContext());
				db.open();
				// Database errors are only logged and the launch goes on.
				db.updateHospitalDataEntry("currentHospital", hospitalNames[0]);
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
			bundle.putSerializable("hospital", hospital);
		}
		else
		{
			intent = new Intent(this,HospitalListControllerActivity.class);
		}
		
    	startActivity(intent);
    	// Finishing removes this routing screen from the back stack.
    	finish();
	}

}
