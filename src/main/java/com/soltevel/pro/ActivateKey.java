/*
 * Unlocks PRO by checking an eight-digit key typed by the user against a per-install three-digit
 * ID and the three-digit APP_CODE resource. The ID is made once and kept in a private file; the
 * screen shows it so the user can send it by email to ask for a key. When the Go button is
 * pressed, activateViaKey checks the text's length and format, then activateViaCode compares six
 * of the key's digits with digits of the ID and APP_CODE. On a match it writes the premium file,
 * which checkPremiumFile (also called by Billing) reads later to set Billing.PRO_CODE_ACTIVATED.
 */
package com.soltevel.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.iit.R;
import com.soltevel.utils.Utils;

import java.util.Random;

/**
* ActivateKey : unlocks the PRO features with an 8-digit activation key.
*             A 3-digit ID is generated once and saved locally; the user sends it to get a key.
*             The key digits are checked against this ID and the 3-digit APP_CODE resource.
*/ 

public class ActivateKey extends Activity {

	public static String LOG_TAG = "ActivateKey";
	Button bKeyGo;
	Button bHelp;
	Button bPro;
	Button bSubscribe;
	EditText eCode;
	
    /**
     * Private file that holds the three-digit ID, so the same ID is shown and checked across
     * launches.
     */
    String PathCode = "_codeap.dat";
    // premiumFile - says if premium feature unlocked successfully by code/subscription
    public static String premiumFile = "Premium.dat";

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Uses the same payscreen layout as Billing, so the purchase buttons are hidden below and
        // the key-entry block is shown.
        setContentView(R.layout.payscreen);
        
