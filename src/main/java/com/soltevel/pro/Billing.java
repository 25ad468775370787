/*
 * Sells PRO through Google Play Billing as a one-time product or a monthly subscription, and
 * restores earlier purchases. The Billing screen builds a BillingClient kept in a static field;
 * buttons call launchBillingFlow, which looks up the product and opens Play's purchase dialog, and
 * the results come back to purchasesUpdatedListener. handlePurchase acknowledges completed
 * purchases through that static client and passes each SKU to checkSKUConfigurePremium, which sets
 * the static PRO flags and, for the lifetime product, writes the premium file shared with
 * ActivateKey. getPurchaseDetails can be called from any context with its own client to query
 * owned items and run them through the same handlePurchase path.
 */
package com.soltevel.pro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.soltevel.iit.R;
import com.soltevel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Billing extends Activity {

    /**
     * Static PRO flags live only in memory for the process; only the one-time purchase and key
     * activation also leave a file behind.
     */
    public static boolean PRO_LIFE = false;
    public static boolean PRO_MONTHLY = false;
    public static boolean PRO_COINS = false;
    public static boolean PRO_CODE_ACTIVATED = false;
    public static String LOG_TAG = "Billing";
    /**
     * The product IDs must match those set up in the Play Console; launchBillingFlow picks the
     * product type by which of these fields is passed.
     */
    public static String SKU_MONTHLY_RENEWAL = "monthly_sana";
    public static String SKU_BIT_PURCHASE = "bit";
    public static String SKU_ONE_TIME_PURCHASE = "premium";

    Button bPro;
    Button bSubscribe;
    Button bHelp;
    Button bBack;
	/**
	 * Static so the static handlePurchase and consumePurchase can reach it; it's null until a
	 * Billing screen is created and after onDestroy ends a ready connection.
	 */
	public static BillingClient billingClient;
	private PurchasesUpdatedListener purchasesUpdatedListener;
	public static  AcknowledgePurchaseResponseListener ackPurchaseResponseListener;
	ImageView bTop;
    /**
     * Context used by checkSKUConfigurePremium to save the premium file; set by onCreate or
     * getPurchaseDetails.
     */
    public static Context thisContext; 

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payscreen);
        
        bTop           = (ImageView)findViewById(R.id.bTop);
        bHelp          = (Button)findViewById(R.id.bHelp);
        bPro           = (Button)findViewById(R.id.bPremium);
        bSubscribe     = (Button)findViewById(R.id.bSubscribe);
        bBack          = (Button)findViewById(R.id.bGoBack);
        
   
        bHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
            			"mailto", "support@mail.example", null));
            	i.putExtra(Intent.EXTRA_SUBJECT, "Info on PRO upgrade "+getResources().getString(R.string.app_name));
            	try {
				   startActivity(Intent.createChooser(i, "Send email .."));
                } catch (ActivityNotFoundException e) {
            	   Toast.makeText(Billing.this, "Email app not found, write to us at feedback@mail.example",Toast.LENGTH_SHORT).show();                               
                }
            }
        });
        bPro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
            	launchBillingFlow(SKU_ONE_TIME_PURCHASE);
            }
        });
        bBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
            	finish();
            }
        });
        bSubscribe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
            	launchBillingFlow(SKU_MONTHLY_RENEWAL);
            }
        });
        // The top image leads to the key-entry screen and closes this one.
        bTop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent;
                finish();
                myIntent = new Intent(Billing.this, ActivateKey.class);
                startActivity(myIntent);      	
            }        	
        });
        
        /**
         * PURCHASE HANDLING 
         */
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
        	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
           	    // A purchase list is only handled with an OK result; every other code is just
           	    // logged and grants nothing.
           	    if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) &&
            		 (purchases != null)) {
                    Log.v(LOG_TAG,"onPurchaseUpdated OK : "+billingResult);
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    Log.v(LOG_TAG,"onPurchaseUpdated USER_CANCELLED : "+billingResult);
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                	Log.v(LOG_TAG,"onPurchaseUpdated ITEM OWNED ALREADY");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                	Log.v(LOG_TAG,"onPurchaseUpdated BILLING UNAVAIALBLE");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                	Log.v(LOG_TAG,"onPurchaseUpdated ITEM UNAVAIALBLE");
                } else {
                	Log.v(LOG_TAG,"onPurchaseUpdated ERROR UNKNOWN");
                } 
            }
        };
        ackPurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        	@Override
        	public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        		if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            		Log.v(LOG_TAG,"ackPurchaseResponseListener - Billing ACKNOWLEDGED");
            	} else {
            		Log.v(LOG_TAG,"onAckPurchaseResponse : "+billingResult);
            	}
        	}
        };
        // Pending purchases must be enabled on the builder; such purchases arrive in PENDING state
        // and handlePurchase skips them.
        billingClient = BillingClient.newBuilder(this)
        		.setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Start setup. 
        billingClient.startConnection(new BillingClientStateListener() {

			@Override
			public void onBillingServiceDisconnected() {
				Log.v(LOG_TAG,"onBilling Service Disconnected .. TODO: Restart the connection on next request");
			}

			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// Nothing is retried when setup fails or the service disconnects;
				// launchBillingFlow calls the client regardless.
				if(billingResult.getResponseCode()!= BillingClient.BillingResponseCode.OK) {
				   Log.v(LOG_TAG,"onBilling Setup Finished .. Errors, returning");
				   return;
				}
		        Log.v(LOG_TAG,"onBilling Setup Finished .. ready to launch Billing flow");
			}
        });        
        // Saved last, after the client is built, so later static calls can write the premium file.
        thisContext = this;
    }
    /**
     * launchBillingFlow : queries the SKU details and launches the purchase dialog
     * @param item SKU to be purchased
     */
    private void launchBillingFlow(String item) {
    	Log.v(LOG_TAG,"launchBillingFlow : Initiated");
    	List<String> l = new ArrayList<>();
     	l.add(item); 
    	SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
    	// Compares by reference, so callers must pass the SKU constant fields themselves; the two
    	// in-app items get INAPP, anything else is queried as a subscription.
    	if((item==SKU_BIT_PURCHASE) ||  (item==SKU_ONE_TIME_PURCHASE))
    	   params.setSkusList(l).setType(BillingClient.SkuType.INAPP);
    	else
    	   params.setSkusList(l).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
			        @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                    		List<SkuDetails> skuDetailsList) {
                       // Only the list is checked, not the result code; an empty or null list
                       // means the product wasn't found.
                       if ((skuDetailsList != null) && (!skuDetailsList.isEmpty())) {
               	            Log.v(LOG_TAG,"launchBillingFlow : onSkuDetailsResponse : "+billingResult);
	                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
	                                .setSkuDetails(skuDetailsList.get(0))
	                                .build();
	           	            Log.v(LOG_TAG,"launchBillingFlow : About to initiate launchBillingFlow");
	                        // The returned code only says whether the dialog opened; the purchase
	                        // outcome goes to purchasesUpdatedListener.
	                        BillingResult responseCode = billingClient.launchBillingFlow(Billing.this, flowParams);
	               	        Log.v(LOG_TAG,"launchBillingFlow : responseCode : "+responseCode.getResponseCode());
                       } else {
	               	       Log.e(LOG_TAG,"launchBillingFlow : skuDetailsList is empty !");
        	               Toast.makeText(Billing.this, "Purchase Item not found",Toast.LENGTH_SHORT).show();                               
                       } 	
                    }
                });
    }
    
    
    /**
     * Shared by the live purchase listener and the restore query in getPurchaseDetails, so a
     * restored purchase goes through the same acknowledge and unlock steps.
     */
    public static void handlePurchase(Purchase purchase) {
    	// Pending, unspecified or any non-PURCHASED state returns early and grants nothing.
    	if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
    		Log.v(LOG_TAG,"handlePurchase - PENDING PURCHASE");
    		return;
    	} else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
    		Log.v(LOG_TAG,"handlePurchase - UNSPECIFIED STATE ERR1");
    		return;
    	} else if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
    		// Invalid purchase
    		Log.v(LOG_TAG,"handlePurchase - UNSPECIFIED STATE ERR2");
    		return;
    	} else { 
	    	Log.v(LOG_TAG,"handlePurchase - PURCHASED");
	        // Acknowledge the purchase if it hasn't already been acknowledged.
	        if (!purchase.isAcknowledged()) {
	        	AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
	                .newBuilder()
	                .setPurchaseToken(purchase.getPurchaseToken())
	                .build();
	        	Log.v(LOG_TAG,"handlePurchase - Billing client Acknowledging purchase");
           	    // Uses the static billingClient, so it must be set when this runs, including on
           	    // the getPurchaseDetails path.
           	    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchaseResponseListener);
	        }
	        // A purchase may carry several SKUs; at most the first two are applied.
	        ArrayList<String> aL = purchase.getSkus();
	        if(aL.size()==0) {
	        	Log.i(LOG_TAG,"handlePurchase - NOTHING PURCHASED (aL=0)");
	        	return;
	        }
	        // Always true here, since an empty list returned just above.
	        if(aL.size()>=1) {
	        	String  pSku = aL.get(0).toString(); 
	        	checkSKUConfigurePremium(pSku);
	        }
	        if(aL.size()>=2) {
	        	String  pSku = aL.get(1).toString(); 
	        	checkSKUConfigurePremium(pSku);

	        }	
    	}
	 }
    /**
     * checkSKUConfigurePremium : enables the PRO flags for a purchased SKU
     * @param pSku
     */
    public static void checkSKUConfigurePremium(String pSku) {
        Log.i(LOG_TAG,"checkSKUConfigurePremium : SKU="+pSku);
        // matches takes a regular expression, but these IDs hold only letters and underscores, so
        // it acts as a whole-string comparison: "premium" passes, "premium2" doesn't.
        if(pSku.matches(SKU_ONE_TIME_PURCHASE)) {
        	PRO_LIFE = true;
        	// The lifetime purchase also writes the marker that ActivateKey.checkPremiumFile
        	// reads, so it survives restarts; the monthly flag below is in memory only.
        	Utils.savePrivateFile(thisContext, ActivateKey.premiumFile, "PREMIUM");
        } else if(pSku.matches(SKU_MONTHLY_RENEWAL)) {
          	PRO_MONTHLY = true;
        }
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
    	// The static client is ended and cleared only if it is connected; otherwise the field
    	// keeps its value.
    	if (billingClient!=null) {
    		if(billingClient.isReady()==true) {
              billingClient.endConnection();
              billingClient = null;
    		}
    	}
 	}

	
	/** 
	 * Handle item consumption
	 * @param purchase
	 */
    public static void consumePurchase(Purchase purchase) {
       // Consuming a purchase through the static client lets the same item be bought again.
       ConsumeParams consumeParams = 
			ConsumeParams.newBuilder()
			    .setPurchaseToken(purchase.getPurchaseToken())
			    .build();
       ConsumeResponseListener listener = new ConsumeResponseListener() {
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						// Handle the success of the consume operation.
						Log.v(LOG_TAG, "handlePurchase - CONSUMED");
					}
				}
		};
		Log.v(LOG_TAG, "handlePurchase - BillingResult OK, Consuming in async");
		billingClient.consumeAsync(consumeParams, listener);
     }
    public static void getPurchaseDetails(Context thisContext) {
    	// The builder needs a purchase listener; this one ignores updates since only the
    	// owned-items query below is used.
    	PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
       	    public void onPurchasesUpdated(BillingResult billingResult,List<Purchase> purchases) {}
        };
        PurchasesResponseListener purRespListener = new PurchasesResponseListener() {

			@Override
			public void onQueryPurchasesResponse(BillingResult billingResult,
					List<Purchase> purchases) {
		        
		    	if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)) {
		    		// An OK result with no purchases means nothing owned of that type.
		    		if(  (purchases == null) || (purchases.size()==0))
		    		{
		    			Log.v(LOG_TAG,"onQueryPurchasesResponse : Null Purchases "+billingResult);
		    			return;
		    		}
                    Log.v(LOG_TAG,"onQueryPurchasesResponse OK : "+billingResult);
                    for (Purchase purchase : purchases){
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    Log.v(LOG_TAG,"onQueryPurchasesResponse USER_CANCELLED : "+billingResult);
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                	Log.v(LOG_TAG,"onQueryPurchasesResponse ITEM OWNED ALREADY");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                	Log.v(LOG_TAG,"onQueryPurchasesResponse BILLING UNAVAIALBLE");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                	Log.v(LOG_TAG,"onQueryPurchasesResponse ITEM UNAVAIALBLE");
                } else {
                	Log.v(LOG_TAG,"onPurchaseUpdated  UNKNOWN STATE");
                } 

				
			}
        };
	   // Its own client, so restoring works without the Billing screen or its static client.
	   final BillingClient bClient =  BillingClient.newBuilder(thisContext)
    	    .setListener(purchasesUpdatedListener)
    	    .enablePendingPurchases()
    	    .build();
       bClient.startConnection(new BillingClientStateListener() {

		@Override
		public void onBillingSetupFinished(BillingResult billingResult) {
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				 // Both product types are queried with the same listener, so lifetime and
				 // subscription purchases pass through handlePurchase one after another.
				 bClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purRespListener);
				 bClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, purRespListener);
			}	
		}

		@Override
		public void onBillingServiceDisconnected() {
		}
       	
       });
	   // Lets checkSKUConfigurePremium save the premium file when the Billing screen was never
	   // opened.
	   Billing.thisContext = thisContext;
	
    }
    
}
