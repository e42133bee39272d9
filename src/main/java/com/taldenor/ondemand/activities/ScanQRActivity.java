/*
 * Runs a camera barcode scanner that passes decoded codes back to the screen that launched it.
 * Because an Intent cannot carry callbacks, the two launch methods store them in static fields
 * that onCreate then reads. Codes arrive repeatedly through barcodeResult, which drops a code
 * equal to the one just before it. In single mode the screen closes on the first accepted code. In
 * continuous mode it stays open: it forwards each code to the caller, and the caller reports back
 * through the ScanMultipleGuides methods, which draw the progress bar, the message line and the
 * create dialog.
 */
package com.taldenor.ondemand.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.UtilsAdapter;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.models.RealmModels.Permissions;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.UserSession;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import timber.log.Timber;

/**
 * Camera scanner (zxing-android-embedded). Every code read goes to the caller's OnScanResult, which
 * puts it in the caller's field. Launched with AddScanMultipleGuides it scans continuously: each
 * code is also handed to the caller as a guide and as an item code, and the caller reports back
 * through this screen's ScanMultipleGuides side (progress, duplicates, the create question).
 * Without it the screen closes after the first code.
 */
public class ScanQRActivity extends AppCompatActivity implements ScanMultipleGuides, BarcodeCallback {

    /**
     * Tag for the Timber scan log.
     */
    private static final String TAG = ScanQRActivity.class.getSimpleName();
    /**
     * The two boolean extras below default to false when they are absent.
     */
    private static final String KEY_BEEP = "key_beep";
    private static final String KEY_ORIENTATION_LOCKED = "key_orientation_locked";
    /**
     * Matched in onRequestPermissionsResult to pick out this screen's own camera request.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 21;

    /**
     * Callers hand over callbacks, not request codes: the launching screen stays alive beneath this
     * one and is told of each code. Cleared in onDestroy so the caller is not kept alive.
     */
    private static OnScanResult onScanResult;
    /**
     * Null means single-scan mode. Both launch methods overwrite it.
     */
    private static AddScanMultipleGuides addScanMultipleGuides;

    private DecoratedBarcodeView mBarcodeView;
    /**
     * Null when beeping is off; every use checks for null.
     */
    private ToneGenerator mBeep;
    private ProgressBar mProgressBar;
    /**
     * Hidden until showMessage makes it visible.
     */
    private TextView mMessage;
    /**
     * The camera reads the same code on many frames in a row; only a new code counts.
     */
    private String mLastCode;

    public interface OnScanResult {
        void scanResult(String content);
    }

    /**
     * Expected order: addScanMultipleGuides once in onCreate, then onItemCodeScanned and
     * startAddGuideBehaviour for each new code, onAcceptCreate or onCancelCreate from the create
     * dialog, and finishActivity on Back.
     */
    public interface AddScanMultipleGuides {
        void addScanMultipleGuides(ScanMultipleGuides scanMultipleGuides);

        void onItemCodeScanned(String itemCode);

        void startAddGuideBehaviour(String guideCode);

        void onAcceptCreate();

        void onCancelCreate();

        void finishActivity();
    }

    /**
     * Single scan: closes after the first code.
     */
    public static void launchScanQRActivity(Activity activity, boolean beep, boolean orientationLocked, OnScanResult scanResult) {
        // The callbacks are set before startActivity, since onCreate reads them.
        onScanResult = scanResult;
        // Cleared so callbacks left by an earlier continuous launch cannot turn this launch into
        // continuous mode.
        addScanMultipleGuides = null;
        Intent intent = new Intent(activity, ScanQRActivity.class);
        intent.putExtra(KEY_BEEP, beep);
        intent.putExtra(KEY_ORIENTATION_LOCKED, orientationLocked);
        activity.startActivity(intent);
    }

    /**
     * Continuous scan: stays open until the driver leaves it or the caller is done.
     */
    public static void launchScanQRActivity(Activity activity, boolean beep, OnScanResult scanResult, AddScanMultipleGuides multipleGuides) {
        // No orientation extra is sent, so a continuous scan never locks orientation.
        onScanResult = scanResult;
        addScanMultipleGuides = multipleGuides;
        Intent intent = new Intent(activity, ScanQRActivity.class);
        intent.putExtra(KEY_BEEP, beep);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);

