/*
 * Drives the 2023 Physics paper (3 questions, key B, A, B, as the saved reports show) from its row
 * in the year list, through the dialogs, into ExamPage. The tests cover these cases: Test mode
 * scoring and its saved report, Review of a saved report, Practice keeping its first pick, a paper
 * that cannot be found, and coins added for full marks. Each test opens its own pages, and any
 * report is saved by that test before the list is tapped.
 */
package com.soltevel.iit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.soltevel.Pages;
import com.soltevel.config.EList;
import com.soltevel.config.QPConfig;
import com.soltevel.pro.Coins;
import com.soltevel.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamPageTest {

	/** The 2023 Physics paper from its year's list, opened by the dialog button given. */
	static ExamPage openPhysics2023(int button) {
		// Row 1 of the 2023 list is Physics. With no report, btn1 is Practice and btn2 is Test;
		// with a saved report, btn2 is Review.
		EList year = Pages.open(EList.class, new Intent(Pages.context(), EList.class).putExtra("Subject", QPConfig.QP_TITLE_2023));
		Pages.tap((ListView) year.findViewById(com.soltevel.config.R.id.listPiece), 1);
		Pages.clickDialog(button);
		return Pages.follow(year, ExamPage.class);
	}

	/**
	 * For each value, clicks that option on the current question (0 leaves it unanswered), then
	 * moves on with Next.
	 */
	static void answer(ExamPage exam, int... options) {
		for (int option : options) {
			if (option != 0)
				Pages.click(exam, option);
			Pages.click(exam, R.id.bNext);
		}
	}

	@Test
	public void testIsScoredAtSubmitAndSavesItsReport() {
		ExamPage exam = openPhysics2023(R.id.btn2);
		assertEquals("Test", exam.getIntent().getStringExtra("Mode"));
		assertEquals("Q 1 / 3", Pages.text(exam.findViewById(R.id.tQNumber)));
		// Right, wrong, skipped; a test shows no key before submit.
		Pages.click(exam, R.id.bOptB);
		assertEquals("", Pages.text(exam.findViewById(R.id.tResult)));
		answer(exam, 0, R.id.bOptB);
		Pages.click(exam, R.id.bSubmit);

		assertEquals("Score: 1/3   Answered: 2", Pages.text(exam.findViewById(R.id.tScore)));
		assertEquals("1/3\nB\nB\n-", Utils.readPrivateFile(exam, "Riit2023_phyans"));
		// One right answer earns no coins: a toast says so and the count stays at the launch
		// amount.
		assertEquals("Oops, not enough marks to get coins. \nTry again", ShadowToast.getTextOfLatestToast());
		assertEquals(Coins.COINS_APP_LAUNCH, Coins.readCoins(exam));
		// Submit leaves the page on Q3. It was unanswered, so it shows no verdict, only the key.
		assertTrue(Pages.text(exam.findViewById(R.id.tResult)).startsWith("Your answer: -\nRight answer: B"));
	}

	@Test
	public void takenPaperOffersItsReview() {
		Utils.savePrivateFile(Pages.context(), "Riit2023_phyans", "1/3\nB\nB\n-");
		ExamPage review = openPhysics2023(R.id.btn2);
		assertEquals("Review", review.getIntent().getStringExtra("Mode"));
		assertEquals("Score: 1/3", Pages.text(review.findViewById(R.id.tScore)));
		assertEquals(View.GONE, review.findViewById(R.id.bSubmit).getVisibility());
		assertTrue(Pages.text(review.findViewById(R.id.tResult)).startsWith("Right! Your answer: B\nRight answer: B"));
		Pages.click(review, R.id.bNext);
		// Q2 of this paper has an image.
		assertEquals(View.VISIBLE, review.findViewById(R.id.iQImage).getVisibility());
		assertTrue(Pages.text(review.findViewById(R.id.tResult)).startsWith("Wrong! Your answer: B\nRight answer: A"));
		// Answers of a review stay as they were.
		Pages.click(review, R.id.bOptA);
		assertEquals("1/3\nB\nB\n-", Utils.readPrivateFile(review, "Riit2023_phyans"));

		// A new test starts with the practice or test choice.
		EList year = Pages.open(EList.class, new Intent(Pages.context(), EList.class).putExtra("Subject", QPConfig.QP_TITLE_2023));
		Pages.tap((ListView) year.findViewById(com.soltevel.config.R.id.listPiece), 1);
		// With a report, btn1 is New test, which opens the Practice or Test dialog before any exam
		// starts.
		Pages.clickDialog(R.id.btn1);
		assertEquals("Practice", Pages.text(Pages.clickDialog(R.id.btn1).findViewById(R.id.btn1)));
		assertEquals("Practice", Pages.follow(year, ExamPage.class).getIntent().getStringExtra("Mode"));
	}

	@Test
	public void practiceShowsTheKeyAtOnceAndKeepsTheFirstAnswer() {
		ExamPage practice = openPhysics2023(R.id.btn1);
		// The second pick is ignored because Practice has already shown the key for C.
		Pages.click(practice, R.id.bOptC);
		Pages.click(practice, R.id.bOptB);
		assertTrue(Pages.text(practice.findViewById(R.id.tResult)).startsWith("Wrong! Your answer: C\nRight answer: B"));
	}

	@Test
	public void paperWithNoQuestionsCloses() {
		// No raw resource or private file has this name, so parsing finds no question and the page
		// finishes at once.
		ExamPage exam = Pages.open(ExamPage.class, new Intent(Pages.context(), ExamPage.class)
				.putExtra("ResourceID", "no_such_paper").putExtra("AnswerID", "no_such_paperans").putExtra("Mode", "Test"));
		assertTrue(exam.isFinishing());
		assertEquals("Questions not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodTestAddsCoinsByMarks() {
		ExamPage exam = openPhysics2023(R.id.btn2);
		answer(exam, R.id.bOptB, R.id.bOptA, R.id.bOptB);
		// Moves Coins.startTime 60 seconds earlier, as if the paper took a minute. With 3/3 the
		// count then rises by one.
		Coins.startTime -= 60;
		Pages.click(exam, R.id.bSubmit);
		assertEquals("3/3\nB\nA\nB", Utils.readPrivateFile(exam, "Riit2023_phyans"));
		assertEquals(Coins.COINS_APP_LAUNCH + 1, Coins.readCoins(exam));
	}
}
