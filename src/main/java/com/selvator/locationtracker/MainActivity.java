/*
 * Home screen that starts the tracking alarm on first launch and keeps an on/off tracker flag in
 * default shared preferences. It also opens the current-location and history screens. The "first"
 * preference decides the path in onCreate: when it is unset, an AlarmManager repeat is set for
 * TimerService and both "first" and "tracker" are written true; afterwards only the icon is chosen
 * from "tracker". Banner and interstitial ads are requested in onCreate, and the interstitial is
 * shown as soon as its load callback fires. curloc, hisloc and clear take a View, the signature
 * used by click handlers named in a layout.
 */
package com.selvator.locationtracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class MainActivity extends Activity {

	Button button1, button2, button3, button4;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	public static FragmentManager fragmentManager;
	private InterstitialAd interstitial;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
	    AdView mAdView = (AdView) findViewById(R.id.adView);
	    
	    // With no network reporting CONNECTED the banner is only hidden; loadAd still runs below.
	    if(!isConnectingToInternet()){
	    	
	    	mAdView.setVisibility(View.GONE);
	    }

		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);
		
		interstitial.loadAd(adRequest);
		
		// The listener is set after loadAd, and displayInterstitial checks isLoaded again before
		// showing.
		interstitial.setAdListener(new AdListener() {
		    public void onAdLoaded() {
		        displayInterstitial();
		    }
		});
		
		

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// Reading "first" with default false sends a fresh install, or one with cleared data, to
		// the else branch.
		if (preferences.getBoolean("first", false)) {
			if (preferences.getBoolean("tracker", false)) {

				button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.on1, 0);
				Log.e("tracker", "on");

			} else {
				button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.off1, 0);
				Log.e("tracker", "off");
			}
		} else {

			// This runs on first launch only. It starts TimerService now and then every 30 minutes,
			// waking the device if needed.
			AlarmManager alarm = (AlarmManager) getSystemService(MainActivity.ALARM_SERVICE);
			Intent intent = new Intent(MainActivity.this, TimerService.class);
			PendingIntent pendingIntent = PendingIntent.getService(
					MainActivity.this, 0, intent, 0);

			alarm.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance()
					.getTimeInMillis(), AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);

			button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.on1, 0);

			editor = preferences.edit();
			editor.putBoolean("first", true);
			editor.putBoolean("tracker", true);
			// commit writes synchronously, so both flags are stored before onCreate continues.
			editor.commit();
			Log.e("tracker", "oning");

		}

		button4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips "tracker" and its icon together; the click changes only the stored flag
				// and the icon.
				editor = preferences.edit();
				if (preferences.getBoolean("tracker", false)) {
					editor.putBoolean("tracker", false);
					button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.off1, 0);

				} else {
					editor.putBoolean("tracker", true);
					button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.on1, 0);

				}
				editor.commit();
			}
		});
	}

	public void curloc(View v) {

		startActivity(new Intent(this, LocationUserActivity.class));
	}

	public void hisloc(View v) {

		startActivity(new Intent(this, LocHistory.class));
	}

	/**
	 * Removes every row of gps_tbl through a fresh SqlHelper, closing the helper before the toast.
	 */
	public void clear(View v) {
		SqlHelper helper = new SqlHelper(this);
		helper.deleteAll();
		helper.close();
		Toast.makeText(this, "Location history cleared..", Toast.LENGTH_LONG)
				.show();
	}

	public void displayInterstitial () {
		
	  if (interstitial.isLoaded()) {
	    interstitial.show();
	  }
	}

	/**
	 * Returns true at the first network from getAllNetworkInfo that is CONNECTED. It returns false
	 * when the service or the array is null, or when none is connected.
	 */
	public boolean isConnectingToInternet() {
	    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	    if (connectivity != null) {
	        NetworkInfo[] info = connectivity.getAllNetworkInfo();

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
}
