/*
 * Starts whichever activity the package's launch intent names, fully set up, then prints the text
 * of its four buttons, whether the tracker icon is the on drawable, and whether the banner view is
 * shown.
 */
package com.selvator.locationtracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: `mvn test -Dtest=Launch` opens the launcher activity and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity is resolved from the package's launch intent rather than named
		// directly.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4 }) {
			System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
		}
		Button button4 = (Button) activity.findViewById(R.id.button4);
		// Index 2 is the right-hand compound drawable, and any icon other than on1 is reported as
		// off.
		boolean on = shadowOf(button4.getCompoundDrawables()[2]).getCreatedFromResId() == R.drawable.on1;
		System.out.println("Tracker icon: " + (on ? "on" : "off"));
		System.out.println("Banner visible: " + activity.findViewById(R.id.adView).isShown());
	}
}
