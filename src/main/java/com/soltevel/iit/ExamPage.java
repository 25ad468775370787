/*
 * Runs one question paper on screen. onCreate reads the paper text, from a raw resource or else a
 * private file, and parses it with QParse. It copies the parsed arrays so that each index 1..total
 * is a question number. Every button only changes `current` or `chosen`, then calls showQuestion,
 * which redraws the page from mode, submitted and chosen. submit scores the paper and writes the
 * report. In Review mode, readReport loads that report into chosen before the first redraw.
 */
package com.soltevel.iit;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.pro.Coins;
import com.soltevel.utils.StudyPage;
import com.soltevel.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * A question paper, one question at a time. Mode "Practice" shows the key as soon as an option is
 * picked, "Test" only after submit, and "Review" shows the saved report of the last test.
 * The report is the private file "R" + AnswerID: "correct/total", then the chosen letter or "-"
 * of each question, one a line.
 */
public class ExamPage extends Activity {
	/**
	 * Index i ties together LETTERS[i], options[i] and bOptions[i]. chosen, rightLetter and the
	 * report all hold these letters.
	 */
	static final String[] LETTERS = {"A", "B", "C", "D", "E"};
	/**
	 * Marks an unanswered question in chosen and in the report. rightLetter also returns it when
	 * no option text matches the answer.
	 */
	static final String NOT_ANSWERED = "-";
	/**
	 * COLOR_RIGHT marks the key and COLOR_WRONG marks a chosen non-key option, both only once the
	 * key shows. COLOR_CHOSEN marks the pick before the key shows.
	 */
	static final int COLOR_PLAIN = Color.rgb(224, 224, 224);
	static final int COLOR_CHOSEN = Color.rgb(144, 202, 249);
	static final int COLOR_RIGHT = Color.rgb(129, 199, 132);
	static final int COLOR_WRONG = Color.rgb(239, 154, 154);

	String mode;
	String answerID;
	int total;
	/**
	 * The 1-based number of the question on screen. Prev and Next keep it within 1..total.
	 */
	int current = 1;
	/**
	 * Set by submit or readReport. From then on, picks are ignored and every question shows its
	 * key.
	 */
	boolean submitted;
	/**
	 * Indexed by question number 1..total, each sized total + 1. This page never reads slot 0.
	 */
	String[] questions, para, mediapath, explanation, answerActual;
	String[][] options;
	String[] chosen;

