/*
 * Robolectric tests that drive the app's screens and service against shadowed system services and
 * the real SqlHelper database. Helpers build MainActivity, follow the activity a button starts,
 * fake a last known location with its geocoder answer, and run TimerService once with a chosen
 * tracker flag. Results are read back through preferences, the database, alarms, toasts and row
 * text views.
 */
package com.selvator.locationtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * These are built fresh for each test against the Robolectric application, and they share the
	 * preferences and database that the code under test uses.
	 */
	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SqlHelper helper = new SqlHelper(context);

	MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a main screen button and builds the activity that it starts. */
	<T extends Activity> ActivityController<T> open(int button, Class<T> cls) {
		MainActivity main = main();
		main.findViewById(button).performClick();
		// The intent that MainActivity fired is passed on, and only create() runs, so callers can
		// set things up before start and resume.
		return Robolectric.buildActivity(cls, shadowOf(main).getNextStartedActivity()).create();
	}

	static int icon(MainActivity activity) {
		// Index 2 of the compound drawables is the right-hand one, and its source resource id
		// tells which tracker icon is shown.
		return shadowOf(activity.button4.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Puts the phone at 12.5, 77.25, whose address is "1 Main St", "Springfield". */
	void placePhone(Geocoder geocoder) {
		// The fix is set only for the network provider, so locate finds no GPS fix and falls back
		// to it.
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(12.5);
		location.setLongitude(77.25);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		Address address = new Address(Locale.US);
		address.setAddressLine(0, "1 Main St");
		address.setAddressLine(1, "Springfield");
		// Every later lookup on this geocoder returns this one address.
		shadowOf(geocoder).setFromLocation(Arrays.asList(address));
	}

	@Test
	public void firstLaunchSchedulesTrackingAndLaterLaunchShowsStoredState() {
		MainActivity activity = main();
		ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// 1800000 ms is 30 minutes between service runs.
		assertEquals(1800000, alarm.getIntervalMs());
		assertEquals(TimerService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(preferences.getBoolean("tracker", false));
		assertEquals(R.drawable.on1, icon(activity));

		// A second launch must respect the stored false and show the off icon.
		preferences.edit().putBoolean("tracker", false).commit();
		assertEquals(R.drawable.off1, icon(main()));
	}

	@Test
	public void trackerButtonFlipsFlagAndIcon() {
		MainActivity activity = main();
		activity.button4.performClick();
		assertEquals(false, preferences.getBoolean("tracker", true));
		assertEquals(R.drawable.off1, icon(activity));
	}

	@Test
	public void clearDeletesEveryDay() {
		helper.insertData("03/07/2014", "10:00", "1", "2", "a");
		helper.insertData("03/08/2014", "10:00", "1", "2", "b");
		main().findViewById(R.id.button3).performClick();
		// Both days are summed, so a clear that removed only one date would still fail.
		assertEquals(0, helper.fetchData("03/07/2014").getCount() + helper.fetchData("03/08/2014").getCount());
		assertEquals("Location history cleared..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerHiddenOffline() {
		// Every network reported by the connectivity service is marked disconnected, so
		// MainActivity sees no connection.
		for (NetworkInfo info : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		assertEquals(View.GONE, main().findViewById(R.id.adView).getVisibility());
	}

	Cursor track(boolean tracker, boolean located) {
		preferences.edit().putBoolean("tracker", tracker).commit();
		// A new service is built on each call, so its onCreate makes a new geocoder for placePhone
		// to shadow.
		TimerService service = Robolectric.buildIntentService(TimerService.class).create().get();
		if (located) {
			placePhone(service.geocoder);
		}
		service.onHandleIntent(new Intent(context, TimerService.class));
		// Rows are looked up by today's date in the same US MM/dd/yyyy form that the service
		// writes.
		return helper.fetchData(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
	}

	@Test
	public void serviceStoresTodaysLocationOnlyWhileTrackerOnAndLocated() {
		// Three runs cover both guards: tracker on with no fix, and tracker off with a fix, store
		// nothing. Rows persist across calls within the test, so the final count of 1 also shows
		// the first two runs inserted nothing.
		assertEquals(0, track(true, false).getCount());
		assertEquals(0, track(false, true).getCount());
		Cursor c = track(true, true);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("12.5", c.getString(c.getColumnIndex("latitude")));
		assertEquals("77.25", c.getString(c.getColumnIndex("longitude")));
		assertEquals("1 Main St, Springfield", c.getString(c.getColumnIndex("address")));
	}

	@Test
	public void currentLocationShowsPositionAndAddress() {
		ActivityController<LocationUserActivity> controller = open(R.id.button1, LocationUserActivity.class);
		// The location must be placed after create has made the geocoder but before resume, where
		// the activity calls locate.
		placePhone(controller.get().geocoder);
		View screen = controller.start().resume().get().findViewById(android.R.id.content);
		assertEquals("77.25", text(screen, R.id.longitude));
		assertEquals("1 Main St, Springfield", text(screen, R.id.address));
	}

	@Test
	public void currentLocationSaysSoWhenUnknown() {
		// With no last known location, the activity finishes itself and shows a toast instead of a
		// row.
		assertTrue(open(R.id.button1, LocationUserActivity.class).start().resume().get().isFinishing());
		assertEquals("Location not available yet", ShadowToast.getTextOfLatestToast());
	}

	/** Picks the date in the dialog that button1 opens and waits for the list. */
	static ListView pick(LocHistory activity, int year, int month, int day) {
		// The paused executor holds AsyncTask work until runAll, and idling the main looper then
		// delivers the results to the UI.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		activity.findViewById(R.id.button1).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so 2014, 2, 7 is March 7 2014, which matches only the
		// 03/07/2014 row.
		shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(null, year, month, day);
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return activity.listView;
	}

	@Test
	public void historyListsOnlyThePickedDay() {
		helper.insertData("03/07/2014", "09:30", "12.5", "77.25", "1 Main St");
		helper.insertData("11/17/2014", "10:00", "1", "2", "Elsewhere");
		LocHistory activity = open(R.id.button2, LocHistory.class).start().resume().get();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		ListView list = pick(activity, 2014, 2, 7);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("09:30", text(row, R.id.time));
		assertEquals("12.5", text(row, R.id.latitude));
		assertEquals("77.25", text(row, R.id.longitude));
		assertEquals("1 Main St", text(row, R.id.address));
		// The first adapter is kept: the 03/08/2014 pick shows 0 rows while this one still holds
		// 1, so a new pick does not empty the old list.
		ListAdapter shown = list.getAdapter();
		assertEquals(0, pick(activity, 2014, 2, 8).getAdapter().getCount());
		assertEquals(1, shown.getCount());
	}
}
