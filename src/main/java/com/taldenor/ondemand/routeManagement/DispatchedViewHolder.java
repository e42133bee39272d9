/*
 * Fills one dispatch card from a DispatchEntity. The constructor looks up the card's views once
 * and forwards taps to the listener with the last bound entity and the adapter position. updateUI
 * then sets the guide code, contact name, address, sync-state tints with their long-press toasts,
 * type icons, status color, actions popup, custom-field color swatches and locked icon. Because
 * holders are recycled, most of these steps overwrite or clear whatever the previous item left in
 * the views they touch. Choosing an entry in the actions popup opens the guide detail screen for
 * the bound entity.
 */
package com.taldenor.ondemand.routeManagement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;

import timber.log.Timber;

public class DispatchedViewHolder extends RecyclerView.ViewHolder {

  private static final String TAG = "OnRouteViewHolder";

  private TextView mGuideNumber;
  private View mCustomMode;
  private TextView mContactName;
  private TextView mContactAddress;
  private Guideline mModeGuideLine;
  private LinearLayout mGuideModeContainer;
  private Guideline mSyncedGuideline;
  private Guideline mActionsGuideline;
  private LinearLayout mCustomTagContainer;
  private ImageButton mCloseButton;
  private ImageButton mDriverActions;
  private ImageView mDragHandler;
  /**
   * Set by updateUI and read by the tap and popup handlers; it is null until the first bind.
   */
  private DispatchEntity mDispatchEntity;
  private ImageView mSyncedShipment;
  private ImageView mSyncedImagesShipment;
  private String mName;
  private String mAddress;
  private String mGuideId;
  private String mContactPhone;
  private String mCustomTagColor;
  private ImageView mDispatchPickUp;
  private ImageView mDispatchTrunk;
  private LinearLayout mContactAddressLinearLayout;
  private LinearLayout mContactNameLinearLayout;
  private boolean mCustomFieldColored;
  private ImageView mLocked;

  public DispatchedViewHolder(View view, ItemClickListener listener) {
    super(view);
    // getAdapterPosition can be RecyclerView.NO_POSITION when the holder is no longer tied to an
    // adapter position.
    view.setOnClickListener(v -> listener.onClick(mDispatchEntity, getAdapterPosition()));

    mModeGuideLine = view.findViewById(R.id.ModeGuideline);
    mSyncedGuideline = view.findViewById(R.id.SyncedGuideline);
    mActionsGuideline = view.findViewById(R.id.actionsGuideline);
    mGuideNumber = view.findViewById(R.id.guideId);
    mContactName = view.findViewById(R.id.contactName);
    mContactAddress = view.findViewById(R.id.contactAddress);
    mCustomMode = view.findViewById(R.id.customMode);
    mSyncedShipment = view.findViewById(R.id.syncedShipment);
    mSyncedImagesShipment = view.findViewById(R.id.syncedImagesShipment);
    mDriverActions = view.findViewById(R.id.driverActions);
    mDragHandler = view.findViewById(R.id.dragHandler);
    mCloseButton = view.findViewById(R.id.removeGuide);
    mGuideModeContainer = view.findViewById(R.id.guideModeContainer);
    mCustomTagContainer = view.findViewById(R.id.customTags);
    mDispatchPickUp = view.findViewById(R.id.dispatch_pick_up);
    mDispatchTrunk = view.findViewById(R.id.dispatch_trunk);
    mContactAddressLinearLayout = view.findViewById(R.id.contactAddressLinearLayout);
    mContactNameLinearLayout = view.findViewById(R.id.contactNameLinearLayout);
    mLocked = view.findViewById(R.id.locked_image_id);

  }

