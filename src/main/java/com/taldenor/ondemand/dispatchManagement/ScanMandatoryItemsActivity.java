/*
 * Runs a camera code scanner and unlocks the matching items in the dispatches picked for a route
 * each time a code is decoded. onCreate reads the dispatch ids and route id from the intent extras
 * and builds the presenter over an in-memory repository of those ids. It then keeps only the
 * route's unmanaged dispatches whose ids were passed, and starts scanning once camera permission
 * is held. Each decoded code shows a banner for two seconds, goes to the presenter as an unlock,
 * and the preview restarts only if the screen is still resumed.
 */
package com.taldenor.ondemand.dispatchManagement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Lifecycle;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.TaldenorActivity;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.itemsManagment.ItemsManagementContract;
import com.taldenor.ondemand.itemsManagment.ItemsManagementPresenter;
import com.taldenor.ondemand.models.DispatchRepositories;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ScanMandatoryItemsActivity extends TaldenorActivity implements
        ItemsManagementContract.View {

    public static final String TAG = "ScanMandatoryItemsActivity";

    /**
     * Milliseconds the scanned-code banner stays visible before it hides and the preview restarts:
     * 2000 ms is 2 s.
     */
    public static final long SCAN_CODE_LONG_PREVIEW = 2000;

    private ItemsManagementContract.UserActionsListener mActionsListener;
    private CodeScanner mCodeScanner;

    private long[] mDispatchesIds;
    private long mRouteId;
    /**
     * Filled once in onCreate by getUpdatedDispatchIds; only the dispatches held here are searched
     * when a code is decoded.
     */
    private final List<DispatchEntity> currentDispatchItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_mandatory_items);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The keys must match the ones written by launchRouteActivity.
        mDispatchesIds = getIntent().getExtras().getLongArray(
                "KEY_DISPATCHES_IDS");

        // Falls back to -1 when the route id extra is absent.
        mRouteId = getIntent().getExtras().getLong("KEY_ROUTE_ID", -1);

        mActionsListener = new ItemsManagementPresenter(this, DispatchRepositories
                .getInMemoryRepoInstance(mDispatchesIds));

        // Must run after mDispatchesIds and mRouteId are read, because it filters on both.
        getUpdatedDispatchIds();

        if (savedInstanceState != null) {
            Log.d(TAG, "onCreate: restoring from previous state");
        }

        setupComponents();

        // -1 is PackageManager.PERMISSION_DENIED; request code 123 is matched again in
        // onRequestPermissionsResult, which starts scanning once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1) {
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.CAMERA}, 123);
        } else {
            startScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only the camera permission was requested; a
        // denial leaves mCodeScanner null, so onResume and onPause skip it.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanning();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCodeScanner stays null until the permission is held and startScanning has run.
        if (mCodeScanner != null) {
            mCodeScanner.startPreview();
        }
    }

    @Override
    protected void onPause() {
        // Camera resources are freed on pause, so a later preview must go through startPreview
        // again, as done in onResume and the delayed runnable.
        if (mCodeScanner != null) {
            mCodeScanner.releaseResources();
        }
        super.onPause();
    }

    private void startScanning() {
        CodeScannerView scannerView = findViewById(R.id.scanner_view);

        LinearLayout textLinearLayout = findViewById(R.id.text_scanned_code_linear_layout);
        final TextView scannedTextView = findViewById(R.id.scanned_code_text_view);

        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // The views are only touched on the UI thread, so the banner update and the unlock
                // are posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Produces text such as "<text_code> <b>ABC123</b> <text_successful>",
                        // with the decoded code in bold between the two string resources.
                        Spanned text = HtmlCompat.fromHtml(getString(R.string.text_code) + " <b>"
                                + result.getText() + "</b> " + getString(R.string
                                .text_successful), HtmlCompat.FROM_HTML_MODE_COMPACT);
                        scannedTextView.setText(text);
                        textLinearLayout.setVisibility(View.VISIBLE);
                        unlockTheScannedItems(result.getText());
                        // After 2 s the banner hides, and the preview restarts only while the
                        // activity is resumed, since onPause released the camera.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                textLinearLayout.setVisibility(View.GONE);
                                if (getLifecycle().getCurrentState()
                                        .isAtLeast(Lifecycle.State.RESUMED)) {
                                    mCodeScanner.startPreview();
                                }
                            }
                        }, SCAN_CODE_LONG_PREVIEW);
                    }
                });
            }
        });
        // Tapping the scanner view restarts the preview early and hides the banner.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
                textLinearLayout.setVisibility(View.GONE);
            }
        });

        mCodeScanner.startPreview();
    }

    /**
     * Blank or whitespace-only codes are ignored. Matching ignores case, so "abc" unlocks an item
     * with code "ABC". Every matching item in every current dispatch is unlocked, so a code shared
     * by items in two dispatches unlocks both.
     */
    private void unlockTheScannedItems(String itemCode) {
        if(itemCode.trim().isEmpty()){
            return;
        }
        ItemEntity itemEntity;
        for (DispatchEntity dispatchEntity : currentDispatchItems) {
            for (ItemEntity item : dispatchEntity.getDispatchGuide().getItems()) {
                if(itemCode.equalsIgnoreCase(item.getItemCode())){
                    itemEntity = item;
                    mActionsListener.lockOrUnlockItem(itemEntity, false);
                }
            }
        }
    }

    protected void setupComponents() {

        Button buttonCancel = findViewById(R.id.cancel_button);
        Button buttonEndScan = findViewById(R.id.end_scan_button);

        // Both buttons only close the screen, because each unlock was already sent to the
        // presenter at scan time.
        buttonCancel.setOnClickListener(view -> finish());
        buttonEndScan.setOnClickListener(view -> finish());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void updateListView() {

    }

    @Override
    public void updateListView(List<ItemEntity> itemsModels) {

    }

    /**
     * Keeps the route's unmanaged dispatches whose id appears in mDispatchesIds. For example,
     * route dispatches 10, 11 and 12 with ids {11, 12, 99} give 11 and 12, and 99 is ignored. An
     * id repeated in the array adds that dispatch twice.
     */
    private void getUpdatedDispatchIds() {
        List<DispatchEntity> updatedDispatches = RouteDao.getDispatchesUnmanagedForRoute(mRouteId);

        for (DispatchEntity dispatch : updatedDispatches) {
            for (long id : mDispatchesIds) {
                if (dispatch.getDispatchId() == id) {
                    currentDispatchItems.add(dispatch);
                }
            }
        }
    }

    /**
     * Writes the two extras that onCreate reads back under the same keys.
     */
    public static void launchRouteActivity(Context context,
                                           long[] dispatchesIds, long routeId) {
        Timber.tag(TAG).d("Launching Activity");
        Intent intent = new Intent(context, ScanMandatoryItemsActivity.class);
        intent.putExtra("KEY_DISPATCHES_IDS", dispatchesIds);
        intent.putExtra("KEY_ROUTE_ID", routeId);

        context.startActivity(intent);
    }
}