    	bKeyGo = (Button)findViewById(R.id.bKeyGo);
        bHelp  = (Button)findViewById(R.id.bHelp);
        bPro  = (Button)findViewById(R.id.bPremium);
        bSubscribe = (Button)findViewById(R.id.bSubscribe);
        eCode = (EditText)findViewById(R.id.eActivationCode);
        ((LinearLayout)findViewById(R.id.lKey)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tID)).setText("ID:"+retrieveThreeDigitID());
        bPro.setVisibility(View.GONE);
        bSubscribe.setVisibility(View.GONE);
 
        bHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
            	i.putExtra(Intent.EXTRA_SUBJECT, "Activation of "+getResources().getString(R.string.app_name)+" ");
            	startActivity(Intent.createChooser(i, "Send email .."));
            }
        });

        bKeyGo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(activateViaKey()) {
            		Toast.makeText(ActivateKey.this, "App upgraded to PRO on your device, restart the app once",Toast.LENGTH_SHORT).show();
            		// The screen closes only on success; a wrong key leaves it open for another
            		// try.
            		ActivateKey.this.finish();
            	} else {
                    // activateViaCode already showed its own toast for digit mismatches, so a
                    // wrong key can give two toasts in a row.
                    Toast.makeText(ActivateKey.this, "Invalid activation code, CHECK",Toast.LENGTH_SHORT).show();		
            	}
            }
        });
    }
	
    

	/**
	 * activateViaKey : Called when user presses Go button
	 */
	private boolean activateViaKey() {
		// If the entry field is hidden, the key is rejected without reading it.
		if(!(eCode.getVisibility()==View.VISIBLE)) 
			return false;
		Integer key=0;
		String k = eCode.getText().toString();
		String fileCode = retrieveThreeDigitID();
		// The key must be exactly eight characters and the stored ID at least three; the text is
		// logged on rejection.
		if((k.isEmpty()) || (k.length()!=8) || (fileCode.length()<3)) {
			Log.v(LOG_TAG,"activateViaKey: key = "+k+", fileCode="+fileCode);
			return false;
		}			
		try {
			// Anything Integer.valueOf can't parse, such as letters or spaces, fails here and
			// rejects the key.
			key = Integer.valueOf(k);
        } catch (NumberFormatException nfe) {
            return false;
        }
		return (activateViaCode(fileCode,key)); 
	}
    /**
     * activateViaCode : Verify if the code entered is valid or not - DECODE LOGIC !!!
     * @param fileCode the locally saved 3-digit ID
     * @param key the 8-digit activation key
     * @return true if the key matches and the premium file got saved
     */
    private boolean activateViaCode(String fileCode, int key) {
		// APP_CODE is parsed outside the try, so the resource must hold an integer or this throws.
		int iCode = Integer.parseInt(this.getResources().getString(R.string.APP_CODE));
	    int[] d = {0,0,0};
	    // Splits APP_CODE into hundreds, tens and units digits.
	    d[0] = (iCode/100)%10;
	    d[1] = (iCode/10)%10;
	    d[2] = (iCode)%10;
	    try{
	    	// fileCode is reused into the same iCode variable, now holding the ID.
	    	iCode = Integer.parseInt(fileCode.trim());
	    } catch (NumberFormatException e) {
			return false;
	    }
		int[] dC = {0,0,0};
		dC[0] = (iCode/100)%10;
		dC[1] = (iCode/10)%10;
		dC[2] = (iCode)%10;
        int[] dK = {0,0,0,0,0,0,0,0,0,0};
        // dK[1] is the key's leftmost digit and dK[8] its rightmost; dK[0] and dK[9] stay zero.
        dK[1] = (key/10000000)%10;
        dK[2] = (key/1000000)%10;
        dK[3] = (key/100000)%10;
        dK[4] = (key/10000)%10;
        dK[5] = (key/1000)%10;
        dK[6] = (key/100)%10;
        dK[7] = (key/10)%10;
        dK[8] = (key)%10;
        // Conditions/Tests
        if(dK[1] != dC[0]) {
        	Toast.makeText(this.getApplicationContext(), "Invalid activation code",Toast.LENGTH_SHORT).show();                               
        	return false;
        }
        if(dK[3] != d[0]) {
            Toast.makeText(this.getApplicationContext(), "Invalid activation code",Toast.LENGTH_SHORT).show();                               
            return false;                   	
        }
        if(dK[4] != (9-dC[1])) { 
            Toast.makeText(this.getApplicationContext(), "Invalid activation code",Toast.LENGTH_SHORT).show();                               
            return false;
        }
        if(dK[5] != d[2]) {
            Toast.makeText(this.getApplicationContext(), "Invalid activation code",Toast.LENGTH_SHORT).show();                               
            return false;                   	
        }
        if(dK[6] != (9-dC[2])) {
        	Toast.makeText(this.getApplicationContext(), "Invalid activation code",Toast.LENGTH_SHORT).show();                               
            return false;                   	
        }
        if(dK[7] != (9-d[1])) {
            Toast.makeText(this.getApplicationContext(), "Invalid activation code",Toast.LENGTH_SHORT).show();                               
        	return false;
        }        
        Toast.makeText(this.getApplicationContext(), "Activation successful, configuring .. ",Toast.LENGTH_SHORT).show();                                           
        // Writing the marker file is what makes the unlock persist; checkPremiumFile looks for
        // this text.
        Utils.savePrivateFile(this, premiumFile, "PREMIUM");
        return true;
	}
	

	private String retrieveThreeDigitID() {
        Random r;
        String ds= Utils.readPrivateFile(this,PathCode);
        // nextInt(899) gives 0 to 898, so the ID is 101 to 999 and always has a nonzero hundreds
        // digit.
        if(ds.length()<3) { // no ID saved yet: generate one between 101 and 999
	        r = new Random();        
	        ds = String.valueOf(r.nextInt(899) + 101);
	        Utils.savePrivateFile(this,PathCode, String.valueOf(ds));
        }
        return ds;
    }
    /**
     * checkPremiumFile : checks if the premium file marks the app as PRO
     * @param todoContext
     * @return true if the premium file contains PREMIUM
     */
    public static boolean checkPremiumFile(Context todoContext) {
        // A missing marker is treated as not PRO; any content containing PREMIUM counts.
        String pf = Utils.readPrivateFile(todoContext,premiumFile);
        if(pf==null) 
        	return false;
        if(pf.contains("PREMIUM")==true) {
        	// Sets the shared Billing flag as a side effect, so callers get the flag set by
        	// asking.
        	Billing.PRO_CODE_ACTIVATED = true;
        	Log.v(LOG_TAG,"checkPremiumFile = TRUE");
        	return true;
        } else {
        	return false; 
        }
    }     
   
}