  private void setItemViewNormalMode() {
    guideParams(mModeGuideLine, 0.00f);
    guideParams(mSyncedGuideline, 0.08f);
    guideParams(mActionsGuideline, 1f);
    mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_onroute));
    addPopupMenu();
  }

  private void addPopupMenu() {
    // Replaces any earlier listener, so repeated binds do not stack handlers.
    mDriverActions.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showPopup(mDriverActions);
      }
    });
  }

  private void showPopup(View view) {
    PopupMenu popup = new PopupMenu(itemView.getContext(), view);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.group_guide_options, popup.getMenu());
    // The item id is not checked: any menu entry launches the guide detail activity with the bound
    // guide, its route id and the pickup flag. Returning false reports the click as not consumed.
    popup.setOnMenuItemClickListener(item -> {
      DetailGuideActivity.launchDetailGuideActivityOnRoute(mDispatchEntity.getDispatchGuide(),
        mDispatchEntity.getRoute().getRouteId(), itemView.getContext(), mDispatchEntity.isPickup());
      return false;
    });
    popup.show();
  }

  private void setCircleCompletedStyle(int drawableColor, int initialsId) {
    // Loads the given resource as a drawable and uses it as the mode marker's background.
    Drawable circleDrawable = ContextCompat.getDrawable(itemView.getContext(), drawableColor);
    mCustomMode.setBackground(circleDrawable);
  }

  private void guideParams(Guideline guideLine, float guidePercent) {
    ConstraintLayout.LayoutParams guideLineParams = (ConstraintLayout.LayoutParams) guideLine.getLayoutParams();
    // The percent is a fraction of the parent's size, so 0.15 places the guideline 15% in;
    // setLayoutParams is needed for the change to take effect.
    guideLineParams.guidePercent = guidePercent;
    guideLine.setLayoutParams(guideLineParams);
  }

  public void updateUI(DispatchEntity dispatchEntity) {
    // setItemViewCompletedMode reads the status from this field, so it must be set before the
    // helper calls below.
    mDispatchEntity = dispatchEntity;
    mGuideId = String.valueOf(dispatchEntity.getDispatchGuide().getCode());
    // A missing contact yields an empty name, which hides the name row in setLabel.
    mName = dispatchEntity.getDispatchGuide().getContact() != null ? dispatchEntity.getDispatchGuide().getContact().getName() : "";
    setAddress(dispatchEntity);
    setLabel(mGuideId, mGuideNumber);
    setLabel(mName, mContactName, mContactNameLinearLayout);
    mContactPhone = dispatchEntity.getDispatchGuide().getContact() != null ? dispatchEntity.getDispatchGuide().getContact().getPhone() : "";

    // Sync state 0 tints the icon gray and any other value tints it green; the images icon below
    // uses blue for any non-zero value.
    if (mDispatchEntity.getSynced() == 0)
      mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
    else
      mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083), PorterDuff.Mode.SRC_IN);

    if (mDispatchEntity.getSyncedImages() == 0)
      mSyncedImagesShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
    else
      mSyncedImagesShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.blue), PorterDuff.Mode.SRC_IN);

    mSyncedImagesShipment.setVisibility(View.VISIBLE);
    // The long-press handlers capture this entity, so each bind must replace them.
    setSyncedButtonsListeners(dispatchEntity);
    setDispatchType(dispatchEntity);
    setItemViewCompletedMode();
    addPopupMenu();
    setColorCustomField(dispatchEntity);
    setDispatchIsLocked(dispatchEntity);
  }

  /**
   * The icon is hidden when the guide is null or not locked.
   */
  private void setDispatchIsLocked(DispatchEntity dispatchEntity) {
      if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getLocked()) {
          mLocked.setVisibility(View.VISIBLE);
      } else {
          mLocked.setVisibility(View.GONE);
      }
  }

  private void setSyncedButtonsListeners(DispatchEntity dispatchEntity) {
    // Each toast fills its status slot with the text from getStatusSyncMessage.
    mSyncedShipment.setOnLongClickListener(v -> {
      String statusSyncMessage = getStatusSyncMessage(v.getContext(), dispatchEntity.getSynced());
      String syncMessage = v.getContext().getString(R.string.synced_evaluation_long_click, statusSyncMessage);
      Toast.makeText(v.getContext(), syncMessage, Toast.LENGTH_SHORT).show();
      return true;
    });
    mSyncedImagesShipment.setOnLongClickListener(v -> {
      String statusSyncMessage = getStatusSyncMessage(v.getContext(), dispatchEntity.getSyncedImages());
      String syncMessage = v.getContext().getString(R.string.synced_images_long_click, statusSyncMessage);
      Toast.makeText(v.getContext(), syncMessage, Toast.LENGTH_SHORT).show();
      return true;
    });
  }

  private String getStatusSyncMessage(Context context, int synced) {
    // 0 gives the pending text, 1 gives the successful text, and any other value, such as 2, gives
    // an empty string.
    return synced == 0 ? context.getString(R.string.pending) : (synced == 1 ? context.getString(R.string.successful) : "");
  }

  private void setItemViewCompletedMode() {
    // Moves the mode guideline to 15% to make room for the status circle, and hides the close
    // button.
    guideParams(mModeGuideLine, 0.15f);
    setGuideStatusStyle(mDispatchEntity.getStatusCode());
    mCloseButton.setVisibility(View.GONE);
  }

  private void setAddress(DispatchEntity dispatchEntity) {
    String address = DispatchAddressStrategy.getDispatchAddress(dispatchEntity);
    // A null address becomes empty, which hides the address row.
    mAddress = address != null ? address : "";
    setLabel(mAddress, mContactAddress, mContactAddressLinearLayout);
  }

  private void setGuideStatusStyle(int init) {
    Timber.tag(TAG).d("status code in cell %s", init);
    // Codes outside 0 to 3 match no case and leave the number color and the circle as they were.
    switch (init) {
      case 0:
        mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_onroute));
        setCircleCompletedStyle(R.color.status_onroute, R.string.status_initials_on_route);
        break;
      case 3:
        mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_partially_delivered));
        setCircleCompletedStyle(R.color.status_partially_delivered, R.string.status_initials_partially_delivered);
        break;
      case 1:
        mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_delivered));
        setCircleCompletedStyle(R.color.status_delivered, R.string.status_initials_delivered);
        break;
      case 2:
        mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_not_delivered));
        setCircleCompletedStyle(R.color.status_not_delivered, R.string.status_initials_not_delivered);
        break;
    }
  }

  /**
   * A null or empty label hides both the text and its row container; otherwise both are shown.
   */
  private void setLabel(String label, TextView textView, LinearLayout linearLayout) {
    if (!TextUtils.isEmpty(label)) {
      linearLayout.setVisibility(View.VISIBLE);
      textView.setText(label);
      textView.setVisibility(View.VISIBLE);
    } else {
      linearLayout.setVisibility(View.GONE);
      textView.setVisibility(View.GONE);
    }
  }

  private void setLabel(String label, TextView textView) {
    if (!TextUtils.isEmpty(label)) {
      textView.setText(label);
      textView.setVisibility(View.VISIBLE);
    } else {
      textView.setVisibility(View.GONE);
    }
  }

  private void setDispatchType(DispatchEntity dispatch) {
    // Both icons are cleared first so a recycled card does not keep the previous item's icons.
    mDispatchTrunk.setImageDrawable(null);
    mDispatchPickUp.setImageDrawable(null);
    // Mode 3 is checked first and takes precedence over the trunk flag. Only a trunk pickup fills
    // both slots. A pickup alone or a trunk alone shows its icon in the trunk slot, and no flags
    // leave both slots empty.
    if (dispatch.getDispatchGuide().getMode() == 3 && dispatch.isPickup()) {
      mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pickup_and_drop_24dp));
    } else if (dispatch.getDispatchGuide().getMode() == 3 && !dispatch.isPickup()) {
      mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_flag_drop_24dp));
    } else if (dispatch.isTrunk() && dispatch.isPickup()) {
      mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_trunk_enabled));
      mDispatchPickUp.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pickup_enabled));
    } else if (dispatch.isTrunk()) {
      mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_trunk_enabled));
    } else if (dispatch.isPickup()) {
      mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pickup_enabled));
    }
  }

  private void setColorCustomField(DispatchEntity dispatchEntity) {
    // The flag and color views are cleared on every bind, so a recycled holder shows the colors of
    // its current item.
    mCustomFieldColored = false;
    refreshColoredView();
    // Because the flag was just reset, this runs whenever the guide has a custom field list. It
    // adds one swatch per field with a non-null color, in list order.
    if (dispatchEntity.getDispatchGuide().getCustomFields() != null && !mCustomFieldColored) {
      refreshColoredView();
      for (CustomFieldEntity customField : dispatchEntity.getDispatchGuide().getCustomFields()) {
        if (customField.getColor() != null)
          inflateColorCustomField(customField.getColor());
      }
      mCustomFieldColored = true;
    }
  }

  /**
   * Builds one rounded swatch tinted with the given color and appends it to the color row.
   */
  private void inflateColorCustomField(String color) {
    LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
    Drawable colorDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.rounded_color_custom_field);
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
    // missing its leading #.
    colorDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
    View linearLayoutCustomField = inflater.inflate(R.layout.custom_field_color, null);
    View customFieldColor = linearLayoutCustomField.findViewById(R.id.color_custom_field);
    customFieldColor.setBackground(colorDrawable);
    // Swatches accumulate in this container until refreshColoredView clears it on the next bind.
    LinearLayout customFieldsLayoutColors = itemView.findViewById(R.id.colorCustomFields);
    customFieldsLayoutColors.addView(linearLayoutCustomField);
  }

  private void refreshColoredView() {
    LinearLayout customColorLayout = itemView.findViewById(R.id.colorCustomFields);
    customColorLayout.removeAllViews();
  }
}
