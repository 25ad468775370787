/*
 * Awards coins for time and results in study sessions and shows whether enough have been saved to
 * unlock PRO. The session timer is static: updateStart records a start second, updatePause adds
 * elapsed seconds to spentSeconds, and addCoins uses the total with the marks and answers to work
 * out an award capped at 10, then adds it to the total in a private file. The screen compares that
 * total with the CoinsNeeded resource, shows the upgrade instructions once it's reached, and
 * offers a path to Billing.
 */
package com.soltevel.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.iit.R;
import com.soltevel.utils.Utils;

/**
 * Functionality: UPGRADE TO PRO BY EARNING COINS
 * Coins.java:
 * Earn coins that allow you to unlock PRO level versions  
 */
public class Coins extends Activity {
    
    /**
     * Private file holding the coin total as decimal text.
     */
    public static String CoinsFile = "CoinsFile2";
    /**
     * Start of the current timed stretch in epoch seconds; 0 means no stretch is running and
     * updatePause adds nothing.
     */
    public static long startTime;
    public static long spentSeconds;
    /**
     * Starting total returned while the coins file is still empty.
     */
    public static final int COINS_APP_LAUNCH = 25;
    public static String LOG_TAG = "Coins";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
        setContentView(R.layout.coins);
        final Button bUpgrade = (Button)findViewById(R.id.bUpgrade);
        final TextView tCoins = (TextView)findViewById(R.id.tCoins);
        final TextView tRemaining = (TextView)findViewById(R.id.tRemaining);
        String coins = "Coins earned: "+readCoins(this);
        tCoins.setText(coins);
        // CoinsNeeded must be an integer resource; zero or less left means the upgrade is
        // unlocked.
        int cLeft = Integer.parseInt(getResources().getString(R.string.CoinsNeeded))-readCoins(this);
        
        final Button bPay       = (Button)findViewById(R.id.bPay);
        
        bPay.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View v){
               	    finish();
                    Intent myIntent = new Intent(Coins.this, Billing.class);
                    startActivity(myIntent);
                }
          }
        );        
        
        if (cLeft > 0) {
        	tRemaining.setText("Coins needed to unlock : "+String.valueOf(cLeft));
        } else {
        	bUpgrade.setClickable(true);
        	bUpgrade.setEnabled(true);
        	bUpgrade.setText("Upgrade Instructions");
        	tRemaining.setText("Upgrade NOW ! \nYou earned necessary coins !");
        	bUpgrade.setOnClickListener(
        	   new View.OnClickListener() {
        		   @Override
                   public void onClick(View v) {
        	            ((TextView)findViewById(R.id.tDescLabel)).setText(getResources().getString(R.string.CoinsUpgradeInstructions));
            		    ((TextView)findViewById(R.id.tMLabel)).setText("Upgrade Instructions");
            		    bUpgrade.setClickable(true);
            		    Toast.makeText(getApplicationContext(), "Read the upgrade instructions", Toast.LENGTH_SHORT).show();
        	   } 
        	});
        }
    }

    /**
     * method : addCoins After a session ..
     *          To generate coins, there are some conditions to be met  
     * marks == 255 : coins only by the time spent
     * @param todoContext
     * @param marks
     * @param attempts
     */
    public static void addCoins(Context todoContext, int marks, int attempts) {
    	// PRO users earn no coins and the timer isn't updated.
    	if(Utils.isPRO(todoContext)==true) 
    		return;
    	// Adds the time since the last updateStart before it is used in the award.
    	updatePause();
        Log.v(LOG_TAG, "addCoins : Marks="+marks+"  Answered="+attempts+"  spentSeconds="+spentSeconds);
    	int nCoins = 0;
    	// 255 marks a time-only session: 130 s gives 130/50 = 2 coins, while 50 s or less gives
    	// none.
    	if(marks==255) {
    		if(spentSeconds>50) {
    		    nCoins = (int) (spentSeconds/50); // 1 coin every 50 seconds
    		}
    	} else {
    		if(marks<3) {
     		   Toast.makeText(todoContext, "Oops, not enough marks to get coins. \nTry again",Toast.LENGTH_LONG).show();
    		   return;
    		} else {
      		   // Requires at least 4 s per answer and 5 s per mark. With 12 marks, 20 answers and
      		   // 300 s, both hold and the award is 12/4+20/10+300/60 = 3+2+5 = 10, using integer
      		   // division.
      		   if( (spentSeconds<(4*attempts)) || (spentSeconds<(5*marks))) {
      		      Toast.makeText(todoContext, "Oops, criteria not met to get coins. \nTry again",Toast.LENGTH_LONG).show();
      		      return;
      		   } else { 	
    		      nCoins = (int) ( (marks/4)+(attempts/10)+(spentSeconds/60)); //weighted criteria
    		   }
    		}  
    	}
    	// At most 10 coins per call, whatever the weighted total.
    	if (nCoins > 10) 
    		nCoins = 10;
    	int xtra = readCoins(todoContext) + nCoins;
    	Utils.savePrivateFile(todoContext,CoinsFile, String.valueOf(xtra));
    	Log.v(LOG_TAG,"addCoins : Newly added ["+nCoins+"] Total ["+xtra+"]");
    	// Stops the running stretch so repeated calls don't count the same time again;
    	// spentSeconds itself is kept until initTimer clears it.
    	Coins.startTime = 0; 
    	if(nCoins==0) 
  		   Toast.makeText(todoContext, "Oops, criteria not met to get coins. \nTry again",Toast.LENGTH_LONG).show();
    	else
    	   Toast.makeText(todoContext, "Congrats, "+nCoins+" coins have got added.\n Keep studying !",Toast.LENGTH_LONG).show();
    }
    
    public static int readCoins(Context todoContext) {
        String coins = Utils.readPrivateFile(todoContext,CoinsFile);
        // An empty file means a first launch and gives the 25-coin start; any other text must
        // parse as an integer or parseInt throws.
        coins = coins.trim();
        int xtra = 0;
        if(coins.length()>0) { 
           xtra = Integer.parseInt(coins);  
        } else {
           xtra = COINS_APP_LAUNCH;		
        }
        return xtra;
    }
    
    public static void initTimer() {
    	spentSeconds = 0;
    }
    /**
     * Must run before updatePause; while startTime is 0 no time is counted.
     */
    public static void updateStart() {
    	startTime = System.currentTimeMillis() / 1000L;
    }
    public static void updatePause() {
    	if(startTime==0) return;
    	long diff = (System.currentTimeMillis() / 1000L) - startTime;
    	spentSeconds += diff;
        Log.v(LOG_TAG, "updatePause : spentSeconds = "+spentSeconds);
    }
}
