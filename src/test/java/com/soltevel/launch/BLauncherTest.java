/*
 * Checks the launcher's rows by position. The year row opens its list of papers and the 2019 row
 * finds its five papers. The promo row starts a store view intent, and the upgrade row opens
 * Coins. A set list built by launchSetListIntent must show the entries it is given and start each
 * one by its mode.
 */
package com.soltevel.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.soltevel.Pages;
import com.soltevel.config.BLauncherConfig;
import com.soltevel.config.EList;
import com.soltevel.iit.R;
import com.soltevel.pro.Coins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BLauncherTest {

	/**
	 * CSet uses the same list id, so this helper serves both pages.
	 */
	static ListView list(BLauncher page) {
		return page.findViewById(R.id.lvLauncher);
	}

	@Test
	public void yearEntryOpensItsPapers() {
		BLauncher launcher = Pages.launcher();
		Pages.tap(list(launcher), 0);
		EList year = Pages.follow(launcher, EList.class);
		// Each row reads as its title and question count joined by "|".
		assertEquals(Arrays.asList("2023 Maths|30", "2023 Physics|30", "2023 Chemistry|30"),
				Pages.rows((ListView) year.findViewById(R.id.listPiece)));

		// The 2019 title keeps its trailing space on both sides, so its papers are found.
		Pages.tap(list(launcher), 4);
		assertEquals(5, Pages.follow(launcher, EList.class).<ListView>findViewById(R.id.listPiece).getCount());
	}

	@Test
	public void promoEntryOpensTheStorePage() {
		BLauncher launcher = Pages.launcher();
		Pages.tap(list(launcher), 12);
		Intent store = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.soltevel.neet", store.getDataString());
	}

	@Test
	public void upgradeEntryOpensCoins() {
		BLauncher launcher = Pages.launcher();
		Pages.tap(list(launcher), 11);
		Pages.follow(launcher, Coins.class);
	}

	@Test
	public void setListShowsTheGivenEntriesAndRunsThem() {
		BLauncher launcher = Pages.launcher();
		// The five arrays are parallel, index i giving one row's title, subtitle, logo, mode and
		// extra; the second row's mode, 99, is followed below to Coins.
		BLauncherConfig.launchSetListIntent(launcher, R.drawable.bg_neet_blue,
				new String[]{"Reports", "Upgrade"}, new String[]{"Your tests", "PRO"},
				new int[]{R.drawable.logo_faq, R.drawable.logo_probutton},
				new int[]{EList.LIST_MODE_REPORTS, 99}, new String[]{"", ""});
		CSet set = Pages.follow(launcher, CSet.class);
		assertEquals(Arrays.asList("Reports|Your tests", "Upgrade|PRO"), Pages.rows(list(set)));

		Pages.tap(list(set), 0);
		Intent reports = shadowOf(set).getNextStartedActivity();
		assertEquals(EList.class.getName(), reports.getComponent().getClassName());
		// The Reports extra carries the first row's entry of the last array, here "".
		assertEquals("", reports.getStringExtra("Reports"));
		Pages.tap(list(set), 1);
		Pages.follow(set, Coins.class);
	}
}
