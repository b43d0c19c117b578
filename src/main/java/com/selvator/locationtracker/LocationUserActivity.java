package com.selvator.locationtracker;

import android.app.Activity;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Collections;

/**
 * Shows where the phone is now, in the same layout as one row of the history.
 */
public class LocationUserActivity extends Activity {

	Geocoder geocoder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		geocoder = new Geocoder(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		Locations locs = TimerService.locate(this, geocoder);

		if (locs == null) {
			Toast.makeText(this, "Location not available yet", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		setContentView(new LocationAdapter(this, R.layout.location_item,
				Collections.singletonList(locs)).getView(0, null, null));
	}
}
