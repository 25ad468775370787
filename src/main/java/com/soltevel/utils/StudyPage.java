/*
 * Displays study material as numbered pages parsed from a text resource, with up to five
 * paragraphs and five images per page. onCreate reads the resource named by the "ResourceID"
 * extra, and parsePages fills parallel arrays indexed by page number, counting one page per HEAD
 * line. After the layout is bound, the page scroller and the image views are built, and then
 * updatePage draws page 1. updatePage is the single path for every page change: it renders the
 * HTML paragraphs, scales and attaches images, reads the first paragraph aloud when enabled, and
 * highlights the current page button. Tapping an image opens a static dialog showing the bitmap
 * saved in the static imgBmps, and picking a language re-parses a variant resource and redraws the
 * current page.
 */
package com.soltevel.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jsibbold.zoomage.ZoomageView;
import com.soltevel.iit.R;
import com.soltevel.pro.Coins;
import com.soltevel.pro.LocalAds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * Page content lives in parallel arrays indexed by page number, and pageCurrent is the only
 * cursor; every view is refreshed from those arrays by updatePage.
 */
public class StudyPage extends Activity
{
	public String LOG_TAG = "StudyPage";
	/**
	 * The content arrays have one extra slot because pages are numbered from 1; slot 0 receives
	 * any lines that come before the first HEAD marker and is never displayed.
	 */
	public int MAX_ALLOWED_Q = 1000;
	/**
	 * Each page button in the scroller is this many dp wide and tall; updatePage multiplies the
	 * same value by the screen density to compute its scroll offset.
	 */
	final int HOR_SCROLL_BAR_WIDTH = 40;
	/**
	 * Holds one button per page at indexes 1 to pageTotal, created by addScrollerPanel; slot 0
	 * stays null.
	 */
	TextView[] rollerBall = new TextView[MAX_ALLOWED_Q];
	private boolean userChanging = false;
	private int pageCurrent;

	/**
	 * Step counter for the font button, cycling through 0 to 4; the listener in onCreate shows the
	 * resulting sizes.
	 */
	private int fontSize = 1;	// 0 - reset
	private int imageSize = 0;
	private Button bPrevious;
	private Button bNext;
	private ImageButton bSpeech;
	/**
	 * Toggled by the speech button; speakPage reads a page aloud only while this is true.
	 */
	private boolean bSpeechEnabled = false;
	/**
	 * Checked by speechInit: when false, no engine is created and the speech button is hidden.
	 */
	private boolean bSpeechNeeded = true;
	private HorizontalScrollView hrScroll;
	/**
	 * Static so that the static setImageToDialogOverlay can reach it; each onCreate replaces it
	 * and records itself as the owner, which onDestroy then checks.
	 */
	static Dialog dialog;
	private TextView tTitle;
	private TextView tCategory;
	private TextView tPara;
	private TextView tPara2;
	private TextView tPara3;
	private TextView tPara4;
	private TextView tPara5;
	private Spinner sLang;
	RelativeLayout imgHolder;
	RelativeLayout imgHolder2;
	RelativeLayout imgHolder3;
	RelativeLayout imgHolder4;
	RelativeLayout imgHolder5;
	ImageView imageQ1;
	ImageView imageQ2;
	ImageView imageQ3;
	ImageView imageQ4;
	ImageView imageQ5;
	/**
	 * Paragraph HTML for each page; null means that paragraph is absent and its view is cleared.
	 */
	private String[] para   	= new String[MAX_ALLOWED_Q + 1];
	private String[] para2   	= new String[MAX_ALLOWED_Q + 1];
	private String[] para3   	= new String[MAX_ALLOWED_Q + 1];
	private String[] para4   	= new String[MAX_ALLOWED_Q + 1];
	private String[] para5   	= new String[MAX_ALLOWED_Q + 1];
	
	private String[] heading   	= new String[MAX_ALLOWED_Q + 1];
	/**
	 * Raw-resource names of each page's images, with the extension already removed by parsePages;
	 * null collapses that image slot.
	 */
	private String[] mediapath	= new String[MAX_ALLOWED_Q + 1];
	private String[] mediapath2	= new String[MAX_ALLOWED_Q + 1];
	private String[] mediapath3	= new String[MAX_ALLOWED_Q + 1];
	private String[] mediapath4	= new String[MAX_ALLOWED_Q + 1];
	private String[] mediapath5	= new String[MAX_ALLOWED_Q + 1];
	private int pageTotal;
	static final int MAX_BMP_COUNT = 10;
	/**
	 * zoomRenderer writes slots 0 to 4, one for each image position 1 to 5; a slot keeps its last
	 * bitmap when a later page has no image there.
	 */
	static Bitmap imgBmps[] = new Bitmap[MAX_BMP_COUNT];
	private TextView tPageCount;
	private TextView tPTotal;
	private LinearLayout thisPageSelect;
	private String ReceivedName;
	private String Title;
	/**
	 * Filled in onCreate before the first page is drawn, because zoomRenderer scales images
	 * against these sizes; both stay 0 until then.
	 */
	public int displayWidth=0;
	public int displayHeight=0;
	
