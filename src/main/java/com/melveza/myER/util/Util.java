/*
 * Android helpers: two listeners that start a follow-up slide animation on a ScrollView when
 * another animation ends, a connectivity check, a no-network alert dialog, and a fallback for
 * empty text input.
 */
package com.melveza.myER.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.Animation;
import android.widget.ScrollView;

public class Util {
 
	boolean bConnect = false;
	
	/**
	 * Inner, not static, so creating one needs a Util instance; when the animation it listens to
	 * ends, it starts slideLeft on the stored ScrollView.
	 */
	public class MyAnimationListenerLeft implements Animation.AnimationListener{
	ScrollView scrollView;
	Animation slideLeft;
	public MyAnimationListenerLeft(ScrollView sView, Animation animL) {
		scrollView = sView; slideLeft = animL;
	}
		public void onAnimationStart(Animation aAnimation) {

		}
		
		public void onAnimationRepeat(Animation aAnimation) {

		}
		
		public void onAnimationEnd(Animation aAnimation) {						
				scrollView.startAnimation(slideLeft);
		
		}
}

/**
 * Same chaining as MyAnimationListenerLeft, but it starts slideRight.
 */
public class MyAnimationListenerRight implements Animation.AnimationListener{
	ScrollView scrollView;
	Animation slideRight;
	public MyAnimationListenerRight(ScrollView sView, Animation animR) {
		scrollView = sView; slideRight = animR;
	}
	public void onAnimationStart(Animation aAnimation) {

	}
	
	public void onAnimationRepeat(Animation aAnimation) {

	}
	
	public void onAnimationEnd(Animation aAnimation) {						
			scrollView.startAnimation(slideRight);
	
	}
}
	public  static int DONUT_API_LEVEL = 4;
 
	/**
	 * Returns true only when the active network is both available and connected. No active network
	 * makes info null, and the resulting exception is caught and gives false, as does a missing
	 * ConnectivityManager; the result is also kept in bConnect.
	 */
	public boolean IsNetworkAvailable(Context context) {
	
			ConnectivityManager connMgr = (ConnectivityManager) context
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (connMgr != null) {
			
			try{
				NetworkInfo info = connMgr.getActiveNetworkInfo();
				
					bConnect = info.isAvailable() && info.isConnected();
				}catch (Exception e) {
					return false;
			}
			return bConnect;
		}
		return false;
	}

	

/**
 * Shows a no-network alert whose only button, OK, just cancels the dialog.
 */
public void showDialog(Context context)
{
	AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
	alertDialog.setTitle("Attention");
	alertDialog.setMessage("There is no network connection at this time. Please check your network settings.");  
	alertDialog.setNegativeButton("OK", new AlertDialog.OnClickListener() {  
	    public void onClick(DialogInterface dialog, int which) {
	    	dialog.cancel();
	    } 
	}); 

	AlertDialog alert = alertDialog.create();
	alert.show();
}


/**
 * Returns the input unchanged, or "NA" when it is empty: "" gives "NA" and "x" gives "x"; null
 * input throws.
 */
public static String validateEditText (String inputStr) {
	String returnValue = "";
	if(inputStr.length() > 0) {
		returnValue = inputStr;
	} else {
		returnValue = "NA";
	}
	return returnValue;
}


}
