/*
 * Shows one hospital feature in a WebView, either a bundled first-aid page or an external link
 * taken from the currently selected hospital. onCreate reads the hospital name from the database,
 * finds that hospital in the application-wide group, takes the header title from the feature label
 * whose index matches the "title" extra in the feature-image array, and then calls
 * loadFirstAidHtml or loadUrl. Each loader installs a WebViewClient that sends tel links to the
 * dialer, keeps other links inside the view, and keeps the view invisible until a page finishes.
 * Footer buttons step through web history, reload, or open the share menu built in onCreateDialog.
 */
package com.melveza.myER.hnmc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melveza.myER.util.DBAdapter;
import com.melveza.myER.util.Hospital;
import com.melveza.myER.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UrlManager extends Activity {

	WebView webview;
	TextView html_text;
	Util netCheck;
	/**
	 * Overwritten in loadUrl by the connectivity check; it decides whether that call loads the
	 * page or shows the no-network dialog instead.
	 */
	Boolean networkavail = true;// initial status

	WebSettings settings;

	AlertDialog.Builder builder;
	AlertDialog alertDialog;
	Intent intent;
	String url;
	String title;
	ImageView shareButton;
	ImageView backButton;
	ImageView forwardButton;
	ImageView refreshButton;
	LinearLayout footer;
	String temp;
	private static final String TAG = "UrlManager";
	Button backBtn;
	TextView urlTitle;
	ProgressBar mSpinner;
	/**
	 * Passed to showDialog by ShareButtonClickListener; onCreateDialog builds the same menu
	 * whatever id it receives.
	 */
	public static final int DIALOG_ID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView; the page callbacks turn this title-bar progress
		// indicator on and off.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.url);
		webview = (WebView) findViewById(R.id.webview1);
		String tempHospitalName = "";
		DBAdapter db = null;
		try {
			db = new DBAdapter(getApplicationContext());
			db.open();
			// If opening or reading the database throws, the name keeps its initial value and the
			// lookup below still runs with it.
			tempHospitalName = db.getHospitalName();

		} catch (Exception e) {
			Log.d("some exception", "in handling db in call us manager");

		} finally {
			if (db != null) {
				db.close();
			}

		}

		// hosp supplies the link for each of the four external features; its result depends
		// entirely on the key read above.
		Hospital hosp = ((GlobalDataManager) this.getApplication())
				.getGlobalHospitalGroup().getHospitalByKey(tempHospitalName);

		settings = webview.getSettings();

		settings.setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);

		mSpinner = (ProgressBar) findViewById(R.id.progress_small_title);
		backBtn = (Button) findViewById(R.id.UrlBackButton);
		backBtn.setOnClickListener(new BackButtonClickListener());
		footer = (LinearLayout) findViewById(R.id.button_list);
		footer.setVisibility(View.VISIBLE);
		backButton = (ImageView) findViewById(R.id.back);
		forwardButton = (ImageView) findViewById(R.id.forward);
		refreshButton = (ImageView) findViewById(R.id.refresh);
		shareButton = (ImageView) findViewById(R.id.share);
		urlTitle = (TextView) findViewById(R.id.UrlTitle);

		// The extra must be present, because equals is called on it directly below and a null
		// would throw.
		String tempTag = getIntent().getStringExtra("title");
		String[] img_features = ((GlobalDataManager) this.getApplication())
				.getGlobalHospitalFeatureImages();
		String[] hospital_features = ((GlobalDataManager) this.getApplication())
				.getGlobalHospitalFeatures();
		// x defaults to 0, so a tag missing from img_features falls back to the first label. The
		// two arrays must be parallel: with img_features {"er_wait_time", "first_aid"} and tag
		// "first_aid", x becomes 1 and the title is hospital_features[1].
		int x = 0;

		if (tempTag.equals("medical_library")) {

			for (int i = 0; i < img_features.length; i++) {
				if (img_features[i].equals("medical_library")) {
					x = i;
					break;
				}
			}
			title = hospital_features[x];

		} else if (tempTag.equals("er_wait_time")) {
			for (int i = 0; i < img_features.length; i++) {
				if (img_features[i].equals("er_wait_time")) {
					x = i;
					break;
				}
			}
			title = hospital_features[x];

		} else if (tempTag.equals("er_registration")) {
			for (int i = 0; i < img_features.length; i++) {
				if (img_features[i].equals("er_registration")) {
					x = i;
					break;
				}
			}
			title = hospital_features[x];

		} else if (tempTag.equals("find_a_physician")) {
			for (int i = 0; i < img_features.length; i++) {
				if (img_features[i].equals("find_a_physician")) {
					x = i;
					break;
				}
			}
			title = hospital_features[x];
		} else if (tempTag.equals("first_aid")) {
			for (int i = 0; i < img_features.length; i++) {
				if (img_features[i].equals("first_aid")) {
					x = i;
					break;
				}
			}
			title = hospital_features[x];
		} else {
			// No title is assigned here, so the header gets whatever title already holds.
			Log.d("inside url", "no match found");

		}
		urlTitle.setText(title);

		// The bundled page is shown without the footer, so back, forward, refresh and share are
		// not offered for it.
		if (tempTag.equals("first_aid")) {

			footer.setVisibility(View.GONE);
			loadFirstAidHtml();

		}

		else if (tempTag.equals("find_a_physician")) {

			// Each external tag maps to exactly one link getter on hosp; loadUrl then checks the
			// network before loading.
			String temp = hosp.getPhysicianLink();
			loadUrl(temp);
		} else if (tempTag.equals("medical_library")) {
			String temp = hosp.getSymptomCheckerLink();
			loadUrl(temp);
		} else if (tempTag.equals("er_wait_time")) {
			String temp = hosp.getErWaitTimeLink();
			loadUrl(temp);
		} else if (tempTag.equals("er_registration")) {
			String temp = hosp.getInquickerLink();
			loadUrl(temp);
		} else {
			Log.d("", "No matches found");
		}

		// Back and forward act only when the WebView history allows it, so taps at either end do
		// nothing.
		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (webview.canGoBack()) {
					webview.goBack();
				}
			}
		});

		forwardButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (webview.canGoForward()) {
					webview.goForward();
				}
			}
		});
		refreshButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				webview.reload();
			}
		});
		shareButton.setOnClickListener(new ShareButtonClickListener());

	}

	/**
	 * Loads the first-aid asset into the WebView over a drawable background and routes its links:
	 * tel links go to the dialer, and any other link is loaded in the same view.
	 */
	public void loadFirstAidHtml() {
		footer.setVisibility(View.GONE);
		url = "file:///android_asset/firstaid.html";

		// A transparent colour lets the drawable set next show behind the page.
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.setBackgroundResource(R.drawable.background);
		settings.setNeedInitialFocus(false);
		settings.setLightTouchEnabled(true);
		webview.setClickable(true);
		webview.setFocusable(true);
		// Stays hidden until onPageFinished makes it visible, so no partly drawn page shows.
		webview.setVisibility(View.INVISIBLE);

		InputStream fin;
		try {

			fin = getAssets().open("firstaid.html");
			byte[] buffer = new byte[fin.available()];
			fin.read(buffer);
			fin.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				boolean load_true = true;
				if (url.startsWith("tel")) {

					// substring(4) drops the four characters of "tel:", so "tel:123" gives "123",
					// which is prefixed again for ACTION_DIAL.
					String call_no = url.substring(4);
					startActivity(new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + call_no)));
					load_true = true;
				} else if (url.startsWith("http") || url.startsWith("www.")
						|| url.startsWith("https:")) {
					view.getSettings().setUseWideViewPort(true);
					view.loadUrl(url);

					load_true = true;
				} else {
					view.loadUrl(url);// to load internal
																// html files
					load_true = true;
				}
				// Returning true tells the WebView the URL was handled here; the page still
				// changes because loadUrl was called explicitly above.
				return load_true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mSpinner.setVisibility(View.VISIBLE);
				setProgressBarIndeterminateVisibility(true);
				// Web links switch the wide viewport on, so it is switched off again whenever a
				// local file page starts.
				if (url.startsWith("file:")) {
					view.getSettings().setUseWideViewPort(false);
				}
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				webview.setVisibility(View.VISIBLE);
				mSpinner.setVisibility(View.GONE);
				setProgressBarIndeterminateVisibility(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.d("Url-WebView Error", "Error Code" + errorCode);

			}
		});
		// The whole asset is read into a buffer sized by available() and loaded with the asset URL
		// as base, so relative links in the page resolve under the asset folder.
		try {
			InputStream fin1;

			fin1 = getAssets().open("firstaid.html");
			byte[] buffer = new byte[fin1.available()];
			fin1.read(buffer);
			fin1.close();
			webview.loadDataWithBaseURL(url, new String(buffer), "text/html",
					"UTF-8", null);

		} catch (IOException e) {
			Log.d("In UrlManager", "In loadFirstAidHtml() Exception" + e);
		}

	}

	// Loads an external hospital link in the web view
	public void loadUrl(String url) {

		// Connectivity is checked on every call, before any page is requested.
		Context context = getApplicationContext();
		netCheck = new Util();
		networkavail = netCheck.IsNetworkAvailable(context);

		webview.setVisibility(View.INVISIBLE);
		// enable overview mode where the platform supports it

		settings = webview.getSettings();

		try {
			// Reflection calls setLoadWithOverviewMode(true) only when the WebSettings class has
			// that method; if it is absent the page is instead started at an initial scale of 8
			// percent, and other reflection failures are ignored.
			Class[] setLoadWithOverviewModeSignature = { boolean.class };
			Method setLoadWithOverviewMode = settings.getClass().getMethod(
					"setLoadWithOverviewMode", setLoadWithOverviewModeSignature);
			setLoadWithOverviewMode.invoke(settings, true);
		} catch (NoSuchMethodException e) {
			webview.setInitialScale(8);
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}

		webview.getSettings().setUseWideViewPort(true);

		// When offline nothing is loaded, so the view stays invisible while the footer is hidden
		// and netCheck's dialog is shown.
		if (networkavail) {

			webview.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean load_true = false;

					// Unlike the first-aid client, this one has no wide-viewport switching; every
					// non-tel link is simply loaded in this same view.
					if (url.startsWith("tel")) {
						String call_no = url.substring(4);
						startActivity(new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + call_no)));
						load_true = true;
					} else {

						webview.loadUrl(url);
						load_true = true;

					}
					return load_true;
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					mSpinner.setVisibility(View.VISIBLE);
					setProgressBarIndeterminateVisibility(true);
					super.onPageStarted(view, url, favicon);

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					webview.setVisibility(View.VISIBLE);
					mSpinner.setVisibility(View.GONE);
					setProgressBarIndeterminateVisibility(false);
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// refuse pages whose certificate cannot be verified
					handler.cancel();
				}

			});
			// Starts the first load; the client above is already in place, so its callbacks also
			// cover this request.
			webview.loadUrl(url);
		}

		else {
			footer.setVisibility(View.INVISIBLE);
			netCheck.showDialog(this);
		}

	}

	/**
	 * The platform builds this dialog once and reuses it, which works because each option reads
	 * webview.getUrl() only when tapped. Item indices follow the items array: 0 shares the link, 1
	 * opens it in an external viewer, 2 closes the menu.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		final CharSequence[] items = { "Share Link", "Open in WebKit", "Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select an option");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				switch (item) {

				case (0):
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					// Shared as plain text with the page title as subject and "URL: " plus the
					// address as body, through a chooser so the user picks the sending app.
					emailIntent.setType("text/plain");
					try {
						url = webview.getUrl();
						if (url != null) {// nothing happens if user returns
											// from not connected page to this
											// intent--not visible anyway
							String sendBody = "URL: " + url;
							emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
							emailIntent.putExtra(Intent.EXTRA_TEXT, sendBody);
							startActivity(Intent.createChooser(emailIntent,
									"Send mail..."));
						}
					} catch (Exception e) {
					}

					break;

				// ACTION_VIEW hands the current address to whichever app handles it, outside this
				// WebView.
				case (1):
					try {
						url = webview.getUrl();
						if (url != null) {// nothing happens if user returns
											// from not connected page to this
											// intent--not visible anyway
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							startActivity(i);
						}
					} catch (Exception e) {
					}

					break;

				case (2):
					dialog.cancel();
					break;
				}

			}

		});
		AlertDialog alert = builder.create();
		return alert;
	}

	public class ShareButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {
			UrlManager.this.showDialog(DIALOG_ID);

		}
	}

	/**
	 * Leaves the activity outright, whereas the footer back arrow moves through web history.
	 */
	public class BackButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {
			UrlManager.this.finish();

		}
	}

	@Override
	protected void onDestroy() {
		// Passing true also removes the cached files on disk, not only the in-memory cache.
		webview.clearCache(true);
		super.onDestroy();

	}

}
