/*
 * Shows one guide's details: its code, the client name and identifier, the delivery or pick-up
 * address, the commitment time window and its custom fields, above a map of that address. Callers
 * start it through one of the static launch methods, which put the guide and a pick-up flag into
 * the intent. onCreate reads them back, fills the views through setTexts and asks for the map
 * asynchronously. setTexts stores parsed coordinates in mLatitude and mLongitude. onMapReady then
 * either places a marker at those coordinates or geocodes the address name on a background thread.
 * The guide mode and the pick-up flag together choose which address both the text and the map use.
 */
package com.taldenor.ondemand.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.adapters.CustomFieldAdapter;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.ContactEntity;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.preRouteFlow.Activities.ObjectDimensionSetter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class DetailGuideActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = DetailGuideActivity.class.getSimpleName();

    /**
     * Intent extra keys. The text of a key must match on the side that writes the extra and the
     * side that reads it.
     */
    private static final String DISPATCHES_IDS = "DISPATCHES_IDS";
    private static final int CURRENT_STEP = 3;
    private static final String DISPATCH_GUIDE_ENTITY = "dispatch_guide_entity";
    private static final String ROUTE_ENTITY = "route_entity";
    private static final String DISPATCH_GUIDE_CODE = "dispatch_guide_code";
    private static final String ROUTE_ID = "route_id";
    private static final String ON_ROUTE = "on_route";
    private static final String GUIDE_INFO = "guide_info";
    private static final String DISPATCH_IS_PICK_UP = "DISPATCH_IS_PICK_UP";

    private GoogleMap mMap;

    private GuideEntity mGuideEntity;
    private long mRouteId;

    private TextView mTextGuideCode;
    private TextView mTextClientName;
    private TextView mTextClientIdentifier;
    private TextView mTextDeliveryAddress;
    private TextView mTextCommitmentTime;

    /**
     * Boxed so that null means no usable coordinates. While either one is null, onMapReady falls
     * back to geocoding the address name.
     */
    private Float mLatitude;
    private Float mLongitude;

    private SupportMapFragment mapFragment;
    private RouteEntity mRoute;

    private CustomFieldAdapter customFieldAdapter;
    private RecyclerView customFieldRecycler;
    /**
     * For mode 3 guides, true switches both the shown address and the map location to the pick-up
     * address.
     */
    private boolean dispatchIsPickUp;
    @Inject
    RouteService mRouteService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaldenorApplication app = (TaldenorApplication) getApplication();
        // Fills the @Inject fields, such as mRouteService, from the app-wide component before
        // anything can read them.
        TaldenorApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_detail_guide);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady reads mGuideEntity, mLatitude and mLongitude, which setTexts fills further
        // down in this method.
        mapFragment.getMapAsync(this);
        ObjectDimensionSetter.setMapFragmentSize(mapFragment);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_detail_guide_activity));
        ViewGroup.LayoutParams params = mapFragment.getView().getLayoutParams();
        // The map takes 35% of the display height, rounded. On a 2000-pixel-tall screen that is
        // 700 pixels.
        params.height = (int) Math.round(getScreenHeight() * 0.35);
        mapFragment.getView().setLayoutParams(params);
        mTextGuideCode = (TextView) findViewById(R.id.guide_code);
        mTextClientName = (TextView) findViewById(R.id.client_name);
        mTextClientIdentifier = (TextView) findViewById(R.id.client_identifier);
        mTextDeliveryAddress = (TextView) findViewById(R.id.delivery_address);
        mTextCommitmentTime = (TextView) findViewById(R.id.commitment_time);
        customFieldRecycler = (RecyclerView) findViewById(R.id.custom_fields_recycler_view_id);
        customFieldRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Read before setTexts because setTextDeliveryAddress and getAddressWaypoints both depend
        // on it. A missing extra means the guide is not a pick-up.
        dispatchIsPickUp = getIntent().getExtras().getBoolean(DISPATCH_IS_PICK_UP ,false);

        // Without a guide extra, setTexts is skipped, so the text views keep their layout values
        // and the progress bar stays visible.
        if (getIntent().getExtras().get(DISPATCH_GUIDE_ENTITY) != null) {
            mGuideEntity = (GuideEntity) getIntent().getExtras().get(DISPATCH_GUIDE_ENTITY);
            setTexts(mGuideEntity);
        }

        if (getIntent().getExtras().get(ROUTE_ENTITY) != null) {
            mRoute = (RouteEntity) getIntent().getExtras().getParcelable(ROUTE_ENTITY);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        AddressEntity addressWaypoints = getAddressWaypoints(mGuideEntity);

        // Exact coordinates take priority. A marker at zoom 16 is placed only when setTexts parsed
        // both numbers.
        if(mMap != null && mLatitude != null && mLongitude != null){
            LatLng location = new LatLng(mLatitude, mLongitude);
            mMap.addMarker(new MarkerOptions().position(location));
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(location).zoom(16f).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else if(mMap != null && addressWaypoints != null && addressWaypoints.getName()!= null){
            // The geocoder may go to the network, so it runs off the UI thread; its answer is
            // dropped if the screen has closed meanwhile.
            new Thread(() -> {
                LatLng location = getLocationFromAddress(getBaseContext(),addressWaypoints.getName());
                runOnUiThread(() -> {
                    if (isDestroyed()) return;
                    // A null location means the geocoder found nothing or failed. The map is then
                    // hidden, and a snackbar anchored on the guide-code view reports the error. On
                    // this path only the camera moves and no marker is added.
                    if(location!= null){
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(location).zoom(16f).build();
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    } else {
                        mapFragment.getView().setVisibility(View.GONE);
                        SnackbarHelper.showSimpleSnackBar(this,mTextGuideCode,R.string.error_getting_location_from_address);
                    }
                });
            }).start();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up first runs the Back handling, which closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Puts the guide, its route entity and the pick-up flag into the intent.
     * FLAG_ACTIVITY_NEW_TASK is needed when context is not an activity.
     */
    public static void launchDetailGuideActivity(GuideEntity guideEntity, RouteEntity routeEntity,
                                                 Context context, boolean isPickUp){
        Intent intent = new Intent(context,DetailGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DISPATCH_GUIDE_ENTITY,guideEntity);
        intent.putExtra(ROUTE_ENTITY,routeEntity);
        intent.putExtra(DISPATCH_IS_PICK_UP, isPickUp);
        context.startActivity(intent);
    }

    /**
     * Passes the route id and the on-route marker instead of the route entity. Because no
     * ROUTE_ENTITY extra is set, onCreate leaves mRoute null.
     */
    public static void launchDetailGuideActivityOnRoute(GuideEntity guideEntity, long routeEntityId,
                                                        Context context, boolean isPickUp){
        Intent intent = new Intent(context,DetailGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DISPATCH_GUIDE_ENTITY,guideEntity);
        intent.putExtra(ROUTE_ID,routeEntityId);
        intent.putExtra(ON_ROUTE,true);
        intent.putExtra(DISPATCH_IS_PICK_UP, isPickUp);
        context.startActivity(intent);
    }

    /**
     * Also passes the route's dispatch ids and a guide-info marker. It replaces all intent flags
     * with one fixed value instead of only requesting a new task.
     */
    public static void launchDetailGuideActivityOnRouteDetail(GuideEntity guideEntity,
                                                              long[] dispatchesIds, long routeId,
                                                              Context context,
                                                              boolean isPickUp){
        Intent intent = new Intent(context,DetailGuideActivity.class);

        intent.setFlags(71434240);
        intent.putExtra(DISPATCH_GUIDE_ENTITY,guideEntity);
        intent.putExtra(DISPATCHES_IDS,dispatchesIds);
        intent.putExtra(ROUTE_ID,routeId);
        intent.putExtra(ON_ROUTE,true);
        intent.putExtra(GUIDE_INFO,true);
        intent.putExtra(DISPATCH_IS_PICK_UP, isPickUp);
        context.startActivity(intent);
    }

    /**
     * Fills every text view and decides how the map will locate the guide. Coordinates are stored
     * as Floats from strings; an empty or non-numeric one leaves the map to the address name.
     */
    public void setTexts(GuideEntity guideEntity) {
        // The code and contact setters skip null values and keep the layout's text. The address
        // setter writes an empty string instead.
        setTextGuideCode(guideEntity.getCode());
        setTextClientName(guideEntity.getContact());
        setTextClientIdentifier(guideEntity.getContact());
        setTextDeliveryAddress(guideEntity);
        setTextRangeOfCommitmentTime(guideEntity);

        AddressEntity addressWaypoints = getAddressWaypoints(guideEntity);

        if(addressWaypoints != null && addressWaypoints.getLatitude() != null
                && addressWaypoints.getLongitude() != null){
            // If only one of the two strings parses, both fields are reset together, so onMapReady
            // never sees half a coordinate pair.
            try {
                mLatitude = Float.parseFloat(addressWaypoints.getLatitude());
                mLongitude = Float.parseFloat(addressWaypoints.getLongitude());
            } catch (NumberFormatException e) {
                mLatitude = null;
                mLongitude = null;
            }
        } else if(addressWaypoints != null && !TextUtils.isEmpty(addressWaypoints.getName())){
        }
        else {
            // When there is no address, or the address has neither a coordinate pair nor a name,
            // the map is hidden.
            mapFragment.getView().setVisibility(View.GONE);
        }

        setCustomFieldsURLs(guideEntity.getCustomFields());

        // The progress bar is hidden only here, after every field has been set.
        ProgressBar progressbar = (ProgressBar) findViewById(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
    }

    private void setCustomFieldsURLs(List<CustomFieldEntity> customFields) {
        // A null or empty list leaves the recycler with no adapter, so no fields are listed.
        if (customFields != null && !customFields.isEmpty()) {
            customFieldAdapter = new CustomFieldAdapter(customFields,
                    new CustomFieldAdapter.CustomFieldActionListener() {
                        @Override
                        public void onCustomFieldVisitURLClick(CustomFieldEntity customFieldEntity) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The field value is opened as a URI by whichever app handles
                            // ACTION_VIEW. If no app can handle it, the exception is only logged
                            // and the tap does nothing.
                            intent.setData(Uri.parse(customFieldEntity.getValue()));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onShareCustomFieldClick(CustomFieldEntity customFieldEntity) {
                            Intent intent = new Intent(DetailGuideActivity.this, QRSwipeableActivity.class);
                            // QRSwipeableActivity has to read the value under exactly this key.
                            intent.putExtra("QR_URL_BUDNLE", customFieldEntity.getValue());
                            startActivity(intent);
                        }
                    });
            customFieldRecycler.setAdapter(customFieldAdapter);
        }

    }


    private LatLng getLocationFromAddress(Context context, String addressName)  {
        Geocoder geocoder = new Geocoder(context);
        LatLng location = null;

        try {
            List<Address> addressList = null;
            // Asks for up to five matches but uses only the first. An empty list makes get(0)
            // throw, and that exception is caught like any lookup failure, so the method returns
            // null.
            addressList = geocoder.getFromLocationName(addressName, 5);

            if(addressList == null){
                return null;
            } else {
                Address loc = addressList.get(0);
                loc.getLatitude();
                loc.getLongitude();
                location = new LatLng(loc.getLatitude(), loc.getLongitude());
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return location;
    }


    public void setTextGuideCode(String guideCode){
        if(guideCode != null) {
            mTextGuideCode.setText(guideCode);
        }
    }

    public void setTextClientName(ContactEntity clientContactName){
        if(clientContactName != null && clientContactName.getName() != null) {
            mTextClientName.setText(clientContactName.getName());
        }
    }

    public void setTextClientIdentifier(ContactEntity clientIdentifier){
        if(clientIdentifier != null && clientIdentifier.getIdentifier() != null) {
            mTextClientIdentifier.setText(clientIdentifier.getIdentifier());
        }
    }

    public void setTextDeliveryAddress(GuideEntity guide){
        String textDeliveryAddress = "";
        int guideMode = guide.getMode();
        // Mode 3 guides carry a separate pick-up address, which is shown only when the screen was
        // opened as a pick-up. For example, mode 3 with isPickUp false still shows getAddress(). A
        // null address gives an empty line.
        if(guideMode== 3 && dispatchIsPickUp){
            textDeliveryAddress = guide.getPickupAddress() != null?guide.getPickupAddress().getName() : "";
        } else {
            textDeliveryAddress =  guide.getAddress() != null ? guide.getAddress().getName() : "";
        }

        mTextDeliveryAddress.setText(textDeliveryAddress);
    }

    private AddressEntity getAddressWaypoints(GuideEntity guideEntity) {
        // Follows the same rule as setTextDeliveryAddress, so the map points at the address the
        // text shows.
        if(guideEntity.getMode() == 3 && dispatchIsPickUp){
            return guideEntity.getPickupAddress();
        } else {
            return guideEntity.getAddress();
        }
    }

    public void setTextRangeOfCommitmentTime(GuideEntity mGuideEntity){
        // The string resource is the format, and the range built below is its only argument.
        String textRangeOfCommitment = getString(R.string.commitment_time);

        String minDeliveryTime = mGuideEntity.getMinDeliveryTime();
        String maxDeliveryTime = mGuideEntity.getMaxDeliveryTime();

        // When a date comes back null, its hour and day parts become empty strings.
        Date minDate = DateManager.getLocalDateFromString(minDeliveryTime);
        Date maxDate = DateManager.getLocalDateFromString(maxDeliveryTime);

        SimpleDateFormat hourDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dayDateFormat = new SimpleDateFormat("EE dd", Locale.getDefault());

        String textMinHour = minDate != null ? hourDateFormat.format(minDate) : "";
        String textMaxHour = maxDate != null ? hourDateFormat.format(maxDate) : "";
        String textMinDay = minDate != null ? dayDateFormat.format(minDate) : "";
        String textMaxDay = maxDate != null ? dayDateFormat.format(maxDate) : "";

        // Builds "\nHH:mm EE dd - HH:mm EE dd". For 09:00 and 11:30 on Monday the 5th in an
        // English locale, the result is "\n09:00 Mon 05 - 11:30 Mon 05". With both dates null it
        // is "\n  -  ". The leading newline puts the range on its own line.
        String minString = "\n"+textMinHour.concat(" "+textMinDay);
        String maxString = textMaxHour.concat(" "+textMaxDay);

        String allTest = minString.concat(" - "+maxString);

        mTextCommitmentTime.setText(String.format(textRangeOfCommitment,allTest));
    }

    public int getScreenHeight(){
        // Reads the display metrics from the system resources, not from this activity's resources.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
