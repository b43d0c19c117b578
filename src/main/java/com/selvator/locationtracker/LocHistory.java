/*
 * Lets the user pick a day and lists the locations stored for it. onCreate builds a
 * DatePickerDialog seeded with today and shows it from button1. The chosen day is formatted into
 * the date text used as the database key. A FetchHistoryTask then queries SqlHelper off the UI
 * thread, turns each row into a Locations object and hands the list to a LocationAdapter on the
 * ListView. onCreate also checks Google Play services and shows the library's error dialog when
 * they are not available.
 */
package com.selvator.locationtracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class LocHistory extends Activity {

	Calendar c;
	int cyear, cmonth, cday;
	/**
	 * Built once in onCreate and shown by every click of button1; dateLis receives the chosen day.
	 */
	DatePickerDialog dialog;
	String monthText, dayText, yearText;
	/**
	 * Scratch fields that doInBackground overwrites for each cursor row before copying them into a
	 * new Locations object.
	 */
	String lat, lon, time, date, addr;
	ListView listView;
	SqlHelper helper;
	ArrayList<Locations> locations;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.loc_history_fragment);

		listView = (ListView) findViewById(R.id.listView1);

		helper = new SqlHelper(this);

		Button button1 = (Button) findViewById(R.id.button1);

		c = Calendar.getInstance();

		cyear = c.get(Calendar.YEAR);
		cmonth = c.get(Calendar.MONTH);
		cday = c.get(Calendar.DAY_OF_MONTH);

		locations = new ArrayList<Locations>();

		dialog = new DatePickerDialog(this, dateLis, cyear, cmonth, cday);

		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.show();
			}
		});

		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		if (status != ConnectionResult.SUCCESS) {

			int requestCode = 10;
			// This local shadows the dialog field, so the date picker held there is left
			// untouched.
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();

		}
	}

	DatePickerDialog.OnDateSetListener dateLis = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// Single-digit days get a leading zero so the day part always has two characters.
			if (String.valueOf(dayOfMonth).length() == 1) {

				dayText = "0" + dayOfMonth;

			} else {
				dayText = String.valueOf(dayOfMonth);
			}

			// DatePicker months are zero-based
			monthOfYear = monthOfYear + 1;

			if (String.valueOf(monthOfYear).length() == 1) {

				monthText = "0" + monthOfYear;
			} else {
				monthText = String.valueOf(monthOfYear);
			}
			// For example, month index 2 and day 5 become "03/05/" followed by the year; fetchData
			// matches this text exactly against the date column, so stored dates must use the same
			// form.
			date = monthText + "/" + dayText + "/" + year;

			// Each date choice needs a new task because an AsyncTask instance can be executed only
			// once.
			new FetchHistoryTask().execute();

		}
	};

	class FetchHistoryTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Shadows the activity's dialog field inside the task; it is created in onPreExecute and
		 * dismissed in onPostExecute.
		 */
		ProgressDialog dialog;
		// A new list each date, filled here and shown in onPostExecute, so no shown list changes.
		ArrayList<Locations> rows = new ArrayList<Locations>();

		@Override
		protected Void doInBackground(Void... params) {

			// Runs on a background thread; the cursor is closed below after every row is copied,
			// so nothing outside the task holds it.
			Cursor c = helper.fetchData(date);
			Log.e("Counttttt", "" + c.getCount());
			// moveToFirst returns false for a day with no rows, leaving rows empty so the list
			// shows nothing.
			if (c.moveToFirst()) {

				do {
					time = c.getString(c.getColumnIndex("time"));

					lat = c.getString(c.getColumnIndex("latitude"));
					lon = c.getString(c.getColumnIndex("longitude"));

					addr = c.getString(c.getColumnIndex("address"));

					Locations locs = new Locations();

					locs.setAddr(addr);
					locs.setTime(time);
					locs.setLat(lat);
					locs.setLon(lon);
					rows.add(locs);

				} while (c.moveToNext());
			}
			c.close();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// Runs on the UI thread, so the list and adapter are swapped here rather than in
			// doInBackground.
			locations = rows;

			LocationAdapter adapter = new LocationAdapter(LocHistory.this,
					R.layout.location_item, locations);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			dialog.dismiss();

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog = new ProgressDialog(LocHistory.this);
			dialog.setMessage("Loading please wait ....");
			dialog.show();

		}
	}
}
