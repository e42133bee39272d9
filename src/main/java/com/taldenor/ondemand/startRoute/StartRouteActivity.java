/*
 * Shows a summary of one route before it starts: date, truck, dispatch count, user and account. It
 * starts the route when the primary button is pressed. The route id arrives as an intent extra and
 * keys a RouteViewModel, which supplies the route entity and its date and can download missing
 * dispatches. While started, the activity redraws on changes to the route entity and binds to
 * LocationTrackingService. Starting the route marks it started, tries to get a location through
 * the bound service behind a dialog, and then always opens RouteMainActivity and finishes.
 */
package com.taldenor.ondemand.startRoute;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.TaldenorActivity;
import com.taldenor.ondemand.activities.NewRouteActivity;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.helpers.ActionBarHelper;
import com.taldenor.ondemand.interfaces.IlocationCallback;
import com.taldenor.ondemand.network.ApiManager2;
import com.taldenor.ondemand.network.OnNetworkRequestCallback;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.services.LocationTrackingService;
import com.taldenor.ondemand.startRoute.views.ButtonGroupCustomView;
import com.taldenor.ondemand.startRoute.views.ItemStartRouteCustomView;

import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;

import javax.inject.Inject;

import timber.log.Timber;

public class StartRouteActivity extends TaldenorActivity {
  @Inject RouteService mRouteService;

  public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
  private static final String TAG = StartRouteActivity.class.getSimpleName();

  private RouteViewModel mRouteViewModel;
  private AlertDialog mAlertDialog;

  /**
   * Stays 0 when the intent lacks KEY_ROUTE_ID; the view model factory and setRouteAsStarted both
   * receive this value.
   */
  private long routeId = 0;
  private ButtonGroupCustomView mButtonGroup;
  private TextView mUserName;
  private TextView mAccountCompany;
  private Button mStartRouteButton;
  private ApiManager2.ApiResponse mApiResponse;
  private OnNetworkRequestCallback mOnNetworkRequestCallback;

  /**
   * Redraws the whole screen on every change to the route entity. It is registered in onStart and
   * removed in onStop, so it only fires between those two calls.
   */
  private RealmObjectChangeListener<RouteEntity> routeChangeListener =
      (entity, set) -> {
        drawUI();
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start_route);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    TaldenorApplication application = (TaldenorApplication) getApplication();

    // Injection must happen before anything reads mRouteService.
    TaldenorApplication.getAppComponent().inject(this);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbar.setTitle(R.string.route_summary);

    // getExtras must not be null here; startActivityWithRouteId always supplies the extra, so
    // launching through it meets this.
    routeId = getIntent().getExtras().getLong(KEY_ROUTE_ID, 0);

    // A missing KEY_HIDE_BACK counts as true, so the home icon is set up through ActionBarHelper
    // unless a caller passes false.
    boolean hideBackButton = getIntent().getExtras().getBoolean("KEY_HIDE_BACK", true);
    if (hideBackButton) {
      ActionBarHelper.setupHomeIcon(this, true);
    }