        if (getIntent().getBooleanExtra(KEY_ORIENTATION_LOCKED, false)) {
            // Keeps whatever orientation the screen has at launch.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        if (getIntent().getBooleanExtra(KEY_BEEP, false)) {
            // Released in onDestroy.
            mBeep = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        mProgressBar = findViewById(R.id.scan_progress);
        mMessage = findViewById(R.id.scan_message);
        mBarcodeView = findViewById(R.id.barcode_scanner);
        mBarcodeView.setStatusText(getString(R.string.scan_hint));
        // Continuous decoding calls barcodeResult for every decoded frame, not just once.
        mBarcodeView.decodeContinuous(this);

        if (addScanMultipleGuides != null) {
            // Hands this screen to the caller so the caller can report progress and results back
            // to it.
            addScanMultipleGuides.addScanMultipleGuides(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts only with permission. Otherwise the request's answer arrives in
        // onRequestPermissionsResult, which resumes the camera or closes the screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mBarcodeView.resume();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera while the screen is not in the foreground.
        mBarcodeView.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CAMERA_PERMISSION_REQUEST) return;
        // An empty grantResults counts as a denial, so the screen closes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mBarcodeView.resume();
        } else {
            Toast.makeText(this, R.string.camera_permission_needed, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBeep != null) {
            // Frees the tone generator created in onCreate.
            mBeep.release();
        }
        // Only the screen that owns the callbacks clears them; a newer launch may have set its own.
        if (isFinishing()) {
            onScanResult = null;
            addScanMultipleGuides = null;
        }
    }

    /**
     * Leaving the continuous scanner also closes the caller's screen (the add-guides screen goes
     * back to the guide list, which already holds the scanned guides).
     */
    @Override
    public void onBackPressed() {
        if (addScanMultipleGuides != null) {
            addScanMultipleGuides.finishActivity();
        }
        // The caller is told first, then this screen finishes normally.
        super.onBackPressed();
    }

    /**
     * Called by the camera's decoder for every frame that holds a code.
     */
    @Override
    public void barcodeResult(BarcodeResult result) {
        String code = result.getText();
        // Only the previous code is compared. Frames reading A, A, B, A deliver A, B, A.
        if (code == null || code.equals(mLastCode)) return;
        mLastCode = code;
        Timber.tag(TAG).d("Scanned %s", code);
        if (mBeep != null) {
            mBeep.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
        // The caller's field gets the code first: the guide lookup reads that field.
        if (onScanResult != null) {
            onScanResult.scanResult(code);
        }
        // Single mode: the screen closes after the first accepted code, and the multi-guide calls
        // are skipped.
        if (addScanMultipleGuides == null) {
            finish();
            return;
        }
        // The item code is reported before the guide lookup starts.
        addScanMultipleGuides.onItemCodeScanned(code);
        addScanMultipleGuides.startAddGuideBehaviour(code);
    }

    @Override
    public void showProgress() {
        // The progress bar and the message line are driven by the caller in continuous mode.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkUnAvailable() {
        showMessage(getString(R.string.connection_error));
    }

    @Override
    public void showScannedItemCode(String itemCode) {
        // Fills the item_code string with the scanned code.
        showMessage(getString(R.string.item_code, itemCode));
    }

    /**
     * Same question as the add-guides screen: creating needs both add permissions; without them
     * accepting only dismisses it.
     */
    @Override
    public void showDialogCreateDispatch() {
        // With no logged user, or no permissions, canCreate is false.
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        Permissions permissions = user != null ? user.getPermissions() : null;
        // Both add permissions are required.
        final boolean canCreate = permissions != null && permissions.isCanAdd() && permissions.isCanAddOrderApp();
        UtilsAdapter.showAddGuideAlertDialog(canCreate, this, new UtilsAdapter.AddGuideAlertDialogCallBack() {
            @Override
            public void onCancel() {
                if (addScanMultipleGuides != null) addScanMultipleGuides.onCancelCreate();
            }

            @Override
            public void onAccept() {
                // The callbacks may have been cleared if the screen was destroyed while the dialog
                // was open.
                if (addScanMultipleGuides == null) return;
                if (canCreate) {
                    addScanMultipleGuides.onAcceptCreate();
                } else {
                    // Accepting without permission is reported as a cancel, so the caller always
                    // gets exactly one of the two calls.
                    addScanMultipleGuides.onCancelCreate();
                }
            }
        });
    }

    @Override
    public void guideCodeAlreadyCreated(String message) {
        // The caller's message is shown as given.
        showMessage(message);
    }

    /**
     * Without the automatic scanner the add-guides screen closes after one guide, so this one does
     * too.
     */
    @Override
    public void guideCodeAddedToRoute(String message) {
        // Fills guides_added with the caller's message.
        showMessage(getString(R.string.guides_added, message));
        // With the automatic scanner on, the screen stays open for the next code.
        if (!new PreferencesManager(this, null).automaticScanner()) {
            finish();
        }
    }

    /**
     * Replaces any earlier message.
     */
    private void showMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }
}
