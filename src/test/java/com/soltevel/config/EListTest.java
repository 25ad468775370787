/*
 * Robolectric tests of EList, opened directly with one extra whose key picks the list kind. They
 * check the following in the free version: the banner, the no-internet dialog, the PRO dialog's
 * Upgrade, and the 2021 resource ids sent to ExamPage. They also check the Reports list before and
 * after a saved report, Study rows opening StudyPage, and Video rows falling back to a browser.
 * Each test opens its own page, so the saved files and started intents it checks come from its own
 * steps.
 */
package com.soltevel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.soltevel.Pages;
import com.soltevel.pro.Coins;
import com.soltevel.utils.CustomDialog;
import com.soltevel.utils.StudyPage;
import com.soltevel.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EListTest {

	/**
	 * Uses Pages.open, so the page has already run its setup when it is returned.
	 */
	static EList open(String key, String value) {
		return Pages.open(EList.class, new Intent(Pages.context(), EList.class).putExtra(key, value));
	}

	static ListView list(EList page) {
		return page.findViewById(R.id.listPiece);
	}

	@Test
	public void freeVersionShowsAnAdAndNeedsTheNetwork() {
		// With no saved purchase, the page counts as the free version and must hold an AdView in
		// ll_advertising.
		EList year = open("Subject", QPConfig.QP_TITLE_2023);
		LinearLayout ads = year.findViewById(R.id.ll_advertising);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertTrue(ads.getChildAt(0) instanceof AdView);

		// With no active network, tapping a paper must show the No internet dialog and start no
		// page.
		Pages.noNetwork();
		Pages.tap(list(year), 1);
		assertEquals("No internet", Pages.dialogTitle());
		assertNull(shadowOf(year).getNextStartedActivity());
	}

	@Test
	public void proPaperDialogOffersTheUpgrade() {
		EList year = open("Subject", QPConfig.QP_TITLE_2023);
		// Shows the PRO dialog directly, then checks that Upgrade leads to the Coins page.
		CustomDialog.showDialog(year, 2);
		Pages.clickDialog(com.soltevel.iit.R.id.btn1);
		Pages.follow(year, Coins.class);
	}

	@Test
	public void the2021ListOpensThe2021Papers() {
		EList year = open("Subject", QPConfig.QP_TITLE_2021);
		String[] papers = {"iitjee_aug27_21_mat", "iitjee_aug27_21_phy", "iitjee_aug27_21_che",
				"iitjee_aug31_21_mat", "iitjee_aug31_21_phy", "iitjee_aug31_21_che"};
		// Each pass taps a row and presses Practice. getNextStartedActivity consumes that row's
		// intent before the next row is tapped.
		for (int row = 0; row < papers.length; row++) {
			Pages.tap(list(year), row);
			Pages.clickDialog(com.soltevel.iit.R.id.btn1);
			assertEquals(papers[row], shadowOf(year).getNextStartedActivity().getStringExtra("ResourceID"));
		}
	}

	@Test
	public void reportsListOnlyTheTakenPapers() {
		EList none = open("Reports", "");
		// Before any report exists, there is one placeholder row, and tapping it opens no dialog.
		assertEquals(Collections.singletonList("No test found|NA"), Pages.rows(list(none)));
		Pages.tap(list(none), 0);
		assertNull(ShadowDialog.getLatestDialog());

		// A report under the name "R" plus the paper's answer id makes that paper appear in the
		// Reports list.
		Utils.savePrivateFile(Pages.context(), "Riit2022_model1_phyans", "1/3\nA\n-\n-");
		EList reports = open("Reports", "");
		assertEquals(View.VISIBLE, reports.findViewById(R.id.lLabelBanner).getVisibility());
		assertEquals("Quiz Reports", Pages.text(reports.findViewById(R.id.Title)));
		assertEquals(Collections.singletonList("2022 Physics|30"), Pages.rows(list(reports)));
	}

	@Test
	public void studyModeOpensTheStudyPage() {
		EList study = open("Study", QPConfig.QP_TITLE_2018);
		Pages.tap(list(study), 2);
		Intent page = shadowOf(study).getNextStartedActivity();
		assertEquals(StudyPage.class.getName(), page.getComponent().getClassName());
		assertEquals("qpaper_iitjee_main_2018_chemistry", page.getStringExtra("ResourceID"));
		assertEquals("2018 Chemistry", page.getStringExtra("Title"));
	}

	@Test
	public void videoModeFallsBackToTheBrowser() {
		EList video = open("Video", QPConfig.QP_TITLE_2017);
		// Video rows have an empty count text.
		assertEquals(Arrays.asList("2017 Maths|", "2017 Physics|", "2017 Chemistry|"), Pages.rows(list(video)));

		// With no YouTube app, only a browser takes the watch URL.
		Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=qpaper_iitjee_main_2017_maths"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "browser";
		info.activityInfo.name = "Browser";
		// Only the browser can resolve the watch URL. checkActivities(true) makes Robolectric
		// throw for any started intent that nothing resolves, so the started intent must be this
		// one.
		shadowOf(Pages.context().getPackageManager()).addResolveInfoForIntent(browser, info);
		shadowOf(video.getApplication()).checkActivities(true);
		Pages.tap(list(video), 0);
		assertEquals(browser.getData(), shadowOf(video).getNextStartedActivity().getData());
	}
}
