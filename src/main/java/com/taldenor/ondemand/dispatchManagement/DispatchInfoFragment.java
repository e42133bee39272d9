/*
 * Shows the details of one or more dispatches and routes the user's taps to a
 * DispatchInfoPresenter, which calls back through the DispatchInfoContract.View methods to fill in
 * text, hide views and launch dialer, map or browser intents. The dispatch ids arrive in the
 * fragment arguments and are read in onAttach. The presenter is built in onCreate, after injection
 * has supplied mDispatchService. onCreateView inflates the layout, and updateViewsAndListeners
 * then picks either a single-dispatch layout of detail cards or a bulk layout that lists guide
 * codes. refreshAndSyncData later swaps in new ids and rebuilds the presenter and views on the
 * root view that is already inflated.
 */
package com.taldenor.ondemand.dispatchManagement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.activities.QRSwipeableActivity;
import com.taldenor.ondemand.adapters.CustomFieldAdapter;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.models.DispatchRepositories;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.DispatchService;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class DispatchInfoFragment extends Fragment
    implements DispatchInfoContract.View {

  public static final String TAG = "DispatchInfoFragment";
  public static final String KEY_DISPATCHES_IDS = "KEY_DISPATCHES_IDS";

  private TextView mContactAddressTextView, mContactNameTextView, mContactIdTextView,
      mLateDispatchTextView, mMaxHourSchedule, mMaxDaySchedule,
      mMinHourSchedule, mMinDaySchedule, mDeliveryTypeTextView;
  private ImageView mArrowCenterSchedule;

  private LinearLayout mLinearLayout, mCallContact, mNotifyContact, mDelayNotify,
      mGetDirectionsLinearLayout;
  private CardView mScheduledTimeCard, mReceiverCard, mLocationCard, mCustomFieldCard,
      mBulkShipmentCard;
  private ListView mShipmentlist;

  private CustomFieldAdapter customFieldAdapter;
  private RecyclerView customFieldRecycler;

  private DispatchInfoContract.UserActionsListener mUserActionsListener;
  private View mRootView;
  private UserModelImp mUserSession;

  @Inject
  DispatchService mDispatchService;

  public static DispatchInfoFragment newInstance(long[] dispatchesIds) {
    Bundle bundle = new Bundle();
    bundle.putLongArray(KEY_DISPATCHES_IDS, dispatchesIds);
    DispatchInfoFragment fragment = new DispatchInfoFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Ids of the dispatches on screen. They are set from the arguments in onAttach, replaced by
   * refreshAndSyncData, and passed both to the repository and to the detail screen.
   */
  private long[] mDispatchesIds;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be a DispatchManagementActivity, or this cast throws ClassCastException. The
    // session taken here is the one the notify and delay listeners pass to the presenter.
    mUserSession = ((DispatchManagementActivity) getActivity()).getCurrentUserSession();
    // Read here, before onCreate, so the ids are ready when the presenter and its repository are
    // built. It relies on the arguments Bundle that newInstance sets.
    mDispatchesIds = getArguments().getLongArray(KEY_DISPATCHES_IDS);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed so that onCreateOptionsMenu runs, which is where every menu item is hidden.
    setHasOptionsMenu(true);
    // Injection must come before the presenter is constructed below, because the presenter
    // receives mDispatchService.
    TaldenorApplication.getAppComponent().inject(this);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    mUserActionsListener = new DispatchInfoPresenter(this,
        DispatchRepositories.getInMemoryRepoInstance(mDispatchesIds), mDispatchService);
  }

  @SuppressWarnings("ConstantConditions") @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    mRootView = inflater.inflate(R.layout.fragment_dispatch_info_fragment, container, false);
    mLinearLayout = mRootView.findViewById(R.id.dispatchesLabels);

    // The cards are looked up first because updateViewsAndListeners toggles their visibility in
    // both branches.
    setCardViews();
    updateViewsAndListeners();

    return mRootView;
  }

  /**
   * This uses an exact match on the guide code, so only the dispatch whose code was tapped opens
   * the detail screen.
   */
  private void passGuideToDetailGuideActivity(String guideCode) {
    // Each dispatch whose guide code equals the tapped text triggers a launch. The launch passes
    // the full id array together with that dispatch's route id and pickup flag.
    for (DispatchEntity dispatch : mUserActionsListener.getDispatches()) {
      if (dispatch.getDispatchGuide().getCode().equals(guideCode)) {
        DetailGuideActivity.launchDetailGuideActivityOnRouteDetail(dispatch.getDispatchGuide(),
            mDispatchesIds, dispatch.getRoute().getRouteId(), getContext(), dispatch.isPickup());
      }
    }
  }

  public void refreshAndSyncData(long[] dispatchesIds) {
    // Must be called after onCreateView, since updateViewsAndListeners works on mRootView and the
    // card fields.
    mDispatchesIds = dispatchesIds;
    try {
      // The old repository instance is reset before one is requested for the new ids. A failure
      // here is printed and the rebuild continues.
      DispatchRepositories.resetDispatchInstance();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The click lambdas read this field at click time, so listeners set by earlier calls also
    // reach the new presenter.
    mUserActionsListener = new DispatchInfoPresenter(this,
        DispatchRepositories.getInMemoryRepoInstance(mDispatchesIds), mDispatchService);

    updateViewsAndListeners();
  }

  /**
   * Single mode shows the four detail cards and hides the bulk card. Bulk mode shows only the
   * guide-code list. The bulk branch hides the detail cards.
   */
  private void updateViewsAndListeners() {
    if (!mUserActionsListener.bulkManagement()) {
      mScheduledTimeCard.setVisibility(View.VISIBLE);
      mReceiverCard.setVisibility(View.VISIBLE);
      mLocationCard.setVisibility(View.VISIBLE);
      mCustomFieldCard.setVisibility(View.VISIBLE);
      mBulkShipmentCard.setVisibility(View.GONE);

      // This must come before the presenter calls below, because View callbacks such as
      // setContactName and setMinScheduledDay write to the fields looked up here.
      setResources();

      mUserActionsListener.setContactName();
      mUserActionsListener.getDispatchScheduledTime();

      mCallContact.setOnClickListener(view -> mUserActionsListener.contactCall());

      if (mUserActionsListener.getContactAddress() != null) {
        mContactAddressTextView.setText(mUserActionsListener.getContactAddress());
      } else {
        mContactAddressTextView.setText(R.string.contact_no_address);
      }

      mNotifyContact.setOnClickListener(
          view -> mUserActionsListener.notifyCustomer(mUserSession.getLoggedUser(),
              getActivity().getApplicationContext()));

      mGetDirectionsLinearLayout.setOnClickListener(
          v -> mUserActionsListener.showDispatchInMap(getContext()));

      // A null or empty extras list hides the custom-field card that was made visible just above.
      if (mUserActionsListener.getExtras() != null && !mUserActionsListener.getExtras().isEmpty()) {
        Timber.tag(TAG).d("Despacho tiene custom fields");
        // The layout manager is attached before setCustomFieldsURLs sets the adapter on the same
        // RecyclerView.
        customFieldRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        setCustomFieldsURLs(mUserActionsListener.getExtras());
      } else {
        Timber.tag(TAG).d("Despacho no tiene custom fields");
        mCustomFieldCard.setVisibility(View.GONE);
      }

      // The permission is read from UserSession.getUserInstance(), not from the mUserSession
      // obtained in onAttach.
      UserModelImp userSession = UserSession.getUserInstance();

      if (userSession.getLoggedUser().getPermissions().isEnableDelayedNotification()) {
        mDelayNotify.setVisibility(View.VISIBLE);
      } else {
        mDelayNotify.setVisibility(View.GONE);
      }

      // The listener is attached even when the row is hidden, and a hidden row receives no taps.
      mDelayNotify.setOnClickListener(view -> mUserActionsListener.notifyDelay(
          mUserSession.getLoggedUser(), getActivity().getApplicationContext()));
    } else {
      Timber.tag(TAG).d("Bulk Shipment Mode");

      // The list view is looked up only in bulk mode. In single mode mShipmentlist keeps its
      // previous value.
      mShipmentlist = mRootView.findViewById(R.id.bulk_shipment_list);
      mScheduledTimeCard.setVisibility(View.GONE);
      mReceiverCard.setVisibility(View.GONE);
      mLocationCard.setVisibility(View.GONE);
      mCustomFieldCard.setVisibility(View.GONE);
      mBulkShipmentCard.setVisibility(View.VISIBLE);

      // Row order follows getDispatches, and each row's text is the guide code that the click
      // handler later matches against.
      List<String> guideCodesList = new ArrayList<>();
      for (DispatchEntity dispatch : mUserActionsListener.getDispatches()) {
        guideCodesList.add(dispatch.getDispatchGuide().getCode());
      }

      ArrayAdapter adapter =
          new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
              guideCodesList);
      mShipmentlist.setAdapter(adapter);

      // The clicked row's text, not its position, identifies the dispatch.
      mShipmentlist.setOnItemClickListener((adapterView, view, position,
          l) -> passGuideToDetailGuideActivity(
          adapterView.getAdapter().getItem(position).toString()));

      // This is called after setAdapter because the height helper returns early when no adapter is
      // set.
      setListViewHeightBasedOnChildren(mShipmentlist);
    }
  }

  private void setCardViews() {
    mScheduledTimeCard = mRootView.findViewById(R.id.schedule_time_section);
    mReceiverCard = mRootView.findViewById(R.id.receiver_card);
    mLocationCard = mRootView.findViewById(R.id.location_card);
    mCustomFieldCard = mRootView.findViewById(R.id.custom_fields);
    mBulkShipmentCard = mRootView.findViewById(R.id.bulk_shipment_card);
  }

  private void setResources() {
    mMinDaySchedule = mRootView.findViewById(R.id.minDaySchedule);
    mMinHourSchedule = mRootView.findViewById(R.id.minHourSchedule);
    mMaxDaySchedule = mRootView.findViewById(R.id.maxDaySchedule);
    mMaxHourSchedule = mRootView.findViewById(R.id.maxHourSchedule);
    mArrowCenterSchedule = mRootView.findViewById(R.id.arrowCenterSchedule);
    mDeliveryTypeTextView = mRootView.findViewById(R.id.delivery_mode);
    mContactNameTextView = mRootView.findViewById(R.id.contact_name);
    mContactIdTextView = mRootView.findViewById(R.id.contact_id);
    mLateDispatchTextView = mRootView.findViewById(R.id.late_dispatch);
    mCallContact = mRootView.findViewById(R.id.contact_call);
    mNotifyContact = mRootView.findViewById(R.id.contact_notify);
    mContactAddressTextView = mRootView.findViewById(R.id.contact_address);
    mGetDirectionsLinearLayout = mRootView.findViewById(R.id.contact_location_map);
    customFieldRecycler = mRootView.findViewById(R.id.custom_field_list);
    mDelayNotify = mRootView.findViewById(R.id.delay_notify);
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Hides each item present at this point, including any the host activity added.
    for (int i = 0; i < menu.size(); i++) {
      menu.getItem(i).setVisible(false);
    }
  }

  /**
   * Sums the measured height of every row plus the dividers between rows and writes the total as
   * the list's fixed height, so all rows show at once. For example, three rows of 48 px with a 2
   * px divider give 144 + 2 × 2 = 148. With an empty adapter the loop does not run, and the height
   * becomes minus one divider height.
   */
  public static void setListViewHeightBasedOnChildren(ListView listView) {
    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter == null) {
      return;
    }
    int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.UNSPECIFIED);
    int totalHeight = 0;
    View view = null;
    for (int i = 0; i < listAdapter.getCount(); i++) {
      // The previous row view is passed back as the convertView, so the adapter may reuse a single
      // view to measure every row.
      view = listAdapter.getView(i, view, listView);
      if (i == 0) {
        view.setLayoutParams(
            new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
      view.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
      totalHeight += view.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
    listView.setLayoutParams(params);
  }

  @Override public void setContactNameEmpty() {
    mContactNameTextView.setText(R.string.contact_no_name);
  }

  @Override public void showNoPhoneError() {
    // Anchored to the activity's layout rather than this fragment's view, so the host layout must
    // contain that id.
    Snackbar.make(getActivity().findViewById(R.id.activity_dispatch_management),
        getString(R.string.contact_no_phone), Snackbar.LENGTH_SHORT).show();
  }

  @Override public void performCall(String number) {
    // ACTION_DIAL opens the dialer with the number filled in. The user still places the call, so
    // no call permission is needed.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:" + number));
    startActivity(intent);
  }

  @Override public void setContactIdEmpty() {
    mContactIdTextView.setVisibility(View.GONE);
  }

  @Override public void setContactId(String contactId) {
    // The string resource is a format pattern that receives the contact id as its single argument.
    String contactIdText =
        String.format(Locale.getDefault(), getString(R.string.dispatch_contact_id), contactId);
    mContactIdTextView.setText(contactIdText);
  }

  @Override public void setMinScheduledDay(String minDate) {
    mMinDaySchedule.setText(minDate);
  }

  @Override public void setMinScheduledHour(String hour) {
    mMinHourSchedule.setText(hour);
  }

  @Override public void setMaxScheduledDay(String maxDate) {
    mMaxDaySchedule.setText(maxDate);
  }

  @Override public void setMaxScheduledHour(String hour) {
    mMaxHourSchedule.setText(hour);
  }

  @Override public void setDispatchModeMessage(@StringRes int message) {
    mDeliveryTypeTextView.setText(message);
  }

  /**
   * Returns false when no installed activity resolves the intent or when starting it throws, so
   * the caller can react to a missing map app.
   */
  @Override public boolean startMapActivity(Intent mapIntent) {
    try {
      // Make sure that the device has an activity that can handle the intent.
      if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
        getActivity().startActivity(mapIntent);
        return true;
      }
    } catch (ActivityNotFoundException e) {
      Timber.tag(TAG).e(e);
    }
    return false;
  }

  @Override public void showNotifyResponseMessage(int messageResId) {
    Snackbar.make(getActivity().findViewById(R.id.activity_dispatch_management),
        getString(messageResId), Snackbar.LENGTH_SHORT).show();
  }

  @Override public void showNotifySuccessfulMessage(@StringRes int message) {
    // The message may arrive after the fragment is detached, when requireActivity would throw. A
    // missing anchor view simply skips the message.
    if (isAdded()) {
      View anchorView = requireActivity().findViewById(R.id.activity_dispatch_management);
      if (anchorView != null) {
        SnackbarHelper.showSuccessfullySnackbar(getContext(), anchorView, getString(message));
      }
    }
  }

  @Override public void showNotifyFailedMessage(@StringRes int message) {
    // Unlike the success message, this call does not check that the fragment is still attached.
    SnackbarHelper.showErrorSnackbar(getContext(), getActivity().findViewById(R.id.
        activity_dispatch_management), message);
  }

  @Override public void setContactName(String name) {
    mContactNameTextView.setText(name);
  }

  @Override public void hideTimeCard() {
    mScheduledTimeCard.setVisibility(View.GONE);
  }

  @Override public void hideMaxHourTextView() {
    mMaxHourSchedule.setVisibility(View.GONE);
  }

  @Override public void hideMaxDayTextView() {
    mMaxDaySchedule.setVisibility(View.GONE);
  }

  @Override public void hideArrowScheduledImage() {
    mArrowCenterSchedule.setVisibility(View.GONE);
  }

  @Override public void showLateTextView() {
    mLateDispatchTextView.setVisibility(View.VISIBLE);
  }

  private void setCustomFieldsURLs(List<CustomFieldEntity> extras) {
    // Repeats the caller's null and empty check. With no fields, no adapter is set.
    if (extras != null && !extras.isEmpty()) {
      customFieldAdapter = new CustomFieldAdapter(extras, new CustomFieldAdapter.CustomFieldActionListener() {
        @Override
        public void onCustomFieldVisitURLClick(CustomFieldEntity customField) {
          Intent urlIntent = new Intent(Intent.ACTION_VIEW);
          // The custom field value is used as the URI as-is. With no activity to handle it,
          // startActivity throws ActivityNotFoundException, which is only logged.
          urlIntent.setData(Uri.parse(customField.getValue()));
          try {
            startActivity(urlIntent);
          } catch (ActivityNotFoundException e) {
            Timber.tag(TAG).e(e);
          }
        }

        @Override
        public void onShareCustomFieldClick(CustomFieldEntity customField) {
          Intent intent = new Intent(getActivity(), QRSwipeableActivity.class);
          // The field value goes in under this literal key, so the receiving screen must read the
          // same spelling.
          intent.putExtra("QR_URL_BUDNLE", customField.getValue());
          startActivity(intent);
        }
      });
      customFieldRecycler.setAdapter(customFieldAdapter);
    }
  }

  @Override
  public void startWazeMapActivity(Intent mapIntent) {
    // There is no resolve check here, so a missing handler is only caught and logged.
    try {
      getActivity().startActivity(mapIntent);
    } catch (ActivityNotFoundException e) {
      Timber.tag(TAG).e(e);
    }
  }

  @Override
  public boolean isAppInstalled(String packageName) {
    PackageManager pm = getContext().getPackageManager();
    boolean appInstalled = false;
    // A null package name reports not installed without querying the package manager.
    if (packageName != null) {
      try {
        // getPackageInfo throws NameNotFoundException for an unknown package, so reaching the next
        // line means the package is installed.
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        appInstalled = true;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    return appInstalled;
  }
}
