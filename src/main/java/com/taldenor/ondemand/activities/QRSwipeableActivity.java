/*
 * Shows a full-screen QR code built from a string passed in the launching intent, and lets the
 * user dismiss it by tapping the code, pressing back or swiping from the top edge, while the swipe
 * progress fades a shadow backdrop.
 */
package com.taldenor.ondemand.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.barcode.BarcodeHelper;
import com.google.zxing.WriterException;
import com.liuguangqiang.swipeback.SwipeBackLayout;

public class QRSwipeableActivity extends FragmentActivity implements SwipeBackLayout.SwipeBackListener {

    /**
     * Intent extra key under which the caller passes the text to encode; onCreate reads it once
     * and renders it immediately.
     */
    public static final String QR_URL_BUDNLE = "QR_URL_BUDNLE";

    ImageView qrImage;
    ImageView imageShadowBackground;
    SwipeBackLayout swipeBackLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_swipeable);

        qrImage = findViewById(R.id.qr_image_id);
        imageShadowBackground = findViewById(R.id.image_background_shadow);

        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        swipeBackLayout = findViewById(R.id.swipeBackLayout);
        swipeBackLayout.setOnSwipeBackListener(this);
        // Restricts the swipe-back gesture to the top drag edge; the swipe listener registered
        // above feeds onViewPositionChanged.
        swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.TOP);

        Intent intent = getIntent();
        String data = intent.getStringExtra(QR_URL_BUDNLE);
        // If the extra is missing, getStringExtra yields null and that null is handed unchanged to
        // the QR generator.
        createQRImage(data);
    }

    private void closeActivity() {
        // The tap listener and the back key both end here, so the activity exits through its
        // transition instead of finishing abruptly.
        finishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void createQRImage(String data){
        try {
            qrImage.setImageBitmap(BarcodeHelper.generateQRBitmap(data));
        } catch (WriterException e) {
            // On an encoding failure the image view stays empty and the screen stays open; only a
            // short toast tells the user.
            Toast.makeText(this, R.string.error_generating_qr, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
        // fractionScreen grows as the layout is dragged away, so the shadow fades linearly:
        // dragged 30% of the screen gives alpha 1 - 0.3 = 0.7.
        imageShadowBackground.setAlpha(1 - fractionScreen);
    }
}
