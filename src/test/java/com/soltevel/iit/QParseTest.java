/*
 * Checks the question parser on small inline texts. An image whose file is absent must be reported
 * with its file name, line and text, and a present image must be recorded once as a needed file.
 * Each parse must also start empty, so nothing of an earlier text carries over, whether image,
 * explanation or option count. Results are read back through static members of QParse, so each
 * test's checks depend on the order of its parse calls.
 */
package com.soltevel.iit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltevel.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QParseTest {
	static final String PAPER = "Q1. Which figure?\nImg. fig_incline.png\nA. a\nB. b\nC. c\nD. d\nAns. a\n"
			+ "Q2. And this one?\nImg. no_such_figure.gif\nA. a\nB. b\nC. c\nD. d\nAns. d\nExp. why\n";

	@Test
	public void missingMediaIsReportedAndPresentMediaRecordedOnce() {
		QParse.parserEnableLogging(Pages.context(), "paper.txt");
		assertEquals(2, QParse.parseQuestions(PAPER));
		// Logging is enabled again before the second parse of the same text, so the set-equality
		// check below shows that fig_incline is kept once, without its extension, however often it
		// is seen.
		QParse.parserEnableLogging(Pages.context(), "paper.txt");
		QParse.parseQuestions(PAPER);

		String missing = QParse.getMissingFilesDetails();
		assertTrue(missing.contains("File: paper.txt Line 8"));
		assertTrue(missing.contains("Img. no_such_figure"));
		assertEquals(-1, missing.indexOf("fig_incline"));
		assertEquals(Collections.singleton("fig_incline"), XpressTest.requiredFiles);
	}

	@Test
	public void aNewTextKeepsNoImageOrExplanationOfTheLast() {
		QParse.parseQuestions(PAPER);
		// Question arrays are read from index 1 for the first question, so index 1 here must lose
		// the image and explanation PAPER's questions had.
		assertEquals(1, QParse.parseQuestions("Q1. Plain?\nA. a\nB. b\nC. c\nD. d\nAns. c\n"));
		assertNull(QParse.mediapath[1]);
		assertNull(QParse.explanation[1]);
		assertEquals("c", QParse.answer_actual[1]);
	}

	@Test
	public void aFiveOptionPaperAsksNoOptionEOfTheNextText() {
		assertEquals(1, QParse.parseQuestions("Q1. Five?\nA. a\nB. b\nC. c\nD. d\nE. e\nAns. e\n"));
		assertEquals(2, QParse.parseQuestions("Q1. Four?\nA. a\nB. b\nC. c\nD. d\nAns. b\nQ2. Four again?\nA. a\nB. b\nC. c\nD. d\nAns. c\n"));
	}
}
