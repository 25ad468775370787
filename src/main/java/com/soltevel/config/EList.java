package com.soltevel.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltevel.launch.ESingle;
import com.soltevel.pro.LocalAds;
import com.soltevel.utils.CustomDialog;
import com.soltevel.utils.StudyPage;
import com.soltevel.utils.Utils;

import java.util.ArrayList;

public class EList extends Activity {

	public static String LOG_TAG = "EList";
	/**
	 * This is static and reset in every onCreate, so it is shared by all instances of the
	 * activity.
	 */
	public static Integer countList = 0;

	//QUIZ Title received
	String titleReceived = "";

	/*** Default Mode is QUIZ Mode */
	int thisMode = LIST_MODE_QUIZ;
	/**
	 * These mode values are compared against ints sent by the launcher, so renumbering them
	 * changes how stored and passed modes are read.
	 */
	public static int LIST_MODE_BUNDLE=1;
	public static int LIST_MODE_QUIZ=2;
	public static int LIST_MODE_BOOKS=3;
	public static int LIST_MODE_VIDEOS=4;
	public static int LIST_MODE_REPORTS=5;
	public static int LIST_MODE_PROMO=6;
	ArrayList<String> aTestTitle = new ArrayList<>();
	ArrayList<String> aFileName = new ArrayList<>();
	ArrayList<String> aCount = new ArrayList<>();
	ArrayList<Integer> aImg = new ArrayList<>();

	//Advertising
	AdView adView = null;
	AdRequest adRequest;
	LinearLayout lAdv;

