/*
 * Checks the study page reached from launcher row 13. It must turn pages by buttons and by the
 * page scroller, enlarge its text, zoom an image and read aloud. A language change must keep the
 * current page, and leaving after study must pay coins. It also checks that parsePages replaces
 * all earlier pages, and that a resource with no pages closes the page with a toast.
 */
package com.soltevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltevel.Pages;
import com.soltevel.iit.R;
import com.soltevel.launch.BLauncher;
import com.soltevel.pro.Coins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyPageTest {

	static String heading(StudyPage page) {
		return Pages.text(page.findViewById(R.id.heading));
	}

	static String pageNumber(StudyPage page) {
		return Pages.text(page.findViewById(R.id.tPageNumber));
	}

	@Test
	public void appInfoPagesTurnZoomTranslateAndPayCoinsOnExit() {
		BLauncher launcher = Pages.launcher();
		Pages.tap((ListView) launcher.findViewById(R.id.lvLauncher), 13);
		StudyPage page = Pages.follow(launcher, StudyPage.class);
		assertEquals("App Info", Pages.text(page.findViewById(R.id.examTitle)));
		assertEquals("1", pageNumber(page));
		assertEquals("5 Pages", Pages.text(page.findViewById(R.id.tPageTotal)));
		assertEquals("What does this app hold?", heading(page));
		// The scroller holds one child per page, five for the five-page text.
		assertEquals(5, ((LinearLayout) page.findViewById(R.id.llScrollerPages)).getChildCount());

		// Previous on page 1 stays on page 1.
		Pages.click(page, R.id.previous);
		assertEquals("1", pageNumber(page));
		Pages.click(page, R.id.next);
		assertEquals("How do I take a test?", heading(page));

		TextView para = page.findViewById(R.id.para);
		float size = para.getTextSize();
		// Each tap on the font button makes the paragraph text 2 units larger.
		Pages.click(page, R.id.fontsize);
		assertEquals(size + 2, para.getTextSize(), 0.01);

		((RelativeLayout) page.findViewById(R.id.image_view_holder)).getChildAt(0).performClick();
		Dialog zoom = ShadowDialog.getLatestDialog();
		assertNotNull(((ImageView) zoom.findViewById(R.id.imageView)).getDrawable());
		zoom.findViewById(R.id.iClose).performClick();

		Pages.click(page, R.id.bSpeech);
		assertEquals("Read out enabled", ShadowToast.getTextOfLatestToast());

		Spinner language = page.findViewById(R.id.sLanguage);
		assertEquals(View.VISIBLE, language.getVisibility());
		language.setSelection(1);
		// The spinner's selection callback runs on the main looper, so it is idled before the
		// checks; page 2 must stay, now in Hindi.
		ShadowLooper.idleMainLooper();
		assertEquals("2", pageNumber(page));
		assertEquals("टेस्ट कैसे दें?", heading(page));

		((LinearLayout) page.findViewById(R.id.llScrollerPages)).getChildAt(3).performClick();
		assertEquals("4", pageNumber(page));

		// Two minutes of study pay two coins on leaving.
		Coins.startTime -= 120;
		page.onBackPressed();
		// Back asks for confirmation; the coins are paid and the page finishes only after its
		// "Yes, exit" button is pressed.
		assertEquals("Yes, exit", Pages.text(Pages.clickDialog(R.id.btn1).findViewById(R.id.btn1)));
		assertEquals(Coins.COINS_APP_LAUNCH + 2, Coins.readCoins(page));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aNewParseKeepsNothingOfTheLast() {
		StudyPage page = Pages.open(StudyPage.class, new Intent(Pages.context(), StudyPage.class)
				.putExtra("ResourceID", "app_info").putExtra("Title", "App Info"));
		// A language change parses its text twice.
		String text = "** HEAD=One\n** PARA=First line\nsecond line\n** PARA2=Only in this text\n";
		page.parsePages(text);
		// A second parse of the same text must not duplicate pages, and a line without "**"
		// continues the paragraph above it, joined by a newline.
		page.parsePages(text);
		page.updatePage(1);
		assertEquals("First line\nsecond line", Pages.text(page.findViewById(R.id.para)));

		// This text has no PARA2, so the earlier text's PARA2 must not show on page 1.
		page.parsePages("** HEAD=Two\n** PARA=Another text\n");
		page.updatePage(1);
		assertEquals("", Pages.text(page.findViewById(R.id.para2)));
	}

	@Test
	public void resourceWithNoPagesCloses() {
		StudyPage page = Pages.open(StudyPage.class, new Intent(Pages.context(), StudyPage.class)
				.putExtra("ResourceID", "no_such_pages").putExtra("Title", "None"));
		// A resource that yields no pages finishes the page as soon as it opens and shows a toast.
		assertTrue(page.isFinishing());
		assertEquals("Pages not found", ShadowToast.getTextOfLatestToast());
	}
}