    // ViewModelProviders reuses the existing RouteViewModel across configuration changes, so the
    // factory's routeId only matters when the view model is first created.
    RouteViewModel.Factory routeViewModelFactory =
        new RouteViewModel.Factory(routeId);
    mRouteViewModel =
        ViewModelProviders.of(this, routeViewModelFactory).get(RouteViewModel.class);
    drawUI();
  }

  /**
   * Called on every draw, so the fields are looked up from the layout each time rather than once
   * in onCreate.
   */
  private void bindUI() {
    mUserName = findViewById(R.id.userNameLabel);
    mAccountCompany = findViewById(R.id.companyLabel);
    mButtonGroup = (ButtonGroupCustomView) findViewById(R.id.buttonsGroup);
    mStartRouteButton = mButtonGroup.findViewById(R.id.primaryButton);
  }

  /**
   * Called from onCreate and from routeChangeListener; setting the click listener again replaces
   * the previous one rather than adding a second.
   */
  private void drawUI() {
    bindUI();
    setItemDate();
    setItemTruck(mRouteViewModel.getRoute());
    setItemShipments(mRouteViewModel.getRoute());
    setUserName();
    setAccountCompany();

    mStartRouteButton.setOnClickListener(__ -> attemptStartRoute());
  }

  /**
   * Reads the logged user without a null check, so a logged user is required here; a null account
   * name shows as empty text.
   */
  private void setAccountCompany() {
    String accountName =
        mCurrentUserSession.getLoggedUser().getAccountName() != null
            ? mCurrentUserSession.getLoggedUser().getAccountName()
            : "";
    mAccountCompany.setText(accountName);
  }

  /**
   * Shows empty text when no user is logged in.
   */
  private void setUserName() {
    String userName =
        mCurrentUserSession.getLoggedUser() != null
            ? mCurrentUserSession.getLoggedUser().getName()
            : "";
    mUserName.setText(userName);
  }

  /**
   * The route's truck must be present, because its identifier is read directly.
   */
  private void setItemTruck(final RouteEntity routeEntity) {
    ItemStartRouteCustomView item = (ItemStartRouteCustomView) findViewById(R.id.truckLabel);
    item.getLabel().setText(routeEntity.getTruck().getIdentifier());
    item.getTitle().setText(R.string.vehicle);
    item.getIcon().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_vehicle));
  }

  private void setItemDate() {
    ItemStartRouteCustomView item = (ItemStartRouteCustomView) findViewById(R.id.dateLabel);
    item.getTitle().setText(R.string.date);
    item.getIcon().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_date));
    item.getLabel().setText(mRouteViewModel.getDispatchDate());
  }

  private void setItemShipments(final RouteEntity routeEntity) {
    // Only a present but empty list triggers a download; in that case the count label is left as
    // it is.
    if (routeEntity.getDispatches() != null && routeEntity.getDispatches().size() == 0) {
      Timber.d(
          "No dispatches for this route, downloading from server %s", routeEntity.getWebId());
      mRouteViewModel.downloadDispatches();
    } else {
      displayRouteDispatchesCount(routeEntity.getDispatches().size());
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registered here rather than in onCreate so it pairs with the removal in onStop.
    RealmObject.addChangeListener(mRouteViewModel.getRoute(), routeChangeListener);
    Intent intent = new Intent(this, LocationTrackingService.class);
    // BIND_AUTO_CREATE creates the service if it is not running. mBound is checked in onStop, in
    // onDestroy and when starting the route.
    bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // removeAllChangeListeners clears every listener on the route entity, not only
    // routeChangeListener.
    RealmObject.removeAllChangeListeners(mRouteViewModel.getRoute());
    if (mBound) {
      Timber.tag(TAG).d("onStop: unbinding service");
      // The service's callback is cleared before unbinding. mBound is reset so onDestroy does not
      // unbind a second time, which Android rejects with an exception.
      mLocationTrackingService.destroyCallback();
      unbindService(mServiceConnection);
      mBound = false;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mOnNetworkRequestCallback != null) {
      mOnNetworkRequestCallback = null;
    }

    if (mAlertDialog != null) {
      // Dismissing releases the dialog's window, which would otherwise leak if the activity is
      // destroyed while the dialog is showing.
      mAlertDialog.dismiss();
    }

    if (mBound) {
      Timber.tag(TAG).d("onStop: unbinding service");
      mLocationTrackingService.destroyCallback();
      unbindService(mServiceConnection);
      mBound = false;
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        {
          // Up navigation opens NewRouteActivity with an empty bundle and finishes this screen.
          Intent upIntent = new Intent(getBaseContext(), NewRouteActivity.class);
          Bundle bundle = new Bundle();
          upIntent.putExtras(bundle);
          upIntent.setFlags(71434240);
          startActivity(upIntent);
          finish();
          return true;
        }
      default:
        // Every other item also reports as handled, so no menu selection reaches the superclass.
        return true;
    }
  }

  public void displayRouteDispatchesCount(int dispatchesCount) {
    ItemStartRouteCustomView item = (ItemStartRouteCustomView) findViewById(R.id.dispatchesCountLabel);
    item.getTitle().setText(R.string.start_route_download_dispatches_title);
    item.getIcon().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_guide));
    // For 3 dispatches the label reads "3 " followed by the dispatches_count string.
    String message =
        String.format(
            "%s %s", dispatchesCount, getString(R.string.dispatches_count));
    item.getLabel().setText(message);
  }

  /**
   * The tracking service is started and the route is marked started before the location request.
   * mBound is read at the moment of the click.
   */
  private void attemptStartRoute() {
    // Get location
    Timber.tag(TAG).d("Starting Route");
    LocationTrackingService.initLocationTrackingService(this);
    mRouteViewModel.setRouteAsStarted(routeId);
    getLocationAndStartRoute(mBound);
  }

  private void getLocationAndStartRoute(boolean mBound) {
    // Success and failure both open RouteMainActivity and finish, so the location result only
    // changes what is logged.
    IlocationCallback locationCallback =
        new IlocationCallback() {
          @Override
          public void onLocationSuccess(Location location) {
            Timber.tag(TAG)
                .d("onLocationSuccess: wait, is this code destroying the activity?");
            Timber.tag(TAG).d("StartRoute - Location Success : %s", location);
            RouteMainActivity.launchRouteActivity(StartRouteActivity.this, mRouteViewModel.getRouteId());
            finish();
          }

          @Override
          public void onLocationFailure(Location location) {
            RouteMainActivity.launchRouteActivity(StartRouteActivity.this, mRouteViewModel.getRouteId());
            finish();
          }
        };

    mAlertDialog =
        new AlertDialog.Builder(this)
            .setTitle(R.string.getting_location)
            .setPositiveButton(
                android.R.string.cancel,
                (dialog, which) -> {
                  // The dialog's only button, labelled cancel, takes the failure path, so
                  // cancelling still moves on to the route screen.
                  locationCallback.onLocationFailure(null);
                  mAlertDialog.cancel();
                })
            .create();

    // Without a bound service there is no location request and no dialog, and the route screen
    // opens at once.
    if (mBound) {
      mLocationTrackingService.getCurrentLocation(locationCallback);
      mAlertDialog.show();
    } else {
      RouteMainActivity.launchRouteActivity(StartRouteActivity.this, mRouteViewModel.getRouteId());
      finish();
    }
  }

  public static void startActivityWithRouteId(Context context, long routeId) {
    Intent startRoute = new Intent(context, StartRouteActivity.class);
    // onCreate reads this extra through getExtras, so any other way of starting the activity must
    // also supply KEY_ROUTE_ID.
    startRoute.putExtra(KEY_ROUTE_ID, routeId);
    startRoute.setFlags(67239936);
    context.startActivity(startRoute);
  }
}
