package com.soltevel.iit;

import android.app.Activity;
import android.os.Bundle;

import com.soltevel.config.BLauncherConfig;
import com.soltevel.pro.Billing;

/**
 * The app's start: restores purchases, opens the launcher page and steps aside.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Billing.getPurchaseDetails(this);
		BLauncherConfig.startLauncher(this, getIntent().getExtras());
		// Finishing here removes this page, so Back from the launcher does not return to it.
		finish();
	}
}
