/*
 * Checks the daily random quiz behind launcher row 10. It must open in practice mode with twenty
 * questions saved to a private file. That file is reused while fresh and made anew once the
 * timestamp on its first line is over six hours old. A pool of texts with no usable question must
 * give a toast and no quiz, and the quiz maker must not hang.
 */
package com.soltevel.iit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.soltevel.Pages;
import com.soltevel.launch.BLauncher;
import com.soltevel.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RandomQuizTest {

	/**
	 * Taps launcher row 10 and returns the exam page that tap starts.
	 */
	static ExamPage dailyQuiz(BLauncher launcher) {
		Pages.tap((ListView) launcher.findViewById(R.id.lvLauncher), 10);
		return Pages.follow(launcher, ExamPage.class);
	}

	@Test
	public void dailyQuizMakesTwentyQuestionsAndReusesThemForSixHours() {
		BLauncher launcher = Pages.launcher();
		ExamPage quiz = dailyQuiz(launcher);
		Intent intent = quiz.getIntent();
		assertEquals("randomquestions.txt", intent.getStringExtra("ResourceID"));
		assertEquals("Practice", intent.getStringExtra("Mode"));
		assertEquals("Q 1 / 20", Pages.text(quiz.findViewById(R.id.tQNumber)));
		String saved = Utils.readPrivateFile(launcher, "randomquestions.txt");
		assertEquals(20, QParse.parseQuestions(saved));

		// A second tap soon after finds the saved quiz fresh, so the file must be unchanged.
		dailyQuiz(launcher);
		assertEquals(saved, Utils.readPrivateFile(launcher, "randomquestions.txt"));

		// A quiz over six hours old is made anew.
		long sevenHoursAgo = System.currentTimeMillis() / 1000 - 7 * RandomQuiz.ONE_HOUR;
		// The saved file's first line is a time in seconds, since ONE_HOUR is taken from
		// currentTimeMillis()/1000; seven hours back puts it past the six-hour limit while the
		// questions stay the same.
		String old = sevenHoursAgo + saved.substring(saved.indexOf('\n'));
		Utils.savePrivateFile(launcher, "randomquestions.txt", old);
		dailyQuiz(launcher);
		assertNotEquals(old, Utils.readPrivateFile(launcher, "randomquestions.txt"));
	}

	@Test
	public void textsWithNoUsableQuestionGiveNoQuizAndNoHang() throws InterruptedException {
		String[][] papers = QPConfig.RandPick;
		// The pool is narrowed to the single text "app_info", which the study page tests open as
		// pages, not questions; the old static pool is restored in finally so later tests see it.
		QPConfig.RandPick = new String[][]{{"app_info"}};
		try {
			// On a thread of its own, so that a quiz that is never done fails the test.
			Thread maker = new Thread(() -> RandomQuiz.randomGenerator(Pages.context()));
			// A daemon thread cannot keep the test run alive if the maker loops forever; join
			// waits at most 60 seconds, and a thread still alive then fails the test.
			maker.setDaemon(true);
			maker.start();
			maker.join(60000);
			assertFalse(maker.isAlive());

			BLauncher launcher = Pages.launcher();
			Pages.tap((ListView) launcher.findViewById(R.id.lvLauncher), 10);
			assertEquals(launcher.getString(R.string.QQNotReady), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(launcher).getNextStartedActivity());
		} finally {
			QPConfig.RandPick = papers;
		}
	}
}
