/*
 * Handles the dispatch detail screen's actions by reading the current dispatch from
 * DispatchRepository and pushing formatted values, hidden views or error messages to the view. The
 * two notification actions check permissions, post the dispatch web id through DispatchService
 * asynchronously, and report the result only through view callbacks. Map navigation picks a
 * destination from the waypoint coordinates or the contact address. It then opens Google Maps or
 * Waze according to a stored preference, and sends the user to the Play Store when Waze cannot be
 * launched. The only state is the three collaborators set in the constructor.
 */
package com.taldenor.ondemand.dispatchManagement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.models.DelayedNotificationResponse;
import com.taldenor.ondemand.models.DispatchRepository;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.DispatchService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DispatchInfoPresenter implements DispatchInfoContract.UserActionsListener {

    public static final String TAG = DispatchInfoPresenter.class.getSimpleName();
    //Messages
    private static final String SUCCESSFULLY_SENT = "Successfully Sent";

    private DispatchInfoContract.View mInfoView;
    private DispatchRepository mDispatchRepository;
    private DispatchService mDispatchService;

    /**
     * Package-private; the view, repository and service are stored once here and reassigned
     * nowhere in this class.
     */
    DispatchInfoPresenter(DispatchInfoContract.View dispatchInfoView,
                          DispatchRepository dispatchRepository,
                          DispatchService dispatchService) {
        this.mInfoView = dispatchInfoView;
        this.mDispatchRepository = dispatchRepository;
        this.mDispatchService = dispatchService;
    }

    @Override
    public boolean bulkManagement() {
        // True only with two or more dispatches; an empty or single-item list means
        // single-dispatch mode.
        return mDispatchRepository.getDispatches().size() > 1;
    }

    @Override
    public void setContactName() {
        // TextUtils.isEmpty covers both null and "", so either case shows the empty-name state
        // instead of a blank value.
        if (!TextUtils.isEmpty(mDispatchRepository.getContactName())) {
            mInfoView.setContactName(mDispatchRepository.getContactName());
        } else {
            mInfoView.setContactNameEmpty();
        }
    }

    @Override
    public void notifyDelay(UserModel user, Context context) {
        // This session-level gate runs first. It fails only when a session and its permission
        // object both exist and notifications are disabled; if either is null, the method falls
        // through to the user check below.
        if (UserSession.getUserInstance() != null && UserSession.getUserInstance().getPermission() != null
                && !UserSession.getUserInstance().getPermission().isEnableNotifications()) {
            mInfoView.showNotifyFailedMessage(R.string.notification_error);
            return;
        }
        // The second gate needs a non-null user whose own permissions allow notifications and a
        // dispatch web id other than 0; failing any part shows notification_error without a
        // request.
        if (user != null
                && user.getPermissions().isEnableNotifications()
                && mDispatchRepository.getDispatch().getWebId() != 0) {
            // The toast appears before the request is sent; the real outcome arrives later in
            // onResponse or onFailure.
            Toast.makeText(context, R.string.notification_in_progress, Toast.LENGTH_SHORT).show();
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("dispatch_id", mDispatchRepository.getDispatch().getWebId());
            // The request carries the logged user's unique hash and a body of the form
            // {"dispatch_id": <web id>}.
            mDispatchService.delayedNotification(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), jsonBody)
                    .enqueue(new Callback<DelayedNotificationResponse>() {
                        @Override
                        public void onResponse(Call<DelayedNotificationResponse> call, Response<DelayedNotificationResponse> response) {
                            if (response.isSuccessful()) {
                                // A 2xx reply whose message is, for example, "successfully sent"
                                // counts as success; any other text, such as a
                                // duplicate-notification message, is reported as already notified.
                                if (response.body().getMessage().equalsIgnoreCase(SUCCESSFULLY_SENT)) {
                                    mInfoView.showNotifySuccessfulMessage(R.string.notifying_client_successful);
                                } else {
                                    mInfoView.showNotifyFailedMessage(R.string.text_client_already_notified);
                                }
                            } else {
                                // A non-2xx HTTP status and a network failure both end in the same
                                // notifying_client_error message.
                                mInfoView.showNotifyFailedMessage(R.string.notifying_client_error);
                            }
                        }

                        @Override
                        public void onFailure(Call<DelayedNotificationResponse> call, Throwable t) {
                            mInfoView.showNotifyFailedMessage(R.string.notifying_client_error);
                        }
                    });
        } else {
            mInfoView.showNotifyFailedMessage(R.string.notification_error);
        }
    }

    @Override
    public void contactCall() {
        String contactNumber = mDispatchRepository.getContactPhone();
        // A null or zero-length phone number shows the no-phone error instead of starting a call.
        if (contactNumber != null && contactNumber.length() > 0) {
            mInfoView.performCall(contactNumber);
        } else {
            mInfoView.showNoPhoneError();
        }
    }

    @Override
    public void getContactIdentifier() {
        String identifier = mDispatchRepository.getContactIdentifier();
        // Only null is treated as missing here; an empty identifier string is still passed to
        // setContactId.
        if (identifier != null) {
            mInfoView.setContactId(identifier);
        } else {
            mInfoView.setContactIdEmpty();
        }
    }

    @Override
    public void getDispatchMode() {

        // Dispatch mode
        int dispatchMode = mDispatchRepository.getDispatch().getDispatchGuide().getMode();
        // Only modes 0, 1 and 2 have messages; any other value leaves the view's mode text
        // unchanged.
        switch (dispatchMode) {
            case 0:
                mInfoView.setDispatchModeMessage(R.string.mode_default);
                break;
            case 1:
                mInfoView.setDispatchModeMessage(R.string.mode_pickup_only);
                break;
            case 2:
                mInfoView.setDispatchModeMessage(R.string.mode_pickup_and_delivery);
                break;
        }
    }

    @Override
    public boolean isLate() {
        return mDispatchRepository.isLate();
    }

    @Override
    public void getDispatchScheduledTime() {

        // Delivery Time
        Date minDeliveryDate = mDispatchRepository.getMinDeliveryDate();
        Date maxDeliveryDate = mDispatchRepository.getMaxDeliveryTime();

        // New formatters are made on each call with the device locale: "HH:mm" gives 24-hour time
        // such as "14:05", and "EE dd" gives a short weekday and day of month, for example "Tue
        // 05".
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dayFormat = new SimpleDateFormat("EE dd", Locale.getDefault());

        // A missing date becomes "" so the equals comparisons below never meet a null.
        String minHour = minDeliveryDate != null ? hourFormat.format(minDeliveryDate) : "";
        String maxHour = maxDeliveryDate != null ? hourFormat.format(maxDeliveryDate) : "";
        String minDay = minDeliveryDate != null ? dayFormat.format(minDeliveryDate) : "";
        String maxDay = maxDeliveryDate != null ? dayFormat.format(maxDeliveryDate) : "";

        // Time validations
        if (!TextUtils.isEmpty(minDay) || !TextUtils.isEmpty(maxDay) || !TextUtils.isEmpty(minHour) || !TextUtils.isEmpty(maxHour)) {
            if (TextUtils.isEmpty(minDay) && TextUtils.isEmpty(maxDay)) {
                //Not Needed
            } else if (!minDay.equals(maxDay)) {
                mInfoView.setMinScheduledDay(minDay);
                mInfoView.setMaxScheduledDay(maxDay);
                mInfoView.setMinScheduledHour(minHour);
                mInfoView.setMaxScheduledHour(maxHour);
            } else if (!minHour.equals(maxHour)) {
                mInfoView.setMinScheduledDay(minDay);
                mInfoView.setMaxScheduledDay(maxDay);
                mInfoView.setMinScheduledHour(minHour);
                mInfoView.setMaxScheduledHour(maxHour);
            } else {
                // Same day and same hour describe a single moment, so only the minimum side is
                // shown, and the arrow and the maximum fields are hidden.
                mInfoView.setMinScheduledDay(minDay);
                mInfoView.setMinScheduledHour(minHour);
                mInfoView.hideArrowScheduledImage();
                mInfoView.hideMaxDayTextView();
                mInfoView.hideMaxHourTextView();
            }
        } else {
            mInfoView.hideTimeCard();
        }

        //LATE
        Date actualDateInInstant = Calendar.getInstance().getTime();
        if (maxDeliveryDate != null && maxDeliveryDate.before(actualDateInInstant)) {
            Timber.tag(TAG).d("getDispatchScheduledTime: despacho atrasado");
            mInfoView.showLateTextView();
        }
    }

    @Override
    public String getContactAddress() {
        // The name shown is chosen by DispatchAddressStrategy from the current dispatch, not taken
        // from the repository's contact address.
        return DispatchAddressStrategy.getAddressName(mDispatchRepository.getDispatch());
    }

    @Override
    public List<CustomFieldEntity> getExtras() {
        return mDispatchRepository.getDispatch().getDispatchGuide().getCustomFields();
    }

    @Override
    public List<DispatchEntity> getDispatches() {
        return mDispatchRepository.getDispatches();
    }

    @Override
    public void showDispatchInMap(Context context) {
        String addressLocation = null;
        AddressEntity address = mDispatchRepository.getAddressWaypoint();
        // Waypoint coordinates take priority and are joined from the raw strings, for example
        // "-33.45,-70.66". Otherwise the contact address text is used; with neither, the method
        // returns without opening anything.
        if (isAddressWaypointValid(address)) {
            addressLocation = address.getLatitude() + "," + address.getLongitude();
        } else if (!TextUtils.isEmpty(mDispatchRepository.getContactAddress())) {
            addressLocation = mDispatchRepository.getContactAddress();
        }
        if (addressLocation == null) return;

        // The map-app preference is read again on each call, so a change in settings applies the
        // next time the map is opened.
        PreferencesManager preferencesManager = new PreferencesManager(context, null);

        Timber.tag(TAG).d("showDispatchInMap: %s", preferencesManager.preferWaze());

        if (!preferencesManager.preferWaze()) {
            showRouteInGoogleMaps(context, addressLocation);
        } else {
            showRouteInWaze(addressLocation);
        }
    }

    /**
     * Only checks that both coordinate strings are present and non-empty; it does not check that
     * they parse as numbers.
     */
    private boolean isAddressWaypointValid(AddressEntity address) {
        return address != null &&
                !TextUtils.isEmpty(address.getLatitude()) &&
                !TextUtils.isEmpty(address.getLongitude());
    }

    @Override
    public void notifyCustomer(UserModel user, Context context) {
        if (UserSession.getUserInstance() != null && UserSession.getUserInstance().getPermission() != null
                && !UserSession.getUserInstance().getPermission().isEnableNotifications()) {
            mInfoView.showNotifyFailedMessage(R.string.notification_error);
            return;
        }
        if (user != null
                && user.getPermissions().isEnableNotifications()
                && mDispatchRepository.getDispatch().getWebId() != 0) {
            Toast.makeText(context, R.string.notification_in_progress, Toast.LENGTH_SHORT).show();
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("dispatch_id", mDispatchRepository.getDispatch().getWebId());
            mDispatchService.sendNotification(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), jsonBody)
                    .enqueue(new Callback<DispatchEntity>() {
                        @Override
                        public void onResponse(Call<DispatchEntity> call, Response<DispatchEntity> response) {
                            if (response.isSuccessful()) {
                                mInfoView.showNotifySuccessfulMessage(R.string.notifying_client_successful);
                            } else {
                                mInfoView.showNotifyFailedMessage(R.string.notifying_client_error);
                            }
                        }

                        @Override
                        public void onFailure(Call<DispatchEntity> call, Throwable t) {
                            mInfoView.showNotifyFailedMessage(R.string.notifying_client_error);
                        }
                    });
        } else {
            mInfoView.showNotifyFailedMessage(R.string.notification_error);
        }
    }

    private void showRouteInGoogleMaps(Context context, String destination) {
        Timber.d("showRouteInGoogleMaps: start google maps");
        // The waypoint is checked again here instead of parsing the destination string. Each
        // coordinate is parsed as a Float and printed with six decimals in English format, so
        // "-33.45" becomes "-33.450000" with a dot separator.
        if (isAddressWaypointValid(mDispatchRepository.getAddressWaypoint())) {
            String geoUri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%.6f,%.6f",
                    Float.valueOf(mDispatchRepository.getAddressWaypoint().getLatitude()),
                    Float.valueOf(mDispatchRepository.getAddressWaypoint().getLongitude()));

            goToGoogleMap(context, geoUri);
            Timber.d("showRouteInGoogleMaps: geo Uri %s", geoUri);
        } else {
            // Without coordinates, the last known device location is fetched asynchronously. Only
            // a success listener is attached, so if the lookup fails nothing opens.
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener((Location location) -> {
                        String daddrString = "daddr=" + Uri.encode(destination);
                        // The start point defaults to the destination itself, so when no last
                        // location is known the route starts and ends at the same address.
                        String saddrString = "saddr=" + Uri.encode(destination);
                        if (location != null)
                            saddrString = "saddr=" + String.format(Locale.ENGLISH, "%.6f", location.getLatitude()) + "," + String.format(Locale.ENGLISH, "%.6f", location.getLongitude());
                        String url = "https://maps.google.com/maps?" + saddrString + "&" + daddrString;
                        // The destination is percent-encoded above, so a contact address such as
                        // "Av 1 Sur" becomes "Av%201%20Sur" and reserved characters stay inside
                        // the parameter value; any remaining spaces are escaped here.
                        url = url.replace(" ", "%20");
                        goToGoogleMap(context, url);
                    });
        }
    }

    private void goToGoogleMap(Context context, String url) {
        // The intent is limited to the Google Maps package; if that app cannot resolve it, the
        // method does nothing and shows no message.
        Uri gmmIntentUri = Uri.parse(url);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            mInfoView.startMapActivity(mapIntent);
        }
    }

    private void showRouteInWaze(String destination) {
        Timber.tag(TAG).d("showRouteInWaze: trying to start waze");

        AddressEntity address = mDispatchRepository.getAddressWaypoint();
        String wazeUrl = null;
        // Coordinates give a Waze "ll" link with navigate=yes, which starts turn-by-turn guidance;
        // otherwise the address is sent as a search query.
        if (isAddressWaypointValid(address)) {
            wazeUrl = String.format(Locale.ENGLISH, "waze://?ll=%.6f,%.6f&navigate=yes",
                    Float.valueOf(address.getLatitude()), Float.valueOf(address.getLongitude()));
        } else {
            // The text address is percent-encoded as a Waze search query.
            wazeUrl = "waze://?q=" + Uri.encode(destination);
        }

        try {
            Intent wazeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wazeUrl));
            // The view reports whether it could start the intent. A false result or an
            // ActivityNotFoundException both lead to the Waze store listing.
            if (!mInfoView.startMapActivity(wazeIntent)) {
                goToPlayStoretoDownloadWazeApp();
            }
        } catch (ActivityNotFoundException ex) {
            goToPlayStoretoDownloadWazeApp();
        }
    }

    private void goToPlayStoretoDownloadWazeApp() {
        // Opens the Play Store page for Waze; the view's return value is ignored here, so if the
        // store cannot open either, nothing more is tried.
        Intent appstoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
        mInfoView.startMapActivity(appstoreIntent);
    }
}
