/*
 * Checks the upgrade pages. Coins starts at 25 coins and enables its upgrade button only at 500.
 * Billing shows a toast and stays unpaid when no purchase item is found, and key activation
 * rejects malformed codes. A purchase callback writes the premium file, which is enough for PRO
 * status and hides the ads on a paper list.
 */
package com.soltevel.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.billingclient.api.Purchase;
import com.soltevel.Pages;
import com.soltevel.config.EList;
import com.soltevel.config.QPConfig;
import com.soltevel.iit.R;
import com.soltevel.utils.Utils;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProTest {

	@After
	public void forgetPurchases() {
		Billing.PRO_LIFE = false;
		Billing.PRO_MONTHLY = false;
	}

	/**
	 * Opens Coins at its starting balance, 25 earned and 475 still needed, so 500 unlocks; the Pay
	 * button finishes Coins and starts Billing, which this helper returns.
	 */
	static Billing billingFromCoins() {
		Coins coins = Pages.open(Coins.class, new Intent());
		assertEquals("Coins earned: 25", Pages.text(coins.findViewById(R.id.tCoins)));
		assertEquals("Coins needed to unlock : 475", Pages.text(coins.findViewById(R.id.tRemaining)));
		assertFalse(coins.findViewById(R.id.bUpgrade).isEnabled());
		Pages.click(coins, R.id.bPay);
		assertTrue(coins.isFinishing());
		return Pages.follow(coins, Billing.class);
	}

	@Test
	public void enoughCoinsEnableTheUpgradeInstructions() {
		// 500 is exactly the 25 + 475 threshold shown above, enough to enable the upgrade button.
		Utils.savePrivateFile(Pages.context(), Coins.CoinsFile, "500");
		Coins coins = Pages.open(Coins.class, new Intent());
		assertTrue(coins.findViewById(R.id.bUpgrade).isEnabled());
		Pages.click(coins, R.id.bUpgrade);
		assertEquals(coins.getString(R.string.CoinsUpgradeInstructions), Pages.text(coins.findViewById(R.id.tDescLabel)));
	}

	@Test
	public void purchaseWithNoStoreStaysUnpaid() {
		Billing billing = billingFromCoins();
		Pages.click(billing, R.id.bPremium);
		// With no purchase item found, both buttons toast and neither grants PRO.
		assertEquals("Purchase Item not found", ShadowToast.getTextOfLatestToast());
		Pages.click(billing, R.id.bSubscribe);
		assertEquals("Purchase Item not found", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.isPRO(billing));
	}

	@Test
	public void activationRefusesWrongKeys() {
		Billing billing = billingFromCoins();
		Pages.click(billing, R.id.bTop);
		ActivateKey activate = Pages.follow(billing, ActivateKey.class);
		assertEquals(View.VISIBLE, activate.findViewById(R.id.lKey).getVisibility());
		// The shown ID is three digits with no leading zero, so it lies between 100 and 999.
		assertTrue(Pages.text(activate.findViewById(R.id.tID)).matches("ID:[1-9][0-9][0-9]"));

		// An empty key, a 7-digit key and an 8-digit key must each be refused, leaving the page
		// open and the premium file empty.
		for (String key : new String[]{"", "1234567", "12345678"}) {
			((EditText) activate.findViewById(R.id.eActivationCode)).setText(key);
			Pages.click(activate, R.id.bKeyGo);
			assertEquals("Invalid activation code, CHECK", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(activate.isFinishing());
		assertEquals("", Utils.readPrivateFile(activate, ActivateKey.premiumFile));
		assertFalse(Utils.isPRO(activate));
	}

	/**
	 * Builds a Purchase from the JSON the billing library reads, varying only purchaseState; the
	 * test shows 4 grants nothing and 0 grants PRO.
	 */
	static Purchase purchase(int state) throws JSONException {
		return new Purchase("{\"productId\":\"premium\",\"purchaseState\":" + state
				+ ",\"acknowledged\":true,\"purchaseToken\":\"token\"}", "signature");
	}

	@Test
	public void purchasedPremiumMakesProAndHidesTheAds() throws JSONException {
		Pages.launcher();
		Billing.handlePurchase(purchase(4));
		assertFalse(Utils.isPRO(Pages.context()));

		Billing.handlePurchase(purchase(0));
		assertEquals("PREMIUM", Utils.readPrivateFile(Pages.context(), ActivateKey.premiumFile));
		// With the static flag cleared again, isPRO can only be true because of the premium file
		// just written.
		Billing.PRO_LIFE = false;
		assertTrue(Utils.isPRO(Pages.context()));

		EList year = Pages.open(EList.class, new Intent(Pages.context(), EList.class).putExtra("Subject", QPConfig.QP_TITLE_2023));
		assertEquals(View.GONE, year.findViewById(R.id.ll_advertising).getVisibility());
		// Even with no network, a PRO user's tap on a paper still opens its dialog, titled with
		// the paper's name.
		Pages.noNetwork();
		Pages.tap((ListView) year.findViewById(R.id.listPiece), 0);
		assertEquals("2023 Maths", Pages.dialogTitle());
	}
}
