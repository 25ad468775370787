/*
 * Stand-in for the ad service's banner view (the ad service is not rebuilt here). It is a plain
 * grey box that reads "Advertisement" once an ad request is loaded into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	/**
	 * Nothing is fetched here, whereas the real view requests an ad.
	 */
	public void loadAd(AdRequest request) {
		setText("Advertisement");
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
