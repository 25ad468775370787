package com.soltevel.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.soltevel.launch.BLauncher;
import com.soltevel.launch.CSet;

/***
 * Builds the entries shown on the main launcher page (BLauncher)
 * */
public class BLauncherConfig {
	private static final String LOG_TAG = "BLauncherConfig";
	
	/**
	 * Opens the set list page (CSet) with the given entries.
	 * 
	 * @param context
	 * @param BACKGROUND : background drawable resource ID
	 * @param TITLE : titles of the entries
	 * @param DESC : descriptions of the entries
	 * @param LOGO : logo resource IDs of the entries
	 * @param MODE : action to perform on selecting each entry
	 * @param EXTRA1 : extra data for each entry
	 */
	public static void launchSetListIntent(final Context context, int BACKGROUND,
			final String[] TITLE, final String[] DESC, final int[] LOGO,
			final int[] MODE, final String[] EXTRA1) {
		// The background ID travels as a string, so the receiving page has to parse it back to an
		// int; the arrays are sent as they are, and each index describes one entry.
		final Intent i = new Intent(context, CSet.class);
		i.putExtra("BACKGROUND", 
				String.valueOf(BACKGROUND));
		/** { A1, A2 , ... , A8},for all titles */
		i.putExtra("TITLE", TITLE);
		/** { DESC1, DESC2,... } for all desc */
		i.putExtra("DESC", DESC);
		/** logo resource ID for each entry */
		i.putExtra("LOGO", LOGO);
		/**
		 * MODE: the action to perform on a selection
		 */
		i.putExtra("MODE", MODE);
		i.putExtra("EXTRA1", EXTRA1);
		context.startActivity(i);

	}

	/**
	 * These five arrays hold the launcher entries side by side, so index n in each describes entry
	 * n. Twenty is the hard limit that configLauncher enforces.
	 */
	static String[] tSubject = new String[20];

	static String[] tDesc = new String[20];

	static String[] tExtra1 = new String[20];

	static int[] logos = new int[20];

	static int[] mode = new int[20];

	/**
	 * This is the number of entries filled so far, and the next free index in the arrays. The
	 * slots from configCount up to 19 keep whatever an earlier call left there, or null.
	 */
	private static int configCount;

	public static void config(final Context context, int BACKGROUND){
	}

	/***
	 * Resets the entry count before configuring the launcher
	 */
	static void configInit() {
		// This must run before the first configLauncher call, otherwise new entries are appended
		// after those from an earlier startLauncher run.
		configCount = 0;
	}

	/****
	 * Records an individual launcher entry (at most 20)
	 * @param SUBT: Selection title
	 * @param DESC: Description
	 * @param LOGOS: Resource ID
	 * @param MODES: Technique Used
	 * @param EXTRA1: Extra data for the selection
	 */
	static void configLauncher(String SUBT,String DESC,int LOGOS,int MODES,String EXTRA1){
		// Calls past the twentieth entry are dropped silently, with no log and no error.
		if(configCount>=20)
			return;

		tSubject[configCount] =SUBT;
		tDesc[configCount] =DESC;
		logos[configCount] =LOGOS;
		mode[configCount] =MODES;
		tExtra1[configCount] =EXTRA1;
		
		++configCount;		
	}

	/****
	 * Main entry for the launcher. Configures the entries with configLauncher() and starts BLauncher
	 */
	public static void startLauncher(final Activity activity, Bundle extras) {
		Log.v(LOG_TAG,"startLauncher : called");
		// Starting at zero lets each launch overwrite the same static arrays from index 0, so
		// repeated launches do not pile up entries.
		configInit();

		configLauncher("IIT JEE 2023","90 QA",R.drawable.logo_2023,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2023);

		configLauncher("IIT JEE 2022","90 QA",R.drawable.logo_2022,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2022);

		configLauncher("IIT JEE 2021","190 QA",R.drawable.logo_2021,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2021);
		
		configLauncher("IIT JEE 2020","150 QA",R.drawable.logo_2020,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2020);

		configLauncher("IIT JEE 2019","200 QA",R.drawable.logo_2019,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2019);

		configLauncher("IIT JEE 2018","90 QA",R.drawable.logo_2018,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2018);

		configLauncher("IIT JEE 2017","90 QA",R.drawable.logo_2017,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2017);
		
		configLauncher("IIT JEE 2016","90 QA",R.drawable.logo_2016,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2016);
		
		configLauncher("IIT JEE 2015","90 QA",R.drawable.logo_2015,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2015);
		
		configLauncher("IIT JEE 2014","90 QA",R.drawable.logo_2014,EList.LIST_MODE_QUIZ,
				QPConfig.QP_TITLE_2014);
		
		// These three modes are BLauncher's own, not EList constants; their values differ from
		// every LIST_MODE_* value.
		configLauncher("Daily Quiz","20 QA",R.drawable.logo_parrot,
				BLauncher.MODE_DAILY_QUIZ,"");

		configLauncher("Upgrade","Ad-Free, Offline",R.drawable.logo_probutton,
				BLauncher.MODE_UPGRADE,"");
		
		// For the promo entry, EXTRA1 carries a package name in place of a paper title.
		configLauncher("NEET Exam Prep","Ad: Install App",R.drawable.logo_neet,
				EList.LIST_MODE_PROMO,"com.soltevel.neet");
		
		configLauncher("App Info","QA on App",R.drawable.logo_faq,
				BLauncher.MODE_APP_INFO,"");

		// The full 20-slot arrays are sent as they are, so unused slots arrive as null or stale
		// values. Here 14 of 20 are filled.
		final Intent i = new Intent(activity, BLauncher.class);
		/** { A1, A2 , ... , A8},for all titles */
		i.putExtra("TITLE", tSubject);
		/** { DESC1, DESC2,... } for all desc */
		i.putExtra("DESC", tDesc);
		/** logo resource ID for each entry */
		i.putExtra("LOGO", logos);
		/**MODE: the action to perform on a selection */
		i.putExtra("MODE", mode);
		i.putExtra("EXTRA1", tExtra1);
		//Background Image change
		i.putExtra("BACKGROUND", String.valueOf(R.drawable.bg_neet_blue));

		// Caller extras are merged in only when they carry a "code" string. A bundle without one
		// is ignored.
		if (null != extras && extras.getString("code") != null)
			i.putExtras(extras);

		activity.startActivity(i);
	}
}