	TextView tQNumber, tQuestion, tResult, tScore;
	ImageView iQImage;
	Button bSubmit;
	final Button[] bOptions = new Button[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the extras ResourceID, AnswerID, Mode and Title, which CustomDialog.startExam
		// puts in.
		Bundle extras = getIntent().getExtras();
		String resourceID = extras.getString("ResourceID");
		answerID = extras.getString("AnswerID");
		mode = extras.getString("Mode");

		// A paper is a raw resource; the daily quiz is a private file of that name.
		String text = Utils.readTxtFromResource(this, resourceID);
		if (text == null)
			text = Utils.readPrivateFile(this, resourceID);
		total = QParse.parseQuestions(text);
		if (total == 0) {
			Toast.makeText(this, "Questions not found", Toast.LENGTH_SHORT).show();
			finish();
			// The return keeps the views and listeners from being set up for a paper with no
			// questions.
			return;
		}
		// QParse's arrays are shared by every parse, so this paper keeps its own copy.
		questions = Arrays.copyOf(QParse.questions, total + 1);
		para = Arrays.copyOf(QParse.para, total + 1);
		mediapath = Arrays.copyOf(QParse.mediapath, total + 1);
		explanation = Arrays.copyOf(QParse.explanation, total + 1);
		answerActual = Arrays.copyOf(QParse.answer_actual, total + 1);
		options = new String[][]{Arrays.copyOf(QParse.answerA, total + 1), Arrays.copyOf(QParse.answerB, total + 1),
				Arrays.copyOf(QParse.answerC, total + 1), Arrays.copyOf(QParse.answerD, total + 1),
				Arrays.copyOf(QParse.answerE, total + 1)};
		// Filling with "-" means every question starts unanswered and chosen[q].equals never meets
		// null.
		chosen = new String[total + 1];
		Arrays.fill(chosen, NOT_ANSWERED);

		setContentView(R.layout.exam_page);
		((TextView) findViewById(R.id.tExamTitle)).setText(extras.getString("Title"));
		tQNumber = findViewById(R.id.tQNumber);
		tQuestion = findViewById(R.id.tQuestion);
		tResult = findViewById(R.id.tResult);
		tScore = findViewById(R.id.tScore);
		iQImage = findViewById(R.id.iQImage);
		bSubmit = findViewById(R.id.bSubmit);
		int[] optionIds = {R.id.bOptA, R.id.bOptB, R.id.bOptC, R.id.bOptD, R.id.bOptE};
		for (int i = 0; i < optionIds.length; i++) {
			// Copied into a final local on each pass, so each listener picks its own letter rather
			// than the loop's last one.
			final String letter = LETTERS[i];
			bOptions[i] = findViewById(optionIds[i]);
			bOptions[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pick(letter);
				}
			});
		}
		findViewById(R.id.bPrev).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No wrap-around: Prev does nothing on question 1, and Next does nothing on
				// question total.
				if (current > 1) {
					current--;
					showQuestion();
				}
			}
		});
		findViewById(R.id.bNext).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (current < total) {
					current++;
					showQuestion();
				}
			}
		});
		bSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
		// Must run before showQuestion, so the first redraw already has the saved answers and the
		// key.
		if ("Review".equals(mode))
			readReport();
		// Starts the Coins timer for this page. onResume and onPause tell Coins when the page
		// comes and goes.
		Coins.initTimer();
		showQuestion();
	}

	@Override
	public void onResume() {
		super.onResume();
		Coins.updateStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		Coins.updatePause();
	}

	/** A practice answer is final once its key is shown; a test answer may change until submit. */
	void pick(String letter) {
		// In Test mode a later pick overwrites the earlier one, so only the last pick before
		// submit is scored.
		if (submitted || ("Practice".equals(mode) && !NOT_ANSWERED.equals(chosen[current])))
			return;
		chosen[current] = letter;
		showQuestion();
	}

	/**
	 * Finds the key by text, not by letter. The first option whose text equals answerActual[q]
	 * gives its letter, and null options are skipped.
	 */
	String rightLetter(int q) {
		for (int i = 0; i < LETTERS.length; i++)
			if (options[i][q] != null && options[i][q].equals(answerActual[q]))
				return LETTERS[i];
		return NOT_ANSWERED;
	}

	void submit() {
		int correct = 0, attempted = 0;
		StringBuilder report = new StringBuilder();
		// attempted counts every choice other than "-". correct counts every choice equal to
		// rightLetter.
		for (int q = 1; q <= total; q++) {
			if (!NOT_ANSWERED.equals(chosen[q]))
				attempted++;
			if (chosen[q].equals(rightLetter(q)))
				correct++;
			// After the "correct/total" line comes one line per question. With picks B, B, none
			// and key B, A, B, the text is "1/3\nB\nB\n-".
			report.append('\n').append(chosen[q]);
		}
		// Replaces any earlier report of this paper.
		Utils.savePrivateFile(this, "R" + answerID, correct + "/" + total + report);
		submitted = true;
		bSubmit.setVisibility(View.GONE);
		tScore.setText("Score: " + correct + "/" + total + "   Answered: " + attempted);
		Coins.addCoins(this, correct, attempted);
		showQuestion();
	}

	void readReport() {
		// A missing report reads as "", which splits to {""}. Then no answer is loaded and the
		// score shows "Score: " alone.
		String[] lines = Utils.readPrivateFile(this, "R" + answerID).split("\n");
		for (int q = 1; q <= total && q < lines.length; q++)
			chosen[q] = lines[q].trim();
		submitted = true;
		bSubmit.setVisibility(View.GONE);
		tScore.setText("Score: " + lines[0]);
	}

	void showQuestion() {
		tQNumber.setText("Q " + current + " / " + total);
		String text = questions[current].trim();
		if (para[current] != null && !para[current].isEmpty())
			text = para[current] + "<br><br>" + text;
		tQuestion.setText(StudyPage.getNormalString(text));

		// A null media name and a name with no raw resource both give 0, and either hides the
		// image.
		int imageId = (mediapath[current] == null) ? 0
				: getResources().getIdentifier(mediapath[current], "raw", getPackageName());
		if (imageId == 0) {
			iQImage.setVisibility(View.GONE);
		} else {
			// try-with-resources closes the stream. On an IOException the view is still made
			// visible, with whatever bitmap it last held.
			try (InputStream in = getResources().openRawResource(imageId)) {
				iQImage.setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
			}
			iQImage.setVisibility(View.VISIBLE);
		}

		String answer = chosen[current];
		String right = rightLetter(current);
		// The key shows for every question after submit or review. In Practice it shows once the
		// question is answered.
		boolean showKey = submitted || ("Practice".equals(mode) && !NOT_ANSWERED.equals(answer));
		for (int i = 0; i < LETTERS.length; i++) {
			String option = options[i][current];
			// A null option hides its button, though its text is still set.
			bOptions[i].setVisibility(option == null ? View.GONE : View.VISIBLE);
			bOptions[i].setText(LETTERS[i] + ". " + option);
			// The key is checked first, so a right pick shows green, not red. For example, with
			// pick C and key B in Practice, B turns green and C turns red.
			int color = COLOR_PLAIN;
			if (showKey && LETTERS[i].equals(right))
				color = COLOR_RIGHT;
			else if (LETTERS[i].equals(answer))
				color = showKey ? COLOR_WRONG : COLOR_CHOSEN;
			bOptions[i].setBackgroundColor(color);
		}

		// Clearing the text stops the previous question's result from staying on screen.
		if (!showKey) {
			tResult.setText("");
			return;
		}
		// An unanswered question gets no verdict, only "Your answer: -" and the key.
		String verdict = answer.equals(right) ? "Right! " : (NOT_ANSWERED.equals(answer) ? "" : "Wrong! ");
		String result = verdict + "Your answer: " + answer + "<br>Right answer: " + right;
		if (explanation[current] != null)
			result += "<br>" + explanation[current];
		tResult.setText(StudyPage.getNormalString(result));
	}
}
