package com.soltevel.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Language choice for paged text: a resource "name" is in the default language, and "name_hi"
 * holds its Hindi translation.
 */
public class LanguageSupport {
	static final String[] LANGUAGES = {"English", "हिन्दी"};
	/**
	 * Each index matches LANGUAGES, so the spinner position picks the suffix.
	 */
	static final String[] APPEND_CODES = {"", "_hi"};

	/** Shows the spinner, default language first, when a Hindi resource exists for resName. */
	public static boolean setSpinner(Activity activity, Spinner spinner, String resName) {
		// Without a raw resource resName + "_hi", the spinner is left untouched and false is
		// returned.
		if (activity.getResources().getIdentifier(resName + APPEND_CODES[1], "raw", activity.getPackageName()) == 0)
			return false;
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, LANGUAGES);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setVisibility(View.VISIBLE);
		return true;
	}

	/** The suffix of the resource in the chosen language: "" for the default, "_hi" for Hindi. */
	public static String getAppendCode(Spinner spinner) {
		// Call this only after setSpinner returned true, since the position is used directly as an
		// index into APPEND_CODES.
		return APPEND_CODES[spinner.getSelectedItemPosition()];
	}
}
