package com.melveza.myER.hnmc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melveza.myER.util.DBAdapter;

public class SplashScreen extends Activity {
	private static final long SPLASHTIME = 3000; // The time (in milliseconds)
												// to display the splash
												// screen.
	private ImageView splashImage;

	private static final int STOPSPLASH = 0; // Message code that ends the
												// splash screen.

	// handler for splash screen
	private Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOPSPLASH:
				splashImage.setVisibility(View.GONE);

				// Loads the Home page screen
				Intent intent = new Intent(getApplicationContext(),
						HospitalControllerActivity.class);
				startActivity(intent);

				// Pop the splash screen off the stack.
				SplashScreen.this.finish();

				break;
			}
			super.handleMessage(msg);
		}
	};

	// Hides the title bar from the splash screen.
	public void setFullscreen() {

		// The platform only accepts window features before any content is set, so this must run
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must stay ahead of setContentView below, or the title bar cannot be removed.
		setFullscreen();

		setContentView(R.layout.splashview);

		splashImage = (ImageView) findViewById(R.id.splashscreen);

		// Message for the handler. The message contains what = 0.
		Message msg = new Message();
		msg.what = STOPSPLASH;
		// The handler runs on the main thread, so the home screen opens 3000 ms later while the
		// database work below goes on now.
		splashHandler.sendMessageDelayed(msg, SPLASHTIME);

		DBAdapter db = null;
		Cursor curDB = null;
		try {
			db = new DBAdapter(getApplicationContext());
			db.open();

			curDB = db.getHospitalData();

			// for initial load
			if (curDB.getCount() == 0) {
				db.addHospitalDataEntry("currentHospital", "hospitalName");
			}

		} catch (Exception e) {
			Log.d("exception", " while creating DB");

		} finally {
			if (db != null) {
				db.close();
			}
			if (curDB != null) {
				curDB.close();
			}

		}

	}

	@Override
	protected void onDestroy() {
		// Leaving before the 3 s pass drops the pending message, so the home screen does not open
		// afterwards.
		splashHandler.removeMessages(STOPSPLASH);
		super.onDestroy();
	}

}
