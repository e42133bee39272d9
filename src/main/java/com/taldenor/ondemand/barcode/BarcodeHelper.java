/*
 * Launches the scan screen from the given activity and writes the scanned text into a chosen
 * EditText, and also renders text as a QR bitmap. Callers pick the target field through
 * start(EditText, boolean) or startScannerWithContinuous. Both then launch the scan activity with
 * a callback that sends each result to onActivityResultBarcodeHelper, which strips leading zeroes
 * when the user's preferences ask for it. The target field is state shared by all calls, and the
 * most recent setter overwrites it.
 */
package com.taldenor.ondemand.barcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.EditText;

import com.taldenor.ondemand.activities.ScanQRActivity;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class BarcodeHelper {

	private static final String TAG = null;

	private Activity mCallingActivity;
	private UserModel mCurrentUser;
	/**
	 * Receives scan results. It stays set after a scan, so later results land in the same field
	 * until another field replaces it.
	 */
	private EditText targetEditText;

	public BarcodeHelper(Activity callingActivity, UserModel currentUser) {
		mCallingActivity = callingActivity;
		mCurrentUser = currentUser;
	}

	public void start(EditText editText, boolean condition) {
		targetEditText = editText;
		start(condition);
	}

	public void startScannerWithContinuous(EditText editText, ScanQRActivity.AddScanMultipleGuides addScanMultipleGuides) {
		targetEditText = editText;
		startActivityWithContinuous(addScanMultipleGuides);
	}

	/**
	 * Without a prior EditText the result is dropped and only logged, because targetEditText stays
	 * null.
	 */
	public void start(boolean condition) {
		ScanQRActivity.launchScanQRActivity(mCallingActivity, true, condition, new ScanQRActivity.OnScanResult() {
			@Override
			public void scanResult(String content) {
				onActivityResultBarcodeHelper(content);
			}
		});
	}

	/**
	 * Passes addScanMultipleGuides through to the scan activity. Each result still goes through
	 * onActivityResultBarcodeHelper.
	 */
	public void startActivityWithContinuous(ScanQRActivity.AddScanMultipleGuides addScanMultipleGuides) {
		ScanQRActivity.launchScanQRActivity(mCallingActivity, true, new ScanQRActivity.OnScanResult() {
			@Override
			public void scanResult(String content) {
				onActivityResultBarcodeHelper(content);
			}
		}, addScanMultipleGuides);
	}

	/**
	 * Returns the text actually placed in the field, after any zero stripping. It returns an empty
	 * string when there is no field, or when the content is null or empty, and in those cases the
	 * field is left unchanged.
	 */
	public String onActivityResultBarcodeHelper(String content) {

		if (targetEditText != null) {
			if (content != null && content.length() > 0) {
				// Preferences are read on every call with the current user, so a changed setting
				// applies to the next scan.
				PreferencesManager preferencesManager = new PreferencesManager(mCallingActivity.getBaseContext(), mCurrentUser);
				if (preferencesManager.removeLeadingZeroes()) {
					targetEditText.setText(removeLeadingZeroes(content));
				} else {
					targetEditText.setText(content);
				}
				// Moves the cursor to the end of the new text.
				targetEditText.setSelection(targetEditText.getText().length());
				return targetEditText.getText().toString();
			} else {
				Log.d(TAG, "Content is empty");
				return "";
			}
		} else {
			Log.d(TAG, "EditText is null");
			return "";
		}
	}

	/**
	 * Returns the substring from the first character that is not '0': "000120" gives "120", and an
	 * all-zero input such as "000" gives an empty string. Null or empty input is returned as is.
	 */
	public static String removeLeadingZeroes(String content) {
		if (content != null && !content.isEmpty()) {
			for (int i = 0; i < content.length(); i++) {
				if (content.charAt(i) != '0') {
					return content.substring(i);
				}
			}
			return "";
		} else {
			return content;
		}
	}

	public static Bitmap generateQRBitmap(String contents) throws WriterException {
		MultiFormatWriter writer = new MultiFormatWriter();
		// Asks for a 500 by 500 QR matrix. A WriterException from encoding reaches the caller.
		BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, 500, 500);

		BarcodeEncoder encoder = new BarcodeEncoder();
		return encoder.createBitmap(matrix);
	}
}
