/*
 * Centers a GoogleMap on the user by combining the fine-location permission, the device
 * location-settings check and the fused provider's last known location. The main path starts at
 * moveCameraToUserCurrentLocation, which checks or requests permission and then calls
 * moveCameraToCurrentLocation to read the last location. A null location leads to
 * requestGPSPermission, whose settings check either calls back into moveCameraToCurrentLocation or
 * opens the resolution dialog. The host activity has to forward onRequestPermissionsResult and
 * onActivityResult here so that a grant or an accepted dialog restarts the flow. The settings
 * callback and the location callback share settingsRetryPending, which limits that loop to one
 * retry.
 */
package com.taldenor.ondemand.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.taldenor.ondemand.interfaces.ResultListener;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import timber.log.Timber;

/*
 * Class that works with the methods of the GoogleMap library for the use of
 * location services.
 */

public class MapLocationHelper {

  /**
   * Only these two request codes are acted on: onRequestPermissionsResult checks for 221 and
   * onActivityResult checks for 331, so the host activity must forward its callbacks unchanged.
   */
  private final static int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 221;
  private final static int REQUEST_CHECK_SETTINGS = 331;

  /**
   * This field stays null when the one-argument constructor is used; the camera methods then
   * return at once, while getCurrentLocation never reads it.
   */
  private GoogleMap mMap;
  private FragmentActivity activity;
  /**
   * This field is set by getLocationPermission and by onRequestPermissionsResult, and
   * moveCameraToUserCurrentLocation reads it right after getLocationPermission.
   */
  private boolean locationPermissionGranted;
  private FusedLocationProviderClient fusedLocationProviderClient;
  /**
   * It is set to true just before a successful settings check re-enters
   * moveCameraToCurrentLocation, and the next location callback reads and clears it.
   */
  private boolean settingsRetryPending;

  public MapLocationHelper(FragmentActivity activity, GoogleMap mMap) {
    this.activity = activity;
    this.mMap = mMap;
    this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
  }

  public MapLocationHelper(FragmentActivity activity) {
    this.activity = activity;
    this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
  }