	ListView list;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_list);

		// countList is reset here, but nothing else in this class reads it.
		countList=0;

		lAdv=findViewById(R.id.ll_advertising);
		if(Utils.isPRO(getApplicationContext())==false){
			Log.v(LOG_TAG, "onCreate : Not a PRO version");
			LocalAds.initAd(this,LocalAds.MODE_SINGLE_VIEW);
			LocalAds.loadAd(this);
		}
		else
			lAdv.setVisibility(View.GONE);
		
		// get package variables
		Bundle extras = getIntent().getExtras();

		// With no extras, titleReceived stays empty and no list is configured. onResume still runs
		// and shows an empty list.
		if (extras == null) {
			return;
		}

		String Subject = extras.getString("Subject");
		String Study = extras.getString("Study");
		String Video = extras.getString("Video");
		String Reports = extras.getString("Reports");

		/****
		 * Identify the list of quiz to be seen and change { @setMode to
		 * respective Mode} Based on this the elements displayed change
		 * */
		if (null != Subject) {
			// Only the first non-null key counts, checked in the order Subject, Study, Video,
			// Reports.
			titleReceived += Subject;
			thisMode = LIST_MODE_QUIZ;
		} else if (null != Study) {
			titleReceived += Study;
			thisMode = LIST_MODE_BOOKS;
		} else if (null != Video) {
			titleReceived += Video;
			thisMode = LIST_MODE_VIDEOS;
		} else if (null != Reports) {
			// In report mode the title is fixed to "Quiz Reports" and is not the received value.
			titleReceived += "Quiz Reports";
			thisMode = LIST_MODE_REPORTS;
			LinearLayout linearLayoutHelpLine = findViewById(R.id.lLabelBanner);
			linearLayoutHelpLine.setVisibility(View.VISIBLE);
		}

		// Configure test params
		configureListArrays();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(Utils.isPRO(getApplicationContext())==true){
			lAdv.setVisibility(View.GONE);			
		}
		else
			if (adView != null) {
				adView.resume();
			}

		((TextView) this.findViewById(R.id.Title)).setText(titleReceived
				.replace("\n", " "));

		if (thisMode == LIST_MODE_REPORTS) {
			// This placeholder row keeps the reports list from showing blank.
			// startRespectiveLaunch recognises it by the text "No test" at index 0.
			if (aTestTitle.size() == 0) {
				aTestTitle.add("No test found");
				aFileName.add("");
				aCount.add("NA");
				aImg.add(R.drawable.logo_not_available);
			}
		}

		// The adapter is rebuilt on every resume. The arrays are filled once in onCreate, so the
		// rows are not re-read from storage here.
		renderListAdapter();
	}

	/**** Render the list to appropriate Mode with appropriate data */
	void renderListAdapter() {
		ESingle adapter;
		String[] qCount = aCount.toArray(new String[aCount.size()]);
		String[] qTitle = aTestTitle.toArray(new String[aTestTitle.size()]);
		String[] fName = aFileName.toArray(new String[aFileName.size()]);
		Integer[] imageId = aImg.toArray(new Integer[aImg.size()]);

		adapter = new ESingle(this, qTitle, fName, qCount, imageId, thisMode);

		list = this.findViewById(R.id.listPiece);

		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				startRespectiveLaunch(position);
			}

		});
	}

	/**
	 * Task; to configure the list params for appropriate test file names
	 */
	/**
	 * @param aTitle : for comparison of input with titlereceived
	 * @param tCount : size of the array
	 * @param qTitle : array list of titles to be used
	 * @param fName :  array list of file names
	 * @param qCount : array list of questions count
	 * @param imageId : resource ID to be mapped
	 */
	void configureArraysForSubject(String aTitle, int tCount, String[] qTitle,
			String[] fName, String[] qCount, int imageId) {
		// Report mode takes every subject, so that reports from all papers are gathered. The other
		// modes keep only the subject whose title matches titleReceived.
		if (thisMode != LIST_MODE_REPORTS) {
			if (!Utils.stringCompare(titleReceived, aTitle)) {
				Log.w(LOG_TAG, "No match found between " + titleReceived
						+ " & " + aTitle);
				return;
			}
		}
		int l;
		// tCount must not exceed the lengths of qTitle, fName and qCount, or this loop reads out
		// of bounds.
		for (l = 0; l < tCount; l++) {
			// A paper with no title or no file name is skipped, so list positions may not match
			// the indexes of the source arrays.
			if (qTitle[l] == null || fName[l] == null) {
				continue;
			}

			if (thisMode == LIST_MODE_REPORTS) {
				/****
				 * In report mode only tests whose report file exists are listed
				 */
				if (reportFileAvailable(fName[l])) {
					aTestTitle.add(qTitle[l]);
					aFileName.add(fName[l]);
					aCount.add(qCount[l]);
					aImg.add(imageId);
					Log.v(LOG_TAG, "REPORTS: Test = " + qTitle[l] +" File="+ fName[l] +"  ");					
				}
			} else {
				aTestTitle.add(qTitle[l]);
				aFileName.add(fName[l]);
				//video mode hide count.
				if (thisMode == LIST_MODE_VIDEOS) {
					aCount.add("");
					aImg.add(R.drawable.icon_youtube);
				} else {
					aCount.add(qCount[l]);
					aImg.add(imageId);
				}
				Log.v(LOG_TAG, "Test = " + qTitle[l] +" File="+ fName[l] +"  ");
			}
		}

	}

	
	/*********************************************************************
	 * Method : starts the test with respective file name and also
	 * event 		: on item click
	 * @param position  : for LIST_MODE_QUIZ : position is for file name
	 * 				 for LIST_MODE_BOOKs : position is for Books URL/srcfolder
	 *********************************************************************/
	void startRespectiveLaunch(final int position) {
		final String[] qTitle = aTestTitle.toArray(new String[aTestTitle.size()]);
		final String[] fName = aFileName.toArray(new String[aFileName.size()]);
		
		/**************	Specific Logic for FREE and PRO versions of App ************/
		if (!Utils.isPRO(getApplicationContext())){
			/**** if app is free version then check if net connection is present */
			if (!Utils.isNetwork(this)) {
				CustomDialog.showDialog(this, 1);
				return;
			}
			/** if PRO chapter then open alertDialog for PRO version */

			if(qTitle[position]!=null)
				if(qTitle[position].contains("-Pro")){
					CustomDialog.showDialog(this, 2);
					return;
				}
		}
			
		/**************						Run Logic for commiting ACTIVITY			************/
		if (thisMode == LIST_MODE_BOOKS) {
			Intent i=new Intent(this, StudyPage.class);
			i.putExtra("ResourceID",fName[position]);
			i.putExtra("Title",qTitle[position]);
			startActivity(i);
		}		
		else if (thisMode == LIST_MODE_VIDEOS) {
			// The YouTube app scheme is tried first. If no activity handles it, the same id opens
			// as a web watch URL.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + fName[position]));
			Intent intentbrowser = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.youtube.com/watch?v=" + fName[position]));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				startActivity(intentbrowser);
			}					
		}
		else if( (thisMode == LIST_MODE_QUIZ) || (thisMode == LIST_MODE_REPORTS) ){
			// If a report is present, the user chooses between a new test and a review; otherwise
			// between practice and the real test.
			if (reportFileAvailable(fName[position])) {
				String answerName=fName[position]+"ans";
				CustomDialog.showDialog_Test_OR_Review(this,fName[position],answerName,qTitle[position]);
			} 
			// no report yet: offer practice or real
			else {	// if its report and None test found was there- dont show
				// any options
				if (thisMode == LIST_MODE_REPORTS && qTitle[0].contains("No test"))
					return;
				
				//Constructing file names for practice & real			
				Log.v(LOG_TAG,"Practice/Real with S1="+fName[position]+" S3="+qTitle[position]);
				CustomDialog.showDialog_Practice_Real(this,fName[position],fName[position]+"ans",qTitle[position]);
			}
		}				
	}
	
	/**
	 * Technique to check whether the report file exists for the test
	 * @param fileName
	 * @return
	 */
	private boolean reportFileAvailable(String fileName) {
		// Reports are stored as private files named "R" + file name + "ans". For example,
		// "iit2018_maths" gives "Riit2018_mathsans".
		String report =Utils.readPrivateFile(this,"R"+fileName+"ans");
		// Content of two characters or fewer counts as no report.
		if(report!=null)
			if(report.length()>2)
				return true;		
		return false;
	}

	
	/**** Configure the test files available for the list */
	void configureListArrays() {
		// The order of these calls sets the row order when report mode merges every subject;
		// otherwise only one call passes the title match.
		configureArraysForSubject(	QPConfig.QP_TITLE_2023,QPConfig.QP_COUNT_2023, QPConfig.QTitle_2023, QPConfig.resQP_2023, QPConfig.qCount_2023, R.drawable.logo_2023);
		configureArraysForSubject(	QPConfig.QP_TITLE_2022,QPConfig.QP_COUNT_2022, QPConfig.QTitle_2022, QPConfig.resQP_2022, QPConfig.qCount_2022, R.drawable.logo_2022);		
		configureArraysForSubject(	QPConfig.QP_TITLE_2021,QPConfig.QP_COUNT_2021, QPConfig.QTitle_2021, QPConfig.resQP_2021, QPConfig.qCount_2021, R.drawable.logo_2021);
		configureArraysForSubject(	QPConfig.QP_TITLE_2020,QPConfig.QP_COUNT_2020, QPConfig.QTitle_2020, QPConfig.resQP_2020, QPConfig.qCount_2020, R.drawable.logo_2020);
		configureArraysForSubject(	QPConfig.QP_TITLE_2019,QPConfig.QP_COUNT_2019, QPConfig.QTitle_2019, QPConfig.resQP_2019, QPConfig.qCount_2019, R.drawable.logo_2019);		
		configureArraysForSubject(	QPConfig.QP_TITLE_2018,QPConfig.QP_COUNT_2018, QPConfig.QTitle_2018, QPConfig.resQP_2018, QPConfig.qCount_2018, R.drawable.logo_2018);
		configureArraysForSubject(	QPConfig.QP_TITLE_2017,QPConfig.QP_COUNT_2017, QPConfig.QTitle_2017, QPConfig.resQP_2017, QPConfig.qCount_2017, R.drawable.logo_2017);
		configureArraysForSubject(	QPConfig.QP_TITLE_2016,QPConfig.QP_COUNT_2016, QPConfig.QTitle_2016, QPConfig.resQP_2016, QPConfig.qCount_2016, R.drawable.logo_2016);
		configureArraysForSubject(	QPConfig.QP_TITLE_2015,QPConfig.QP_COUNT_2015, QPConfig.QTitle_2015, QPConfig.resQP_2015, QPConfig.qCount_2015, R.drawable.logo_2015);		
		configureArraysForSubject(	QPConfig.QP_TITLE_2014,QPConfig.QP_COUNT_2014, QPConfig.QTitle_2014, QPConfig.resQP_2014, QPConfig.qCount_2014, R.drawable.logo_2014);
	}
}
