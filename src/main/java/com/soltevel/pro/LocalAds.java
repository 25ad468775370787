package com.soltevel.pro;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltevel.iit.R;
import com.soltevel.utils.Utils;

/**
 * The banner ad of the free version on the page that is showing.
 * MODE_SINGLE_VIEW places a new banner in the page's ll_advertising; MODE_STUDY uses the page's
 * own adView.
 */
public class LocalAds {
	public static final int MODE_SINGLE_VIEW = 1;
	public static final int MODE_STUDY = 2;
	/** A banner is reloaded at most once in this many seconds, unless forced. */
	static final long AD_REFRESH_SECONDS = 60;

	/**
	 * One banner is shared by every page. Each initAd replaces it, so the page that called initAd
	 * last holds it.
	 */
	static AdView adView;
	static long adTime;

	public static void initAd(Activity activity, int mode) {
		if (mode == MODE_SINGLE_VIEW) {
			adView = new AdView(activity);
			((LinearLayout) activity.findViewById(R.id.ll_advertising)).addView(adView);
		} else {
			adView = activity.findViewById(R.id.adView);
		}
	}

	public static void loadAd(Activity activity) {
		adView.loadAd(new AdRequest.Builder().build());
		// The load time is kept in whole seconds, to compare with AD_REFRESH_SECONDS.
		adTime = System.currentTimeMillis() / 1000;
	}

	/** Shows a fresh banner when forced or when the current one is old; never on PRO. */
	public static void showAd(Activity activity, boolean force) {
		// Nothing is shown before initAd has set a banner.
		if (adView == null || Utils.isPRO(activity))
			return;
		// adTime starts at 0, so the first call always loads. After a load at 1000 s, a call at
		// 1059 s does nothing and one at 1060 s reloads.
		if (force || (System.currentTimeMillis() / 1000 - adTime) >= AD_REFRESH_SECONDS) {
			adView.setVisibility(View.VISIBLE);
			loadAd(activity);
		}
	}
}
