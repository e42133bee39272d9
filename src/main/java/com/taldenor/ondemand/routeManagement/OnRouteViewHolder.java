/*
 * Binds one DispatchEntity to a shipment card. The constructor looks up the views once and
 * installs click listeners, and updateUI, called on every bind, stores the dispatch and its
 * position for those listeners. updateUI then sets the selection colours, text labels, sync tint,
 * type icons, bulk-mode controls, custom-field colour chips, late and locked markers, and the
 * remaining-time badge. Because the holder is recycled, every helper resets the views it touches
 * instead of assuming a fresh layout. Touching the drag handle posts a StartDragViewHolderEvent on
 * the default EventBus.
 */
package com.taldenor.ondemand.routeManagement;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.events.StartDragViewHolderEvent;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionClickListener;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class OnRouteViewHolder extends RecyclerView.ViewHolder {

  private static final String TAG = OnRouteViewHolder.class.getSimpleName();

  private CardView mCardView;

  private Guideline mModeGuideLine;

  private TextView mGuideNumber;

  private TextView mContactName;

  private TextView mContactAddress;

  private View mCustomMode;

  private ImageButton mDriverActions;

  private ImageView mDragHandler;

  private ImageView mDispatchLate;

  private ImageView mDispatchPickUp;

  private ImageView mDispatchTrunk;

  private Guideline mSyncedGuideline;

  private ImageView mSyncedShipment;

  private ImageView mLocked;

  private LinearLayout mContactNameLinearLayout;

  private LinearLayout mContactAddressLinearLayout;

  private TextView tvRemainingTime;

  /**
   * Written by updateUI and read by the click lambdas when a click happens, so a click reports the
   * most recently bound dispatch.
   */
  private DispatchEntity mDispatchEntity;

  private String mAddress;

  private String mGuideId;

  private String mName;

  /**
   * Reset to false at the start of each updateUI, so the guard in setColorCustomField applies only
   * within a single bind.
   */
  private boolean mCustomFieldColored;

  private int mPosition;

  public OnRouteViewHolder(View itemView,
      DispatchClickListener dispatchClickListener,
      OptionClickListener optionClickListener) {
    super(itemView);
    // The lambda reads mDispatchEntity and mPosition at click time, not when it is created.
    itemView.setOnClickListener(view ->
        dispatchClickListener.onClick(mDispatchEntity, mPosition)
    );
    mCardView = itemView.findViewById(R.id.dispatch_cardview);
    mModeGuideLine = itemView.findViewById(R.id.ModeGuideline);
    mSyncedGuideline = itemView.findViewById(R.id.SyncedGuideline);
    mGuideNumber = itemView.findViewById(R.id.guideId);
    mContactName = itemView.findViewById(R.id.contactName);
    mContactAddress = itemView.findViewById(R.id.contactAddress);
    mCustomMode = itemView.findViewById(R.id.customMode);
    mSyncedShipment = itemView.findViewById(R.id.syncedShipment);
    mDriverActions = itemView.findViewById(R.id.driverActions);
    mDriverActions.setOnClickListener(view ->
        optionClickListener.onClick(mDispatchEntity, mDriverActions, mPosition)
    );
    mDragHandler = itemView.findViewById(R.id.dragHandler);
    mDispatchPickUp = itemView.findViewById(R.id.dispatch_pick_up);
    mDispatchTrunk = itemView.findViewById(R.id.dispatch_trunk);
    mContactAddressLinearLayout = itemView.findViewById(R.id.contactAddressLinearLayout);
    mContactNameLinearLayout = itemView.findViewById(R.id.contactNameLinearLayout);
    mDispatchLate = itemView.findViewById(R.id.late_image_id);
    mLocked = itemView.findViewById(R.id.locked_image_id);
    tvRemainingTime  = itemView.findViewById(R.id.tvRemainingTime);
  }

  private void setItemViewNormalMode(DispatchEntity dispatchEntity, boolean onBulkMode) {
    hideDragHandler(onBulkMode);
    // The mode guideline goes to the start (0.0) and the sync guideline to 8% (0.08).
    // setCircleCompletedStyle then collapses the custom-mode view.
    guideParams(mModeGuideLine, 0.0f);
    guideParams(mSyncedGuideline, 0.08f);
    setCircleCompletedStyle(R.color.status_onroute, R.string.status_initials_on_route);
  }

  /**
   * Collapses the custom mode view by setting its width to zero.
   *
   * @param color    status color resource (unused)
   * @param viewInit status initials string resource (unused)
   */
  private void setCircleCompletedStyle(int color, int viewInit) {
    ViewGroup.LayoutParams params = mCustomMode.getLayoutParams();
    params.width = 0;
    mCustomMode.setLayoutParams(params);
  }

  private void guideParams(Guideline guidLine, float percent) {
    ConstraintLayout.LayoutParams param =
        (ConstraintLayout.LayoutParams) guidLine.getLayoutParams();
    // guidePercent is the guideline's fraction of the parent along its axis; setLayoutParams is
    // needed for the change to trigger a new layout.
    param.guidePercent = percent;
    guidLine.setLayoutParams(param);
  }

  public void updateUI(DispatchEntity dispatchEntity, boolean isSelected, boolean onBulkMode) {

    mCustomFieldColored = false;

    // Selection recolours the card, the drag handle and the action button together, so the whole
    // row reads as one highlighted block.
    if (isSelected) {
      mCardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
          R.color.light_primary_color));
      mDragHandler.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
          R.color.light_primary_color));
      mDriverActions.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
          R.color.light_primary_color));
    } else {
      mCardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
      mDragHandler.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
      mDriverActions.setBackgroundColor(
          ContextCompat.getColor(itemView.getContext(), R.color.white));
    }

    mDispatchEntity = dispatchEntity;
    // getAdapterPosition can return RecyclerView.NO_POSITION while adapter updates are pending,
    // and the click listeners pass that value on as-is.
    mPosition = getAdapterPosition();
    mGuideId = String.valueOf(mDispatchEntity.getDispatchGuide().getCode());
    // A missing contact gives an empty name, so setLabel hides the whole name row.
    mName =  mDispatchEntity.getDispatchGuide().getContact() != null ? mDispatchEntity.getDispatchGuide().getContact().getName() : "";
    setAddress(dispatchEntity);
    setLabel(mGuideId, mGuideNumber);
    setLabel(mName, mContactName, mContactNameLinearLayout);
    Timber.tag(TAG).d("Synced status %s", dispatchEntity.getSynced());
    // A synced value of 0 tints the sync icon gray, and any other value gives the other colour.
    if (mDispatchEntity.getSynced() == 0) {
      mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray),
          PorterDuff.Mode.SRC_IN);
    } else {
      mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083),
          PorterDuff.Mode.SRC_IN);
    }
    setDispatchType(dispatchEntity);
    // Bulk mode is applied on every bind, because recycled holders may still show controls from
    // the previous mode.
    setItemViewNormalMode(dispatchEntity, onBulkMode);
    setColorCustomField(dispatchEntity);
    setDispatchIsLate(dispatchEntity);
    setDispatchIsLocked(dispatchEntity);
    setRemainingTime(dispatchEntity);
  }

  private void setRemainingTime(DispatchEntity dispatchEntity){
    // No deadline hides the badge. Otherwise the minutes fall into three bands: 29 or less
    // (negative values included) gets the first background with white text, 30 through 90 the
    // second with black text, and 91 or more the third with white text. For example, 45 gives "45
    // min." in the middle band.
    if(dispatchEntity.getDispatchGuide().getMaxDeliveryTime() != null) {
      int remainingTime = DateManager.getTimeDifference(dispatchEntity.getDispatchGuide().getMaxDeliveryTime());
      tvRemainingTime.setVisibility(View.VISIBLE);
      if(remainingTime < 30){
        //send data and set color
        tvRemainingTime.setText(remainingTime + " min.");
        tvRemainingTime.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        tvRemainingTime.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_round_corner_e80504_12));
      }else if(remainingTime >= 30 && remainingTime <= 90){
        //send data and set color
        tvRemainingTime.setText(remainingTime + " min.");
        tvRemainingTime.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
        tvRemainingTime.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_round_corner_fdca0b_12));
      }else {
        tvRemainingTime.setText(remainingTime + " min.");
        tvRemainingTime.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        tvRemainingTime.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_round_corner_62a083_12));
      }
    }else {
      tvRemainingTime.setVisibility(View.GONE);
    }
  }

  private void setDispatchIsLocked(DispatchEntity dispatchEntity) {
    // A null guide counts as unlocked. INVISIBLE keeps the icon's space in the layout, unlike the
    // late marker, which uses GONE.
    if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getLocked()) {
       this.mLocked.setVisibility(View.VISIBLE);
    } else {
     this.mLocked.setVisibility(View.INVISIBLE);
    }
  }

  private void setDispatchIsLate(DispatchEntity dispatchEntity) {
    // Late means the parsed deadline is before the current time; a deadline that parses to null
    // leaves the marker hidden.
    Date destinyDate =
        DateManager.getLocalDateFromString(dispatchEntity.getDispatchGuide().getMaxDeliveryTime());
    Date currentDate = Calendar.getInstance().getTime();
    if (destinyDate != null && destinyDate.before(currentDate)) {
      this.mDispatchLate.setVisibility(View.VISIBLE);
    } else {
      this.mDispatchLate.setVisibility(View.GONE);
    }
  }

  private void setAddress(DispatchEntity dispatchEntity) {
    String address = DispatchAddressStrategy.getDispatchAddress(dispatchEntity);
    if(address == null){
      // A null address becomes empty, so the label and its container are hidden and mAddress is
      // never null.
      address = "";
    }
    mAddress = address;
    setLabel(address, mContactAddress, mContactAddressLinearLayout);
  }

  /**
   * Hides or shows the container with the text, so an empty value leaves no gap in the card.
   */
  private void setLabel(String msg, TextView textView, LinearLayout linearLayout) {
    if (!TextUtils.isEmpty(msg)) {
      linearLayout.setVisibility(View.VISIBLE);
      textView.setText(msg);
      textView.setVisibility(View.VISIBLE);
    } else {
      linearLayout.setVisibility(View.GONE);
      textView.setVisibility(View.GONE);
    }
  }

  /**
   * Variant for labels without a container: only the text view is shown or hidden.
   */
  private void setLabel(String msg, TextView textView) {
    if (!TextUtils.isEmpty(msg)) {
      textView.setText(msg);
      textView.setVisibility(View.VISIBLE);
    } else {
      textView.setVisibility(View.GONE);
    }
  }

  private void setDispatchType(DispatchEntity dispatchEntity) {
    // Both icons are cleared first so a recycled holder does not keep the previous dispatch's
    // icon.
    mDispatchTrunk.setImageDrawable(null);
    mDispatchPickUp.setImageDrawable(null);
    // The mode check comes first and overrides the trunk and pickup flags; in that branch only the
    // trunk image view is used. The pickup image view is filled only when a dispatch is both trunk
    // and pickup; pickup alone uses the trunk image view.
    if (dispatchEntity.getDispatchGuide().getMode() == 3
        && dispatchEntity.isPickup()) {
      mDispatchTrunk.setImageDrawable(
          ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pickup_and_drop_24dp));
    } else if (dispatchEntity.getDispatchGuide().getMode() == 3
        && !dispatchEntity.isPickup()) {
      mDispatchTrunk.setImageDrawable(
          ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_flag_drop_24dp));
    } else if (dispatchEntity.isTrunk() && dispatchEntity.isPickup()) {
      mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
          R.drawable.ic_trunk_enabled));
      mDispatchPickUp.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
          R.drawable.ic_pickup_enabled));
    } else if (dispatchEntity.isTrunk()) {
      mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
          R.drawable.ic_trunk_enabled));
    } else if (dispatchEntity.isPickup()) {
      mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
          R.drawable.ic_pickup_enabled));
    }
  }

  private void hideDragHandler(boolean onBulkMode) {
    // In bulk mode both the handle and the action button are hidden. Otherwise the action button
    // is shown, and the handle appears only when the session permission allows dragging.
    if (onBulkMode) {
      mDragHandler.setVisibility(View.GONE);
      mDriverActions.setVisibility(View.GONE);
    } else {
      mDriverActions.setVisibility(View.VISIBLE);
      if (UserSession.getUserInstance().getPermission() != null &&
          UserSession.getUserInstance().getPermission().isCanDrag()) {

        mDragHandler.setVisibility(View.VISIBLE);
        // Each touch on the handle posts this holder so a subscriber can start the drag. Returning
        // false leaves the touch unconsumed by this listener.
        mDragHandler.setOnTouchListener((view, motionEvent) -> {
          EventBus.getDefault().post(new StartDragViewHolderEvent(this));
          return false;
        });
      } else {
        mDragHandler.setVisibility(View.GONE);
      }
    }
  }

  private void setColorCustomField(DispatchEntity dispatchEntity) {
    // refreshColoredView runs first, so colour chips from a previous binding are not appended to
    // nor left on a dispatch without custom fields.
    refreshColoredView();
    // Only custom fields with a non-null colour produce a chip; a null list produces none.
    if (dispatchEntity.getDispatchGuide().getCustomFields() != null && !mCustomFieldColored) {
      for (CustomFieldEntity customField : dispatchEntity.getDispatchGuide().getCustomFields()) {
        if (customField.getColor() != null) {
          inflateColorCustomField(customField.getColor());
        }
      }
      mCustomFieldColored = true;
    }
  }

  private void inflateColorCustomField(final String color) {
    LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
    Drawable drawable =
        ContextCompat.getDrawable(itemView.getContext(), R.drawable.rounded_color_custom_field);
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse. SRC mode
    // replaces the drawable's pixels with the field colour.
    drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
    // Inflated without a parent and then added to the colour container, so chips stack in the
    // order of the custom fields.
    View colorView = inflater.inflate(R.layout.custom_field_color, null);
    View item = colorView.findViewById(R.id.color_custom_field);
    item.setBackground(drawable);
    LinearLayout linearLayout = itemView.findViewById(R.id.colorCustomFields);
    linearLayout.addView(colorView);
  }

  private void refreshColoredView() {
    LinearLayout linearLayout = itemView.findViewById(R.id.colorCustomFields);
    linearLayout.removeAllViews();
  }
}
