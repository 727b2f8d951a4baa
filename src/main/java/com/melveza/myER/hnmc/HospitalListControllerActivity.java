/*
 * Lists the names of the hospitals in the application's HospitalGroup and opens the feature grid
 * for the one tapped. The static hospitalList gives the order the adapter shows and that
 * onListItemClick maps back to a name. A tap stores that name as "currentHospital" through
 * DBAdapter, which HospitalFeaturesControllerActivity then reads for its title.
 */
package com.melveza.myER.hnmc;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melveza.myER.util.DBAdapter;
import com.melveza.myER.util.Hospital;
import com.melveza.myER.util.HospitalGroup;

public class HospitalListControllerActivity extends ListActivity {

	private static final String TAG= "HospitalListControllerActivity";
	static String[] hospitalList;   
	HospitalGroup hospitalGroup;	 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_list_view); 
            
        // On a NullPointerException hospitalList keeps whatever it held before, which is null on a
        // first run.
        try{     
        	hospitalList =((GlobalDataManager)this.getApplication()).getGlobalHospitalGroup().getNamesOfHospitals();
        }catch (NullPointerException lE) {
			Log.e("Null Pointer Exception", "hospitalList="+lE);
		}
       setListAdapter(new MyArrayAdapter(this, hospitalList));

    }    
		
    protected void onDestroy() {
    super.onDestroy();
    }
    
    public class MyArrayAdapter extends ArrayAdapter<String> {
    	
        private final Activity context;
    	private final String[] names;   
        
    	public MyArrayAdapter(Activity context, String[] names) {
    		super(context, R.layout.rowlayout, names); 
    		this.context = context;
            this.names = names;
          }
    	
          
    	@Override
    	public View getView(int position,
							View convertView,
							ViewGroup parent) {    
							

    		View rowView = convertView;
    	
		
    		if (rowView != null) {
								
    		} else {
    			// Get a new instance of the row layout view  
    			LayoutInflater inflater = context.getLayoutInflater(); 
    			// The icon is set only when a row is newly inflated; recycled rows already carry
    			// it.
    			rowView = inflater.inflate(R.layout.rowlayout, null, true);

	    		ImageView imgView = (ImageView) rowView.findViewById(R.id.icon);  
	    		imgView.setImageResource(R.drawable.hospital_icon);       
	
    		}
    		// recycled rows must show the name for the current position
    		TextView label = (TextView) rowView.findViewById(R.id.label);   
    		label.setText(names[position]); 
    		return rowView; 
    	}   
    }     
    
   
    public void onListItemClick(ListView parent, View v, int position, long id) {
									
    	Intent intent = new Intent(HospitalListControllerActivity.this, HospitalFeaturesControllerActivity.class);		     
    	// position indexes hospitalList, the same array the adapter was built from, so row and
    	// name agree.
    	String hospitalName = hospitalList[position];  
    	// The hospital is looked up by name and gets that name stored on it.
    	Hospital hospital = ((GlobalDataManager)this.getApplication()).getGlobalHospitalGroup().getHospitalByKey(hospitalName);
    	hospital.setHospitalName(hospitalName);
    	
    	DBAdapter thcDbHandler = null;
		
		// A database failure is only logged, and the feature screen is still started.
		try {
			
			thcDbHandler = new DBAdapter(getApplicationContext());			
			thcDbHandler.open();
			thcDbHandler.updateHospitalDataEntry("currentHospital", hospitalName);
		} catch (Exception e) {
			Log.d("some exception", "in handling db in call us manager");
		} finally {
			if(thcDbHandler != null)
			thcDbHandler.close();
		}
        
        // Started after the database write and close, so the next screen can read the new current
        // hospital.
        startActivity(intent);
    }
   
	
}
