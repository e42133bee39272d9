package com.taldenor.ondemand.preRouteFlow.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.preRouteFlow.Fragments.ChangeVehicleFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.ReportVehicleProblemFragment;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Hosts one of the two vehicle screens of a route: changing its truck (ChangeVehicleFragment, which
 * syncs the route and posts a ChangeVehicleEvent) or describing a problem with it
 * (ReportVehicleProblemFragment). The kind and the route come as extras; the values match
 * DriverInfoStepFragment's REPORT_PROBLEM, CHANGE_VEHICLE and TRUCK_ROUTE.
 */
public class VehicleProblemActivity extends AppCompatActivity {

    private static final String TAG = VehicleProblemActivity.class.getSimpleName();
    public static final int REPORT_PROBLEM = 0;
    public static final int CHANGE_VEHICLE = 1;
    private static final String KEY_PROBLEM_TYPE = "problem_type";
    private static final String TRUCK_ROUTE = "truck_route";

    @Inject
    RouteService mRouteService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_problem);
        TaldenorApplication.getAppComponent().inject(this);

        int problemType = getIntent().getIntExtra(KEY_PROBLEM_TYPE, CHANGE_VEHICLE);
        RouteEntity route = getIntent().getParcelableExtra(TRUCK_ROUTE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(problemType == CHANGE_VEHICLE
                ? R.string.change_vehicle_title : R.string.report_vehicle_problem_title);

        // After recreation the fragment manager has already restored the screen.
        if (savedInstanceState == null) {
            Fragment fragment = problemType == CHANGE_VEHICLE
                    ? ChangeVehicleFragment.newInstance(route)
                    : new ReportVehicleProblemFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vehicle_problem_container, fragment)
                    .commit();
        }
        Timber.tag(TAG).d("Vehicle screen %d", problemType);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public static void launchVehicleProblemActivity(Context context, int problemType, RouteEntity route) {
        Intent intent = new Intent(context, VehicleProblemActivity.class);
        // Like the flow's other launchers, usable from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_PROBLEM_TYPE, problemType);
        intent.putExtra(TRUCK_ROUTE, route);
        context.startActivity(intent);
    }
}
