/*
 * Builds every message dialog from the one layout, through build. build sets logo, title, text and
 * the two button labels, and hides btn2 when its label is null. Buttons get their listeners after
 * build returns. dismiss closes the dialog, and startExam closes it and opens ExamPage with the
 * extras that page reads. showDialog_Test_OR_Review chains into showDialog_Practice_Real, so a new
 * attempt still asks for Practice or Test. Review goes straight to ExamPage.
 */
package com.soltevel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevel.iit.ExamPage;
import com.soltevel.iit.R;
import com.soltevel.pro.Coins;

/**
 * Message dialogs on layout custom_msgdialog: no internet, PRO paper, and the choice of how a
 * paper is opened.
 */
public class CustomDialog {

	/**
	 * @param mode 1: an internet connection is needed; 2: the paper is PRO, Upgrade opens Coins
	 */
	public static void showDialog(final Activity activity, int mode) {
		final Dialog dialog;
		// Any mode other than 2, not only 1, gives the no-internet dialog.
		if (mode == 2) {
			dialog = build(activity, R.drawable.logo_probutton, "PRO paper",
					"This paper is part of the PRO version.", "Upgrade", "Later");
			dialog.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The dialog is dismissed before the Coins page is started.
					dialog.dismiss();
					activity.startActivity(new Intent(activity, Coins.class));
				}
			});
		} else {
			dialog = build(activity, R.drawable.logo_not_available, "No internet",
					"The free version needs an internet connection. Connect and try again.", "OK", null);
			// This dialog has only OK, because build hides btn2 when its label is null.
			dialog.findViewById(R.id.btn1).setOnClickListener(dismiss(dialog));
		}
		// btn2 gets its listener even when hidden, so both dialog kinds share this line.
		dialog.findViewById(R.id.btn2).setOnClickListener(dismiss(dialog));
		dialog.show();
	}

	/** Offers the paper as a practice (answers at once) or as a test (score at the end). */
	public static void showDialog_Practice_Real(final Activity activity, final String resource,
			final String answerName, final String title) {
		final Dialog dialog = build(activity, R.drawable.logo_parrot, title,
				"Practice shows each answer at once; Test shows the score when you submit.", "Practice", "Test");
		// btn1 starts ExamPage in Practice mode and btn2 in Test mode.
		dialog.findViewById(R.id.btn1).setOnClickListener(startExam(dialog, activity, resource, answerName, title, "Practice"));
		dialog.findViewById(R.id.btn2).setOnClickListener(startExam(dialog, activity, resource, answerName, title, "Test"));
		dialog.show();
	}

	/** Offers a new attempt of a paper that has a report, or the review of that report. */
	public static void showDialog_Test_OR_Review(final Activity activity, final String resource,
			final String answerName, final String title) {
		final Dialog dialog = build(activity, R.drawable.logo_faq, title,
				"You took this paper before: start a new test or review your answers.", "New test", "Review");
		dialog.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// New test opens the Practice or Test choice instead of an exam, so the old report
				// is replaced only when that new test is submitted.
				showDialog_Practice_Real(activity, resource, answerName, title);
			}
		});
		dialog.findViewById(R.id.btn2).setOnClickListener(startExam(dialog, activity, resource, answerName, title, "Review"));
		dialog.show();
	}

	private static Dialog build(Activity activity, int logo, String title, String text, String b1, String b2) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Cancelable, so the back key closes the dialog without running either button's listener.
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_msgdialog);
		// The window background is made transparent.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		((ImageView) dialog.findViewById(R.id.msgLogo)).setImageResource(logo);
		((TextView) dialog.findViewById(R.id.msgTitle)).setText(title);
		((TextView) dialog.findViewById(R.id.msgText)).setText(text);
		((Button) dialog.findViewById(R.id.btn1)).setText(b1);
		Button button2 = dialog.findViewById(R.id.btn2);
		if (b2 == null)
			button2.setVisibility(View.GONE);
		else
			button2.setText(b2);
		return dialog;
	}

	private static View.OnClickListener dismiss(final Dialog dialog) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
	}

	/**
	 * The extra keys and the mode strings Practice, Test and Review must match exactly what
	 * ExamPage compares with equals.
	 */
	private static View.OnClickListener startExam(final Dialog dialog, final Activity activity, final String resource,
			final String answerName, final String title, final String mode) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(activity, ExamPage.class);
				i.putExtra("Title", title);
				i.putExtra("ResourceID", resource);
				i.putExtra("AnswerID", answerName);
				i.putExtra("Mode", mode);
				activity.startActivity(i);
			}
		};
	}
}
