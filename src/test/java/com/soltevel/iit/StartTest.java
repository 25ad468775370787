package com.soltevel.iit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.soltevel.Pages;
import com.soltevel.launch.BLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The README's start: the app as Android starts it, and the entries of its launcher page. */
	@Test
	public void startShowsTheLauncherEntries() {
		MainActivity main = Pages.open(MainActivity.class, new Intent());
		// MainActivity finishes at once and hands over to the launcher.
		assertTrue(main.isFinishing());
		BLauncher launcher = Pages.follow(main, BLauncher.class);
		List<String> rows = Pages.rows((ListView) launcher.findViewById(R.id.lvLauncher));
		for (String row : rows)
			System.out.println(row.replace("|", "  -  "));

		// Rows read "title|subtitle". There are 14 of them, from the 2023 paper to App Info.
		assertEquals(14, rows.size());
		assertEquals("IIT JEE 2023|90 QA", rows.get(0));
		assertEquals("App Info|QA on App", rows.get(13));
		assertEquals(R.drawable.bg_neet_blue, shadowOf(launcher.findViewById(R.id.lLauncher).getBackground()).getCreatedFromResId());

		// A second start lists the same entries, not more.
		assertEquals(14, Pages.launcher().<ListView>findViewById(R.id.lvLauncher).getAdapter().getCount());
	}
}