	AdView adView = null;
	/**
	 * Time in whole seconds at which the banner ad was requested.
	 */
	long adTime=0;
    AdRequest adRequest;
    private ImageButton bFontSize;
	/**
	 * Set when a spinner entry other than the first is chosen, and never cleared back in this
	 * class.
	 */
	boolean otherLanguageRender=false;
	/**
	 * Text-to-speech engine; the language listener replaces it through speechInit, and onDestroy
	 * shuts it down.
	 */
	TextToSpeech ttobj;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Without extras the method returns before any layout is set; with extras, a missing
		// resource, a missing title, zero pages or an empty title each show a toast and finish the
		// activity.
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if(extras == null) return;
		ReceivedName 	= extras.getString("ResourceID");
		if(ReceivedName!=null)
		{
			Title 		= extras.getString("Title");
			// pageTotal stays 0 when no ResourceID was passed, so the check below ends the
			// activity.
			pageTotal = parsePages(Utils.readTxtFromResource(getApplicationContext(), ReceivedName ));
		}				
		if(pageTotal == 0 || Title == null)
		{
			Toast.makeText(getApplicationContext(), "Pages not found", Toast.LENGTH_SHORT).show();
			Log.w(LOG_TAG,"onCreate: Parsing failed, no materials found - Exit " + pageTotal);
			finish();
			return;
		}
		if(Title.isEmpty())
		{
			Toast.makeText(getApplicationContext(), "Content seems to be invalid !", Toast.LENGTH_SHORT).show();
			Log.w(LOG_TAG,"onCreate: Parsing failed, no title found - Exit");
			finish();
			return;
		}
		// The layout is inflated only after the content has been validated, so every view lookup
		// below can assume there are pages.
		setContentView(R.layout.study_page);
		
		bPrevious		= findViewById(R.id.previous);
		bNext 			= findViewById(R.id.next);
		// A fresh zoom dialog is created for each page activity; recording the owner lets
		// onDestroy release it only if no newer page has replaced it.
		dialog = new Dialog(this);
		dialog.setOwnerActivity(this);
		bFontSize = findViewById(R.id.fontsize);
		tTitle = findViewById(R.id.examTitle);
		tCategory = findViewById(R.id.heading);
		tPara = findViewById(R.id.para);
		tPara2 = findViewById(R.id.para2);
		tPara3 = findViewById(R.id.para3);
		tPara4 = findViewById(R.id.para4);
		tPara5 = findViewById(R.id.para5);
		sLang = findViewById(R.id.sLanguage);
		imgHolder = findViewById(R.id.image_view_holder);
		imgHolder2 = findViewById(R.id.image_view_holder2);
		imgHolder3 = findViewById(R.id.image_view_holder3);
		imgHolder4 = findViewById(R.id.image_view_holder4);
		imgHolder5 = findViewById(R.id.image_view_holder5);
		tPageCount = findViewById(R.id.tPageNumber);
		tPTotal = findViewById(R.id.tPageTotal);
		thisPageSelect = findViewById(R.id.llScrollerPages);
		hrScroll = findViewById(R.id.attended);
		// Needs pageTotal already parsed and thisPageSelect bound, since it creates one button per
		// page inside that layout.
		addScrollerPanel();
		// Must run before updatePage, because setImage adds imageQ1 to imageQ5 to their holders
		// and would otherwise get null views.
		configureImageZoomFunctionality();
		
