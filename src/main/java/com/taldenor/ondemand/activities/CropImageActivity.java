/*
 * Activity that only inflates the activity_crop_image layout and has no logic beyond the standard
 * AppCompat creation.
 */
package com.taldenor.ondemand.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taldenor.ondemand.R;

public class CropImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
    }
}
