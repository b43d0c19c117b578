/*
 * Records the phone's position in the background. When started with the "tracker" preference on,
 * it reads the last known position, asks the geocoder for its address and stores one SqlHelper row
 * with today's date and time. The static locate is shared with the current-location screen, so
 * both build Locations the same way. Each intent runs on the service's worker thread.
 */
package com.selvator.locationtracker;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimerService extends IntentService {

	Geocoder geocoder;

	public TimerService() {
		super("TimerService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		geocoder = new Geocoder(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The flag defaults to false, so with no stored preference nothing is recorded.
		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tracker", false)) {
			return;
		}
		Locations locs = locate(this, geocoder);
		if (locs == null) {
			return;
		}
		// The date has the MM/dd/yyyy form that LocHistory builds from the picked day.
		Date now = new Date();
		new SqlHelper(this).insertData(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(now),
				new SimpleDateFormat("HH:mm", Locale.US).format(now), locs.getLat(), locs.getLon(),
				locs.getAddr());
	}

	/** The last known location (GPS, else network) and its address; null when none is known. */
	static Locations locate(Context context, Geocoder geocoder) {

		LocationManager manager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
		// GPS is tried first, and the network provider is used only when GPS has no last fix.
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location == null) {
			return null;
		}
		Locations locs = new Locations();
		locs.setLat(String.valueOf(location.getLatitude()));
		locs.setLon(String.valueOf(location.getLongitude()));
		try {
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				StringBuilder lines = new StringBuilder();
				for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
					lines.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
				}
				locs.setAddr(lines.toString());
			}
		} catch (IOException e) {
			// A geocoder failure is only logged, and the object is still returned with latitude
			// and longitude but a null address.
			Log.e("geocoder", e.toString());
		}
		return locs;
	}
}