		bSpeech = findViewById(R.id.bSpeech);
		// INVISIBLE keeps the button's space while the engine starts; the init callback then shows
		// it or removes it.
		bSpeech.setVisibility(View.INVISIBLE);
			ttobj = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener()
			{
				@Override
				public void onInit(int status)
				{
					if(status != TextToSpeech.ERROR)
					{
						try
						{
							// setLanguage returns negative codes for missing or unsupported
							// languages and LANG_AVAILABLE is 0, so any result below 0 hides the
							// button.
							bSpeech.setVisibility(ttobj.setLanguage(new Locale("en", "US")) < TextToSpeech.LANG_AVAILABLE ? View.GONE : View.VISIBLE);
						}
						catch(IllegalArgumentException ex)
						{
							bSpeech.setVisibility(View.GONE);
						}
					}
					else
					{
						bSpeech.setVisibility(View.GONE);
					}
				}
			});
		
		adView = findViewById(R.id.adView);
	     // Without PRO, a banner is requested and the local interstitial is prepared; with PRO,
	     // the banner is hidden.
	     if(Utils.isPRO(this)==false)
	     {
				adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);  
				adTime = System.currentTimeMillis() / 1000;
	         	LocalAds.initAd(this, LocalAds.MODE_STUDY);
	         	LocalAds.loadAd(this);
	     }
	     else
	     {
	    	 	adView.setVisibility(View.GONE);
	     }	 
	

	     
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		// updatePage sets pageCurrent once the page is drawn; speakPage reads pageCurrent rather
		// than its argument.
		pageCurrent=1;
		updatePage(pageCurrent);		
	    tTitle.setText(Title);
	    bFontSize.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				float fontSizeNew=tPara.getTextSize();
				// Each press adds 2 px for steps 0 to 3 and subtracts 8 px at step 4. Starting at
				// step 1 from a size S, the presses give S+2, S+4, S+6, then S-2 at step 0 and S
				// again at step 1.
				switch(fontSize)
				{
			    	case 0:
			    	case 1:
			    	case 2:
			    	case 3:
					fontSizeNew+=2;
					fontSize++;
			        break;
			    	case 4:
					fontSizeNew-=8;
					fontSize=0;
				}
				// getTextSize returns pixels, so the new size is applied in PX; using SP would
				// scale it a second time.
				tPara.setTextSize(TypedValue.COMPLEX_UNIT_PX ,fontSizeNew);
				tPara2.setTextSize(TypedValue.COMPLEX_UNIT_PX ,fontSizeNew);
				tPara3.setTextSize(TypedValue.COMPLEX_UNIT_PX ,fontSizeNew);
				tPara4.setTextSize(TypedValue.COMPLEX_UNIT_PX ,fontSizeNew);
				tPara5.setTextSize(TypedValue.COMPLEX_UNIT_PX ,fontSizeNew);
			}
		});
	    bPrevious.setOnClickListener(new View.OnClickListener() 
		{
		           public void onClick(View view) 
		           {
		        	   // Both arrow buttons stay within 1 to pageTotal; at either end the tap is
		        	   // ignored.
		        	   if(pageCurrent<=1)
		        	   {
		        		   return;
		        	   }
		        	   updatePage(pageCurrent - 1);
		           }
		 });
	    bNext.setOnClickListener(new View.OnClickListener() 
		{
		           public void onClick(View view) 
		           {
		        	   if(pageCurrent>=pageTotal)
		        	   {
		        		   return;
		        	   }
		        	   updatePage(pageCurrent + 1);
		           }
		 });
		bSpeech.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Turning speech off speaks an empty string with QUEUE_FLUSH to cut off any
				// reading in progress; turning it on reads the current page immediately.
				if (bSpeechEnabled == true) {
					bSpeechEnabled = false;
					speakThis("", TextToSpeech.QUEUE_FLUSH);
					bSpeech.setBackgroundResource(R.drawable.round_corner2);
				} else {
					bSpeechEnabled = true;
					bSpeech.setBackgroundResource(R.drawable.round_corner3);
					Toast.makeText(StudyPage.this, "Read out enabled", Toast.LENGTH_SHORT).show();
					speakPage();
				}
			}
		});
		addLanguageSupport();

		Coins.initTimer();
	}
 	
	@Override
	public void onBackPressed () 
	{
		showAbortMessage();
	}
	public void showAbortMessage() 
	{
		  // This local dialog shadows the static zoom dialog, so it never replaces the one used
		  // for images.
		  final Dialog dialog = new Dialog(this);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setCancelable(true);
		  dialog.setContentView(R.layout.custom_msgdialog);
		  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		  ImageView image = dialog.findViewById(R.id.msgLogo);
		  image.setImageResource(R.drawable.logo_exitcircle);
		  TextView tTitle = dialog.findViewById(R.id.msgTitle);
		  TextView tText 	= dialog.findViewById(R.id.msgText);
		  Button b1 = dialog.findViewById(R.id.btn1);
		  Button b2 = dialog.findViewById(R.id.btn2);
		  tTitle.setText("Exit");
		  tText.setText("Really you want to abort the session ?");
		  b1.setText("Yes, exit");
		  b2.setText("Stay back");
		  b1.setOnClickListener(new View.OnClickListener() 
		  {
		           public void onClick(View view) 
		           {
		        	   dialog.cancel();
						// On exit, the local ad and the coin credit run before the page closes;
						// calling super skips this override so the confirmation does not reappear.
						LocalAds.showAd(StudyPage.this , true);
						Coins.addCoins(StudyPage.this, 255, 255);
		        	   StudyPage.super.onBackPressed();
	           }
		  });
		  b2.setOnClickListener(new View.OnClickListener() 
		  {
	           public void onClick(View view) 
	           {
	        	   dialog.cancel();
	        	   return;
	           }
		  });		  
		   dialog.show();	   
	}	 
 	@Override
    public void onPause()
	{
    	// Speech is stopped here so that reading does not continue while the page is in the
    	// background.
    	if(ttobj != null)
    	{
    		ttobj.stop();
    	}
		if (adView != null)
		{
			adView.pause();
		}
		super.onPause();
		Coins.updatePause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null)
		{
			adView.resume();
		}
		Coins.updateStart();
	}
	@Override
	public void onDestroy()
	{
		if (adView != null)
		{
			adView.destroy();
		}
		// Don't forget to shutdown!
		if(ttobj != null)
		{
			ttobj.shutdown();
		}
		// The shared zoom dialog holds this page: let it go, unless a newer page has its own.
		if(dialog != null && dialog.getOwnerActivity() == this)
			dialog = null;
		super.onDestroy();
	}
 	
	/**
	 * Shows page pno, 1-based. A request for one past the last page only shows a toast, and
	 * anything else out of range is ignored. Without PRO and with no network the page is not drawn
	 * at all, so pageCurrent, the counter and content keep the previous page.
	 */
	public void updatePage(int pno)
	{
		// For example, with 12 pages a request for 13 only shows the toast, while 14 or 0 fall
		// through to the range check.
		if(pno==pageTotal+1)
		{
			Toast.makeText(this, "Last page reached !", Toast.LENGTH_SHORT).show();
			return;
		}
		if(pageTotal <= 0 || pno > pageTotal)
		{
			return;
		}		

 	   	if(Utils.isPRO(this)==false)
 	   	{
			if(Utils.isNetwork(getApplicationContext()) == false)
			{
				Utils.showMsgInternet(this, 1);
				return;
			}
		
	        // For non-PRO users, an interstitial is attempted on every page change, after the
	        // network check has passed.
	        LocalAds.showAd(this, false);
	    }
		pageCurrent = pno;
		tPageCount.setText(String.valueOf(pno));
		tPTotal.setText(pageTotal + " Pages");
		// An empty or missing heading leaves the previous page's heading on screen.
		String head = heading[pno];
		if(head != null && !head.isEmpty())
		{
			tCategory.setText(head);
		}
		setParaContents(pno);

		// The local path is passed as null, so setImage looks up a raw resource by name, and a
		// null name collapses that slot.
		setImage(1, null, mediapath[pno] );
		setImage(2, null, mediapath2[pno] );
		setImage(3, null, mediapath3[pno] );
		setImage(4, null, mediapath4[pno] );
		setImage(5, null, mediapath5[pno] );

		speakPage();
		
		// Pages 1 to 5 never scroll the bar. For page 8 at density 2.0, a button is 80 px and the
		// bar scrolls to 80 × 2 = 160 px.
		if(pno>5)
		{
			 final float scale = Resources.getSystem().getDisplayMetrics().density;
		 	 int pixels = (int) (HOR_SCROLL_BAR_WIDTH * scale);
		 	 hrScroll.smoothScrollTo(pixels*(pno-6), 0);
		}
		updateRollerBalls();
	}
	/**
	 * Reads only the first paragraph of the page, with its markup removed; when that paragraph is
	 * null, an empty flush silences the previous page.
	 */
	private void speakPage() {
		if ((bSpeechEnabled == true) && (ttobj != null)) {
			String text = para[pageCurrent];
			if (text != null) {
				speakThis(getNormalString(text).toString(), TextToSpeech.QUEUE_FLUSH);
			} else {
				speakThis("", TextToSpeech.QUEUE_FLUSH);
			}
		}
	}

	/**
	 * Each of the five views is either filled or cleared, so no text from the previous page
	 * survives.
	 */
	private void setParaContents(int pno)
	{
		String text = para[pno];
		if(text != null && text != "")
			tPara.setText(getNormalString(text) );
		else
			tPara.setText("");

		String text2 = para2[pno];
		if(text2 != null && text2 != "")
			tPara2.setText(getNormalString(text2) );
		else
			tPara2.setText("");

		String text3 = para3[pno];
		if(text3 != null && text3 != "")
			tPara3.setText(getNormalString(text3) );
		else
			tPara3.setText("");

		String text4 = para4[pno];
		if(text4 != null && text4 != "")
			tPara4.setText(getNormalString(text4) );
		else
			tPara4.setText("");

		String text5 = para5[pno];
		if(text5 != null && text5 != "")
			tPara5.setText(getNormalString(text5) );
		else
			tPara5.setText("");

	}
	/**
	 * Position 1 to 5 selects the holder and view pair. The holder is emptied first because the
	 * view may still be attached from the previous page, and adding a child that already has a
	 * parent throws.
	 */
	private void setImage(int position, String pathLocal, String resName)
	{
		Bitmap bmp = null;
		switch (position)
		{
			case 1:
				if(imgHolder.getChildCount()>0)
					imgHolder.removeAllViewsInLayout();
				if (pathLocal == null && resName == null)
				{
					// A 1x1 view with no bitmap keeps the slot attached but takes no visible
					// space.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (1, 1);
					imageQ1.setLayoutParams(layoutParams);
					imageQ1.setImageBitmap(null);
					imgHolder.addView(imageQ1);
					return;
				}
				break;
			case 2:
				if(imgHolder2.getChildCount()>0)
					imgHolder2.removeAllViewsInLayout();
				if (pathLocal == null && resName == null)
				{
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (1, 1);
					imageQ2.setLayoutParams(layoutParams);
					imageQ2.setImageBitmap(null);
					imgHolder2.addView(imageQ2);
					return;
				}
				break;
			case 3:
				if(imgHolder3.getChildCount()>0)
					imgHolder3.removeAllViewsInLayout();
				if (pathLocal == null && resName == null)
				{
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (1, 1);
					imageQ3.setLayoutParams(layoutParams);
					imageQ3.setImageBitmap(null);
					imgHolder3.addView(imageQ3);
					return;
				}
				break;
			case 4:
				if(imgHolder4.getChildCount()>0)
					imgHolder4.removeAllViewsInLayout();
				if (pathLocal == null && resName == null)
				{
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (1, 1);
					imageQ4.setLayoutParams(layoutParams);
					imageQ4.setImageBitmap(null);
					imgHolder4.addView(imageQ4);
					return;
				}
				break;
			case 5:
				if(imgHolder5.getChildCount()>0)
					imgHolder5.removeAllViewsInLayout();
				if (pathLocal == null && resName == null)
				{
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (1, 1);
					imageQ5.setLayoutParams(layoutParams);
					imageQ5.setImageBitmap(null);
					imgHolder5.addView(imageQ5);
					return;
				}
				break;
		}

		// A file path is used when one is given; otherwise the name is resolved in res/raw for
		// this package.
		if (pathLocal != null)
		{
			File imgFile = new  File(pathLocal);
			if(imgFile.exists())
			{
				bmp = BitmapFactory.decodeFile(pathLocal);
			}
		}
		else
		{
			int id = getResources().getIdentifier(resName, "raw", getPackageName());
			// In both this early return and the null bitmap case below, the holder has already
			// been emptied, so the slot shows nothing.
			if(id == 0) return; // Not found
			InputStream in = getResources().openRawResource(id);
			bmp = BitmapFactory.decodeStream(in);
			try { in.close(); } catch (IOException e) { }
		}
		if(bmp == null)
		{
			Log.w(LOG_TAG,"setImage: Image null, not found !");
			return;
		}
		zoomRenderer(position,bmp);
	}
	/**
	 * Scales in three steps: widen to at least 75% of the screen width, cap at 96% of the width,
	 * then cap at 85% of the height, keeping the aspect ratio with integer division. On a
	 * 1080x1920 screen, a 400x300 image becomes 810x607. A 500x2000 image first becomes 810x3240,
	 * then the height cap gives 408x1632, so the last step can undo the minimum width.
	 */
	private void zoomRenderer(int position, Bitmap bmp)
	{
		int width 	= bmp.getWidth();
		int height 	= bmp.getHeight();
		int minWidth 	= displayWidth*75/100;
		int viewWidth = displayWidth * 96/100;
		int viewHeight = displayHeight * 85/100;
		if(width < minWidth)
		{			
			height = height * minWidth / width;
			width = minWidth;
		}
		if(width > viewWidth)
		{			
			height = height * viewWidth / width;
			width = viewWidth;
		}
		if(height > viewHeight)
		{			
			width = width * viewHeight / height;
			height = viewHeight;
		}
		
		// The bitmap is also saved at position-1 in imgBmps so that a tap can show it in the zoom
		// dialog.
		switch(position)
		{
		case 1:
			imageQ1.setLayoutParams(new RelativeLayout.LayoutParams (width, height));	
			imageQ1.setImageBitmap(bmp);
			imgBmps[0] = bmp;
			imgHolder.addView(imageQ1);
			break;
		case 2:
			imageQ2.setLayoutParams(new RelativeLayout.LayoutParams (width, height));	
			imageQ2.setImageBitmap(bmp);
			imgBmps[1] = bmp;
			imgHolder2.addView(imageQ2);
			break;
		case 3:
			imageQ3.setLayoutParams(new RelativeLayout.LayoutParams (width, height));	
			imageQ3.setImageBitmap(bmp);
			imgBmps[2] = bmp;
			imgHolder3.addView(imageQ3);
			break;
		case 4:
			imageQ4.setLayoutParams(new RelativeLayout.LayoutParams (width, height));	
			imageQ4.setImageBitmap(bmp);
			imgBmps[3] = bmp;
			imgHolder4.addView(imageQ4);
			break;
		case 5:
			imageQ5.setLayoutParams(new RelativeLayout.LayoutParams (width, height));	
			imageQ5.setImageBitmap(bmp);
			imgBmps[4] = bmp;
			imgHolder5.addView(imageQ5);
			break;
		}
	}

	/**
	 * Each line of the data is matched against "** KEY=" markers. HEAD opens a new page, and IMG,
	 * PARA and their numbered variants fill the current page's slots. Any other line continues a
	 * paragraph. The result is the number of HEAD lines, so 0 tells onCreate that there is nothing
	 * to show.
	 */
	public int parsePages(String data)
	{
		int pageNums = 0;
		if(data == null)
		{
			Log.w(LOG_TAG,"parsePages: Empty runtext1 passed");
			return 0;
		}
		// A new parse (another language) starts from empty pages, keeping nothing of the last one.
		for(String[] slots : new String[][]{heading, mediapath, mediapath2, mediapath3, mediapath4, mediapath5, para, para2, para3, para4, para5})
			Arrays.fill(slots, null);
		String[] line = data.split("\n");
		for(int i = 0; i < line.length; i++)
		{
			// regionMatches returns false for lines shorter than the marker, so short lines fall
			// through to the continuation branch without throwing.
			if(line[i].regionMatches(0,"** HEAD=",0,8))
			{
				pageNums++;
				heading[pageNums] = line[i].substring(8).trim();
			}
			else if(line[i].regionMatches(0,"** IMG2=",0,8))
			{
				mediapath2[pageNums] = line[i].substring(8).trim();
				// For example, "fig1.png" becomes "fig1". Names of 5 characters or fewer, such as
				// "a.png", are kept whole and will not match a resource name.
				int length = mediapath2[pageNums].length();
				// Drop the file extension to get the resource name
				if(length > 5)
					mediapath2[pageNums] = mediapath2[pageNums].substring(0, length-4);
			}
			else if(line[i].regionMatches(0,"** IMG3=",0,8))
			{
				mediapath3[pageNums] = line[i].substring(8).trim();
				int length = mediapath3[pageNums].length();
				if(length > 5)
					mediapath3[pageNums] = mediapath3[pageNums].substring(0, length-4);
			}
			else if(line[i].regionMatches(0,"** IMG4=",0,8))
			{
				mediapath4[pageNums] = line[i].substring(8).trim();
				int length = mediapath4[pageNums].length();
				if(length > 5)
					mediapath4[pageNums] = mediapath4[pageNums].substring(0, length-4);
			}
			else if(line[i].regionMatches(0,"** IMG5=",0,8))
			{
				mediapath5[pageNums] = line[i].substring(8).trim();
				int length = mediapath5[pageNums].length();
				if(length > 5)
					mediapath5[pageNums] = mediapath5[pageNums].substring(0, length-4);
			}
			else if(line[i].regionMatches(0,"** IMG=",0,7))
			{
				mediapath[pageNums] = line[i].substring(7).trim();
				int length = mediapath[pageNums].length();
				if(length > 5)
					mediapath[pageNums] = mediapath[pageNums].substring(0, length-4);
			}
			else if(line[i].regionMatches(0,"** PARA2=",0,9))
			{
				// After trimming, a paragraph of 3 characters or fewer is dropped and its slot
				// stays null.
				if((line[i].substring(9).trim()).length()>3)
					para2[pageNums] = line[i].substring(9).trim();
			}
			else if(line[i].regionMatches(0,"** PARA3=",0,9))
			{
				if((line[i].substring(9).trim()).length()>3)
					para3[pageNums] = line[i].substring(9).trim();
			}
			else if(line[i].regionMatches(0,"** PARA4=",0,9))
			{
				if((line[i].substring(9).trim()).length()>3)
					para4[pageNums] = line[i].substring(9).trim();
			}
			else if(line[i].regionMatches(0,"** PARA5=",0,9))
			{
				if((line[i].substring(9).trim()).length()>3)
					para5[pageNums] = line[i].substring(9).trim();
			}
			else if(line[i].regionMatches(0,"** PARA=",0,8))
			{
				if((line[i].substring(8).trim()).length()>3)
					para[pageNums] = line[i].substring(8).trim();
			}
			else
			{
				// A plain line is appended with "<br>" to the highest-numbered paragraph longer
				// than 5 characters, or otherwise to the first paragraph. After "** PARA2=Intro
				// text", the line "more" gives "Intro text<br>more". If PARA2 is only "abcd", the
				// line goes to para instead. Blank lines add empty breaks.
				if((para5[pageNums] != null) && (para5[pageNums].length()>5))			//Has content
				{
					para5[pageNums] += "<br>" + line[i];
				}
				else if((para4[pageNums] != null) && (para4[pageNums].length()>5))	//Has content
				{
					para4[pageNums] += "<br>" + line[i];
				}
				else if((para3[pageNums] != null) && (para3[pageNums].length()>5))	//Has content
				{
					para3[pageNums] += "<br>" + line[i];
				}
				else if((para2[pageNums] != null) && (para2[pageNums].length()>5)) 	//Has content
				{
					para2[pageNums] += "<br>" + line[i];
				}
				else
				{
					// The first paragraph can be started by plain lines alone, with no PARA
					// marker.
					para[pageNums] = (para[pageNums] == null) ? line[i] : para[pageNums] + "<br>" + line[i];
				}
			}
		}
		return pageNums;
	}

	/**
	 * Requires onCreate to have created the static dialog. The index is 0 to 4 and matches the
	 * imgBmps slot written by zoomRenderer. The zoom view is set to a fixed 2000 by 800 pixels
	 * each time the dialog opens.
	 */
	public static void setImageToDialogOverlay(int index)
	{
		int inWidth = 2000;	//Zoom view width in pixel
		int inHeight = 800; //Zoom view height in pixel
		dialog.setContentView(R.layout.image_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		ImageView ib = dialog.findViewById(R.id.iClose);
		ZoomageView imgView = dialog.findViewById(R.id.imageView);
		imgView.setLayoutParams(new RelativeLayout.LayoutParams (inWidth, inHeight));	 
		imgView.setImageBitmap(imgBmps[index]);
		dialog.setCancelable(true);
		dialog.show();
		ib.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
		    		dialog.dismiss();
			}
		});
	}
	/**
	 * On API 24 and later, the legacy mode flag reproduces the behavior of the older
	 * single-argument call, so both branches turn "<br>" into line breaks.
	 */
	public static Spanned getNormalString(String html)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		}
		else
		{
			return Html.fromHtml(html);
		}
	}

	/**
	 * Uses the four-argument speak with no parameters and no utterance id; with QUEUE_FLUSH,
	 * anything already queued is dropped.
	 */
	public void speakThis(String text, int qm)
	{
		this.ttobj.speak(text, qm, null, null);
	}
	/**
	 * When setSpinner returns false, no listener is attached and only the default resource is ever
	 * shown.
	 */
	private void addLanguageSupport()
	{
		if(!LanguageSupport.setSpinner(this, sLang, ReceivedName))
		{
			return;
		}
		sLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {				 
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
			{								
		    	String extraAppend = LanguageSupport.getAppendCode(sLang);				
				// ----- 	TTS support -----------
				if(ttobj != null)
				{
			    	// The old engine is stopped and shut down before speechInit creates a new one
			    	// for the new language.
			    	ttobj.stop();
			    	ttobj.shutdown();
			    	speechInit();
				}
				//--- update selected language support
				String text = Utils.readTxtFromResource(getApplicationContext(), ReceivedName + extraAppend );
				// The variant resource is the base name plus the spinner's append code. The page
				// buttons built in onCreate are not rebuilt here.
				pageTotal = parsePages(text );
		    	Log.v(LOG_TAG,"addLanguageSupport: Supporting for " + extraAppend);
		    	if(position > 0)
		    	{
		    		otherLanguageRender = true;
		    	}
				parsePages(text );
				// The same page number is redrawn in the new language; if the new text has fewer
				// pages, updatePage rejects it and the old content stays.
				updatePage(pageCurrent);
			}
						 
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
				        	
			   });
	}
	/**
	 * Language comes from the app's defaultLangCode string, and country from the device's first
	 * locale; for example, "en" with country "IN" requests Locale("en", "IN").
	 */
	private void speechInit()
	{
		if(bSpeechNeeded == false)
		{
			showSpeechButtons(0);
			return;
		}
		showSpeechButtons(2);
		ttobj = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() 
		{
			@Override
			public void onInit(int status) 
			{
			   if(status != TextToSpeech.ERROR)
			   {
				   	String appLang = getResources().getString(R.string.defaultLangCode);
				   	String appLand;
				   	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 
				   	{
				   		appLand =  getResources().getConfiguration().getLocales().get(0).getCountry();
				   	}
				   	else
				   	{
				   		appLand =  getResources().getConfiguration().locale.getCountry();
				   	}
				   	try
				   	{
				   		showSpeechButtons(ttobj.setLanguage(new Locale(appLang, appLand )) < TextToSpeech.LANG_AVAILABLE ? 0 : 1);
				   	}
				   	catch (IllegalArgumentException ex)
				   	{
				   		showSpeechButtons(0);     
				   	}
			   }
			   else
			   {
				   showSpeechButtons(0);
			   }
			}
		});			
	}
	/**
	 * Mode 1 shows the button, mode 0 removes it from the layout, and any other value hides it
	 * while keeping its space.
	 */
	private void showSpeechButtons(int mode)
	{
		if(mode == 1) { bSpeech.setVisibility(View.VISIBLE); return; }
		if(mode == 0) { bSpeech.setVisibility(View.GONE); return; }
		bSpeech.setVisibility(View.INVISIBLE);
	}

	/**
	 * The five image views are created in code rather than in the layout; each tap passes
	 * position-1, which is the imgBmps slot zoomRenderer fills for that view.
	 */
	void configureImageZoomFunctionality()
	{
		imageQ1 = new ImageView(this);
		imageQ2 = new ImageView(this);
		imageQ3 = new ImageView(this);
		imageQ4 = new ImageView(this);
		imageQ5 = new ImageView(this);

		imageQ1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setImageToDialogOverlay(0);
			}
		});
		imageQ2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setImageToDialogOverlay(1);
			}
		});
		imageQ3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setImageToDialogOverlay(2);
			}
		});
		imageQ4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setImageToDialogOverlay(3);
			}
		});
		imageQ5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setImageToDialogOverlay(4);
			}
		});
	}
	/**
	 * The current page's button is shown at 17sp bold and all other buttons at 15sp normal.
	 */
	private void updateRollerBalls()
	{
		TextView t;
		for(int i=1;i<=pageTotal;i++)
		{
			t = rollerBall[i];
			if(t!=null) //Page with valid contents
			{
				if(i==pageCurrent)
				{
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP ,17);
					Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
					rollerBall[i].setTypeface(tf);
				}
				else
				{
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP ,15);
					Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
					rollerBall[i].setTypeface(tf);
				}
			}
		}
	}
	
	/**
	 * One square button per page, HOR_SCROLL_BAR_WIDTH dp on each side, with 1 px side margins,
	 * and labeled with its page number.
	 */
	private void addScrollerPanel()
	{

		for(int i=1;i<pageTotal+1;i++)
		{
			rollerBall[i] = new TextView(this);
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HOR_SCROLL_BAR_WIDTH, getResources().getDisplayMetrics());
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams (width, width);
			layoutParams.setMargins(1, 0, 1, 0);
			rollerBall[i].setLayoutParams(layoutParams);

			rollerBall[i].setText(String.valueOf(i));
			rollerBall[i].setTextColor(Color.BLACK);
			rollerBall[i].setGravity(Gravity.CENTER);
			thisPageSelect.addView(rollerBall[i]);
			rollerBall[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TextView tv = (TextView) view;
					// The label is String.valueOf(i), so parsing it back always yields the page
					// number the button was built for.
					int page = Integer.valueOf(tv.getText().toString());
					updatePage(page);
				}
			});
		}
	}	
}
