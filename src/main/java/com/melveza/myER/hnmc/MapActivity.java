/*
 * Shows a bundled map image inside a WebView, with a caption beneath and a back button that
 * finishes the activity. The HTML is chosen by orientation: portrait draws the image at full
 * width, landscape at 60% with a script that scrolls the page after load. The WebView cache is
 * cleared when the activity is destroyed.
 */
package com.melveza.myER.hnmc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MapActivity extends Activity
{
	private static final String TAG = "MapActivity";
	Button backBtn;
	WebView webview;  
	Intent intent;
	String url;

	TextView urlTitle;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		webview = (WebView)findViewById(R.id.map_webview);  

		urlTitle = (TextView)findViewById(R.id.UrlTitle);
		urlTitle.setText("Map");

		WebSettings settings = webview.getSettings();
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.getSettings().setBuiltInZoomControls(true);
		settings.setLoadsImagesAutomatically(true);
		// Enable overview mode through reflection; fall back to an initial scale if unavailable
		try {
			// Looks up setLoadWithOverviewMode(boolean) at runtime and calls it if present; when
			// the method is missing, an initial scale of 2 percent is set instead, and other
			// reflection failures are ignored with no fallback.
			Class[] setLoadWithOverviewModeSignature = new Class[] { Boolean.TYPE };
			Method setLoadWithOverviewMode = settings.getClass().getMethod("setLoadWithOverviewMode",
					setLoadWithOverviewModeSignature);

			setLoadWithOverviewMode.invoke(settings, true);

		} catch (NoSuchMethodException e) {

			Log.e(TAG, "setLoadWithOverviewMode not available.");
			webview.setInitialScale(2);

		} catch (InvocationTargetException ite) {
		} catch (IllegalAccessException iae) {
		}
		webview.getSettings().setUseWideViewPort(true);
		backBtn = (Button) findViewById(R.id.UrlBackButton);
		backBtn.setOnClickListener(new BackButtonClickListener());

		String html;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			html = "<head></head><body><center><p><br><img width=100%; src=\"file:///android_asset/Map.jpg\"/></p></center></body>";
		}
		else
		{
			// On load, startScroll jumps to (0,0) and after 100 ms pageScroll moves to (80,80),
			// then clears the timer.
			html = "<head><script type=\"text/javascript\">" +
					"function pageScroll(){window.scrollTo(80,80);stopScroll();}" +
					"function stopScroll(){clearTimeout(scrolldelay)}" +
					"function startScroll(){window.scrollTo(0,0);scrolldelay=setTimeout('pageScroll()',100);}" +
					"</script></head><body onLoad=\"startScroll()\"><center><p><br><img width=60%; src=\"file:///android_asset/Map.jpg\"/></p></center></body>";
		}


		//for the text that accompanies the image.
		TextView textWithMap = (TextView) findViewById(R.id.textWithMap);
		textWithMap.setText(getString(R.string.map_text));
		// Transparent, so the layout background shows through both views.
		textWithMap.setBackgroundColor(Color.TRANSPARENT);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.loadDataWithBaseURL("fake://not/needed", html, "text/html", "utf-8", ""); 
	}
	@Override
	protected void onDestroy(){
		// true also deletes the disk cache files, not only the in-memory cache.
		webview.clearCache(true);
		super.onDestroy();
	}

	/**
	 * Only finishes this activity.
	 */
	class BackButtonClickListener implements View.OnClickListener 
	{
		public void onClick(View v)
		{    
			finish();
		}
	}
}