  /*
   * Request user permission to Fine Location.
   */
  private void getLocationPermission() {
    if (locationPermissionIsGranted()) {
      locationPermissionGranted = true;
    } else {
      locationPermissionGranted = false;
      // The request runs asynchronously, so the flag stays false here and the answer arrives only
      // through onRequestPermissionsResult.
      ActivityCompat.requestPermissions(activity,
          new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
          PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }
  }

  /*
   * Validate users permissions for Fine Location.
   *
   * @return boolean
   */
  public boolean locationPermissionIsGranted() {
    // Only fine location is checked, so a coarse-only grant gives false.
    int permission = ContextCompat.checkSelfPermission(activity.getApplicationContext(),
        Manifest.permission.ACCESS_FINE_LOCATION);
    return permission == PackageManager.PERMISSION_GRANTED;

  }

  /*
   * Validate if GPS hardware is enable.
   *
   * @return boolean.
   */
  public boolean gpsIsEnabled() {
    LocationManager locationManager = (LocationManager) activity
        .getSystemService(Context.LOCATION_SERVICE);

    // This reflects the device-wide location switch and is independent of the app's permission.
    return LocationManagerCompat.isLocationEnabled(locationManager);
  }

  /*
   * Center the map camera in the user's current location.
   */
  public void moveCameraToCurrentLocation() {
    try {
      if (mMap == null) {
        return;
      }

      // Without permission this throws SecurityException; the catch below logs it and the camera
      // stays where it is.
      this.mMap.setMyLocationEnabled(true);

      Task<Location> locationResult = this.fusedLocationProviderClient.getLastLocation();
      locationResult.addOnCompleteListener(activity, new OnCompleteListener<Location>() {
        @Override
        public void onComplete(@NonNull Task<Location> task) {
          // The flag is read and cleared before branching, so any outcome, including a failed
          // task, uses up the one retry.
          boolean retried = settingsRetryPending;
          settingsRetryPending = false;
          if (task.isSuccessful()) {
            Location mLastKnownLocation = task.getResult();
            if (mLastKnownLocation != null) {
              mMap.setMyLocationEnabled(true);
              // This animates to zoom 16 through MapUtils.animateCameraToPosition.
              MapUtils.animateCameraToPosition(mMap, new LatLng(mLastKnownLocation.getLatitude(),
                  mLastKnownLocation.getLongitude()));
            } else {
              // A successful settings check calls back into moveCameraToCurrentLocation once; a
              // location that is still null after that retry does not repeat the check.
              if (!retried) {
                requestGPSPermission();
              }
            }
          }
        }
      });
    } catch (SecurityException se) {
      Timber.d(se);
    }
  }

  /*
   * Get user's current location if this is not null.
   */
  public void getCurrentLocation(final ResultListener<Location> listener) {
    try {
      Task<Location> locationResult = this.fusedLocationProviderClient.getLastLocation();
      locationResult.addOnCompleteListener(activity, new OnCompleteListener<Location>() {
        @Override
        public void onComplete(@NonNull Task<Location> task) {
          if (task.isSuccessful()) {
            Location mLastKnownLocation = task.getResult();
            if (mLastKnownLocation != null) {
              listener.finish(mLastKnownLocation);
            } else {
              // The listener gets null first. The settings check that follows reaches only the
              // map, via moveCameraToCurrentLocation, and never this listener.
              listener.finish(null);
              requestGPSPermission();
            }
          } else {
            listener.finish(null);
          }
        }
      });
    } catch (SecurityException se) {
      Timber.d(se);
      listener.finish(null);
    }
  }

  /*
   * Request user permission to the use of the GPS.
   */
  private void requestGPSPermission() {
    // The settings check compares this balanced-power request against the device's current
    // location settings.
    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
      .addLocationRequest(locationRequest);

    SettingsClient client = LocationServices.getSettingsClient(activity);
    client.checkLocationSettings(builder.build())
      .addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
        @Override
        public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
          try {
            // Passing ApiException.class makes a failed check throw, which sends unmet settings to
            // the handler below.
            LocationSettingsResponse locationSettingsResponse =
                task.getResult(ApiException.class);
            settingsRetryPending = true;
            moveCameraToCurrentLocation();
          } catch (ApiException exception) {
            handleApiExceptionFromLocationSettingsResponse(exception);
          }
        }
      });
  }

  /*
   * Show the dialog to turn on the GPS hardware.
   */
  private void handleApiExceptionFromLocationSettingsResponse(ApiException exception) {
    // Only RESOLUTION_REQUIRED opens a dialog; other status codes are dropped without logging.
    switch (exception.getStatusCode()) {
      case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
        try {
          ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
          // The user's choice returns to the activity's onActivityResult with code 331.
          resolvableApiException
            .startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
          break;
        } catch (IntentSender.SendIntentException | ClassCastException exceptionCast) {
          Timber.d(exceptionCast);
        }
    }
  }

  /*
   * Centers map in user's current location.
   */
  public void moveCameraToUserCurrentLocation() {
    if (mMap == null) {
      return;
    }
    // If permission is already granted the flag is set at once; otherwise this call ends here and
    // onRequestPermissionsResult resumes the flow.
    getLocationPermission();
    if (locationPermissionGranted) {
      moveCameraToCurrentLocation();
    }
  }

  /*
   * Validate activation of permissions for user's current location or GPS.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // The flag is reset first, so an unrelated request code or an empty or denied result leaves it
    // false.
    locationPermissionGranted = false;
    if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        locationPermissionGranted = true;
      }
    }
    // Only a granted permission recenters the map; a denial does not ask again.
    if (locationPermissionGranted) {
      moveCameraToUserCurrentLocation();
    }
  }

  /*
   * Get result about allow GPS.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CHECK_SETTINGS) {
      if (resultCode == Activity.RESULT_OK) {
        // Only RESULT_OK restarts the full path, including the permission check; a cancelled
        // dialog leaves the map unchanged.
        moveCameraToUserCurrentLocation();
      }
    }
  }

  public void clear() {
    // All three references are dropped together, so clear belongs after the helper's last use.
    this.fusedLocationProviderClient = null;
    this.mMap = null;
    this.activity = null;
  }
}
