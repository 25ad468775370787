package com.soltevel.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.soltevel.pro.ActivateKey;
import com.soltevel.pro.Billing;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Helpers shared by the pages: PRO state, network state, private files and raw text resources.
 */
public class Utils {

	/** PRO when the premium file is saved, or when a lifetime or monthly purchase is known. */
	public static boolean isPRO(Context context) {
		// Billing's flags are static fields read as they stand at this call.
		return ActivateKey.checkPremiumFile(context) || Billing.PRO_LIFE || Billing.PRO_MONTHLY;
	}

	public static boolean isNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/** Exact comparison: titles match only as written, trailing spaces included. */
	public static boolean stringCompare(String a, String b) {
		return a != null && a.equals(b);
	}

	/** Returns the private file's text, or "" when it is missing or unreadable. */
	public static String readPrivateFile(Context context, String fileName) {
		// A missing file throws FileNotFoundException, an IOException, so it reads as "".
		try (InputStream in = context.openFileInput(fileName)) {
			return readAll(in);
		} catch (IOException e) {
			return "";
		}
	}

	public static boolean savePrivateFile(Context context, String fileName, String data) {
		// MODE_PRIVATE replaces any earlier content of the file.
		try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			// UTF-8, to match the decoding in readAll.
			out.write(data.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Returns the text of the raw resource of that name, or null when there is none. */
	public static String readTxtFromResource(Context context, String resName) {
		int id = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
		// A result of 0 means no such resource. The null returned lets callers try another source.
		if (id == 0)
			return null;
		try (InputStream in = context.getResources().openRawResource(id)) {
			return readAll(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** Tells that an internet connection is needed: the dialog on a page, else a toast. */
	public static void showMsgInternet(Context context, int mode) {
		// The dialog needs an Activity window, so any other Context gets a toast.
		if (context instanceof Activity)
			CustomDialog.showDialog((Activity) context, mode);
		else
			Toast.makeText(context, "Internet connection needed", Toast.LENGTH_SHORT).show();
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// read blocks until at least one byte arrives, and returns -1 only at the end.
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		// Decoding once at the end keeps a multi-byte character whole even when it spans two
		// buffer reads.
		return out.toString("UTF-8");
	}
}
