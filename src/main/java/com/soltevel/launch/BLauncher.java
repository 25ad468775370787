/*
 * Shows the entries handed over in the extras as parallel arrays (TITLE, EXTRA1, DESC, MODE,
 * LOGO), plus a BACKGROUND resource id given as a string. onCreate cuts the arrays down to the
 * entries in use and gives them to ESingle. A tap passes the row position to launchEntry, which
 * dispatches on mode[position]. It either opens EList with one extra, opens another page, or opens
 * a store page.
 */
package com.soltevel.launch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltevel.config.EList;
import com.soltevel.iit.R;
import com.soltevel.iit.RandomQuiz;
import com.soltevel.pro.Coins;
import com.soltevel.utils.StudyPage;

import java.util.Arrays;

/**
 * The launcher page: the entries that BLauncherConfig sends, each run by its MODE when tapped.
 */
public class BLauncher extends Activity {
	/** The launcher's own modes, apart from the EList LIST_MODE_* values. */
	public static final int MODE_DAILY_QUIZ = 101;
	public static final int MODE_UPGRADE = 99;
	public static final int MODE_APP_INFO = 98;

	String[] title;
	String[] extra1;
	int[] mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_launcher);
		Bundle extras = getIntent().getExtras();
		// BACKGROUND holds a drawable id written as digits. Integer.parseInt throws if it holds
		// anything else.
		findViewById(R.id.lLauncher).setBackgroundResource(Integer.parseInt(extras.getString("BACKGROUND")));
		title = extras.getStringArray("TITLE");
		extra1 = extras.getStringArray("EXTRA1");
		mode = extras.getIntArray("MODE");
		int[] logo = extras.getIntArray("LOGO");

		// The arrays may hold unused slots: the entries end at the first null title.
		int count = 0;
		// LOGO, EXTRA1 and DESC must have at least count entries, because they are read or copied
		// up to count.
		while (count < title.length && title[count] != null)
			count++;
		// Boxed because ESingle takes Integer[].
		Integer[] logos = new Integer[count];
		for (int i = 0; i < count; i++)
			logos[i] = logo[i];

		ListView list = findViewById(R.id.lvLauncher);
		// DESC fills ESingle's counts slot, so it is the text each row shows next to its title.
		list.setAdapter(new ESingle(this, Arrays.copyOf(title, count), Arrays.copyOf(extra1, count),
				Arrays.copyOf(extras.getStringArray("DESC"), count), logos, 0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				launchEntry(position);
			}
		});
	}

	void launchEntry(int position) {
		// mode and extra1 are not trimmed, but a tapped position is always below count, so these
		// indexes are in range.
		int m = mode[position];
		// The four list modes open EList with a single extra. Its key (Subject, Study, Video or
		// Reports) picks the kind of list, and extra1 is its value.
		if (m == EList.LIST_MODE_QUIZ)
			openList("Subject", extra1[position]);
		else if (m == EList.LIST_MODE_BOOKS)
			openList("Study", extra1[position]);
		else if (m == EList.LIST_MODE_VIDEOS)
			openList("Video", extra1[position]);
		else if (m == EList.LIST_MODE_REPORTS)
			openList("Reports", extra1[position]);
		else if (m == EList.LIST_MODE_PROMO)
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + extra1[position])));
		else if (m == MODE_DAILY_QUIZ)
			RandomQuiz.showDailyQuiz(this, false);
		else if (m == MODE_UPGRADE)
			startActivity(new Intent(this, Coins.class));
		else if (m == MODE_APP_INFO) {
			Intent i = new Intent(this, StudyPage.class);
			// App Info is a StudyPage showing the fixed resource app_info.
			i.putExtra("ResourceID", "app_info");
			i.putExtra("Title", "App Info");
			startActivity(i);
		}
	}

	private void openList(String key, String value) {
		Intent i = new Intent(this, EList.class);
		i.putExtra(key, value);
		startActivity(i);
	}
}
