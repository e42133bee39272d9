package com.taldenor.ondemand.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;

/**
 * Where "Up" from the start-route summary leads: making a new route. Routes are picked and built
 * in the pre-route flow now, so this screen hands over to it and closes.
 */
public class NewRouteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouteFlowActivity.launchRouteFlowActivity(this);
        // Finishing right after the launch keeps this empty screen off the back stack, so Back
        // from the route flow skips it.
        finish();
    }
}
