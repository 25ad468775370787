package com.soltevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevel.iit.MainActivity;
import com.soltevel.iit.R;
import com.soltevel.launch.BLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Drives the app's pages under Robolectric as a user would. */
public final class Pages {

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static <T extends Activity> T open(Class<T> page, Intent intent) {
		// setup() runs the page through create, start and resume, so it is visible as a user would
		// see it.
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	/** The page that the given one started last, opened; it must be of the given class. */
	public static <T extends Activity> T follow(Activity from, Class<T> page) {
		// Each call takes the intent off the queue, so a second call gives the next one or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checking the class first makes a wrong page fail here, not later.
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return open(page, intent);
	}

	/** The app as Android starts it, followed to its launcher page. */
	public static BLauncher launcher() {
		// MainActivity finishes at once, so the launcher is reached only through the intent it
		// started.
		return follow(open(MainActivity.class, new Intent()), BLauncher.class);
	}

	public static void tap(ListView list, int position) {
		// The row view is passed as null, and the id equals the position.
		list.performItemClick(null, position, position);
		// Runs any posted work before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	public static void click(Activity page, int id) {
		page.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Clicks a button of the dialog showing last, and returns that dialog. */
	public static Dialog clickDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		// The dialog clicked is returned, so its views can be read after the click.
		return dialog;
	}

	public static String dialogTitle() {
		return text(ShadowDialog.getLatestDialog().findViewById(R.id.msgTitle));
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Each row of the list as "title|count". */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes each row inflate fresh.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row.findViewById(R.id.txt)) + "|" + text(row.findViewById(R.id.tCount)));
		}
		return rows;
	}

	public static void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Utils.isNetwork return false.
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
