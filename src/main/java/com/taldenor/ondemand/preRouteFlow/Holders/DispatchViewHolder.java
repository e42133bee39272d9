/*
 * Binds one row of a pre-route list, which shows either a single dispatch or a group of
 * dispatches, and wires that row's clicks and drag handle. The adapter calls updateUI for a single
 * dispatch or updateGroupUI for a group. Each of these first looks up its own views and sets
 * listeners, then fills in text, icons and color chips. Views for single rows and for group rows
 * are found during binding rather than in the constructor, so their setters and getters only work
 * after the matching update method has run. Dragging is requested by posting a
 * StartDragViewHolderEvent on the default EventBus, and option taps are forwarded to the listeners
 * given at construction.
 */
package com.taldenor.ondemand.preRouteFlow.Holders;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.events.StartDragViewHolderEvent;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionClickListener;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionGroupClickListener;

import org.greenrobot.eventbus.EventBus;

public class DispatchViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "DispatchViewHolder";
    /**
     * Assigned in setSingleGuides, so it is null until the first updateUI call; the same holds for
     * mName, mAddress and the two dispatch icon views.
     */
    private TextView mGuides;
    private TextView mName;
    private TextView mAddress;
    /**
     * Assigned in setGroupGuides, so it is null until updateGroupUI runs; the same holds for the
     * other group text views and mGuidesGroupLinear.
     */
    private TextView mGroupIndicator;
    private TextView mGuidesGroupText;
    private TextView mGuidesGroupNumberText;
    private LinearLayout mAddressLinearLayout;
    private LinearLayout mNameLinearLayout;
    private ImageButton mDragHandler;
    private ImageButton driverActionButton;
    private ImageView mDispatchPickUp;
    private ImageView mDispatchTrunk;
    private LinearLayout mGuidesGroupLinear;

    /**
     * The dispatch last bound by updateUI; the click listeners capture the dispatch passed in
     * rather than reading this field.
     */
    private DispatchEntity mDispatchEntity;
    /**
     * The group last bound by updateGroupUI; the group row's click listener reads this field when
     * tapped, so it reports whichever group is bound at that moment.
     */
    private DispatchGroupEntity mGuideGroup;
    private ImageButton mOptions;
    /**
     * Set once color chips have been added for the current bind; updateUI clears it so that every
     * bind redraws the chips.
     */
    private boolean mCustomFieldColored;

    public TextView getGuide() {
        return mGuides;
    }

    public void setGuide(String guide) {
        mGuides.setText(guide);
    }

    public TextView getName() {
        return mName;
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public TextView getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress.setText(address);
    }

    public void setGroupIndicator(String groupKey) {
        mGroupIndicator.setText(groupKey);
    }

    public void setGuidesGroupNumberText(String number) {
        mGuidesGroupNumberText.setText(number);
    }

    public void setGuidesGroupText(String number) {
        mGuidesGroupText.setText(number);
    }

    private OptionClickListener<DispatchEntity> mOptionClickListener;
    private OptionGroupClickListener<DispatchGroupEntity> mOptionGroupClickListener;

    //Default view holder constructor
    public DispatchViewHolder(View itemView, OptionClickListener<DispatchEntity> optionClickListener,
                              OptionGroupClickListener<DispatchGroupEntity> optionGroupClickListener) {
        super(itemView);
        mOptionClickListener = optionClickListener;
        mOptionGroupClickListener = optionGroupClickListener;
        // Only the views used by both single and group rows are found here; the rest are looked up
        // on each bind.
        mAddressLinearLayout = itemView.findViewById(R.id.contactAddressLinearLayout);
        mNameLinearLayout = itemView.findViewById(R.id.contactNameLinearLayout);
        mDragHandler = itemView.findViewById(R.id.dragHandler);
        driverActionButton = itemView.findViewById(R.id.driverActions);
    }

    /**
     * Prepares a single-dispatch row: finds its views, sets the type icons, configures the drag
     * handle and the two click targets, and blanks the name and address so the later setters start
     * from empty text.
     */
    private void setSingleGuides(final DispatchEntity dispatchEntity, boolean isViewInterfaceDisabled) {
        mGuides = itemView.findViewById(R.id.guide_code_list);
        mName = itemView.findViewById(R.id.truck_driver_name_list);
        mAddress = itemView.findViewById(R.id.addresses_list);
        mDispatchPickUp = itemView.findViewById(R.id.dispatch_pick_up);
        mDispatchTrunk = itemView.findViewById(R.id.dispatch_trunk);
        setDispatchType(dispatchEntity);

        // The handle appears only when a permission object exists, it allows pre-route dragging,
        // and the caller has not disabled the interface; in every other case it is hidden.
        if (UserSession.getUserInstance().getPermission() != null &&
                UserSession.getUserInstance().getPermission().isCanDragPreRoute() && !isViewInterfaceDisabled) {
            mDragHandler.setVisibility(View.VISIBLE);
            mDragHandler.setOnTouchListener((view, event) -> {
                // Returning false leaves the touch unconsumed; the event carries this holder so
                // the receiver can start dragging this particular row.
                EventBus.getDefault().post(new StartDragViewHolderEvent(this));
                return false;
            });
        } else {
            mDragHandler.setVisibility(View.GONE);
        }
        // Passes the dispatch captured for this bind, the button itself, and the adapter position
        // read at click time, which is RecyclerView.NO_POSITION when the row has no current
        // position.
        driverActionButton.setOnClickListener(v -> mOptionClickListener.onClick(dispatchEntity, driverActionButton, getAdapterPosition()));
        // Tapping anywhere else on the row opens the detail screen with the dispatch's guide,
        // route and pickup flag.
        itemView.setOnClickListener(v -> DetailGuideActivity.launchDetailGuideActivity(dispatchEntity.getDispatchGuide(),
                dispatchEntity.getRoute(), itemView.getContext(), dispatchEntity.isPickup()));
        // Must stay after the view lookups above, since mAddress and mName are assigned there.
        clearHolderInfo();
    }

    /**
     * Like the single-dispatch path, the handle is shown only when a permission object exists and
     * allows pre-route dragging; otherwise it is hidden.
     */
    private void setGroupGuides(String groupKey) {
        mGroupIndicator = itemView.findViewById(R.id.group_indicator);
        mGuidesGroupText = itemView.findViewById(R.id.guides_group_text);
        mGuidesGroupNumberText = itemView.findViewById(R.id.guides_group_number_text);
        mGuidesGroupLinear = itemView.findViewById(R.id.guides_group_number_linear);
        if (UserSession.getUserInstance().getPermission() != null &&
                UserSession.getUserInstance().getPermission().isCanDragPreRoute()) {
            mDragHandler.setVisibility(View.VISIBLE);
            mDragHandler.setOnTouchListener((view, event) -> {
                EventBus.getDefault().post(new StartDragViewHolderEvent(this));
                return false;
            });
        } else {
            mDragHandler.setVisibility(View.GONE);
        }
        // Reads mGuideGroup when tapped, not when bound, so updateGroupUI must set that field
        // before the row is shown.
        itemView.setOnClickListener(v -> mOptionGroupClickListener.onClick(mGuideGroup));
        // Blanks the count left from a previous bind; the caller writes the new count right after
        // this.
        if (mGuidesGroupNumberText.getText().length() > 0) mGuidesGroupNumberText.setText("");
    }

    /**
     * setSingleGuides must run first because it assigns the views that the later setters write to;
     * resetting mCustomFieldColored beforehand lets setColorCustomField draw chips for this
     * dispatch.
     */
    public void updateUI(DispatchEntity dispatch, boolean isViewInterfaceDisabled) {
        mCustomFieldColored=false;
        this.mDispatchEntity = dispatch;
        setSingleGuides(dispatch, isViewInterfaceDisabled);
        setColorCustomField(mDispatchEntity);
        setGuideCode(mDispatchEntity);
        setContactName(mDispatchEntity);
        setAddress(mDispatchEntity);
    }

    private void setGuideCode(DispatchEntity dispatch) {
        // When the guide code is null or empty, the guide text view is not touched.
        if (!TextUtils.isEmpty(dispatch.getDispatchGuide().getCode())) {
            setGuide(dispatch.getDispatchGuide().getCode());
        }
    }

    private void setContactName(DispatchEntity dispatch) {
        // The name row is hidden when there is no contact, or when the contact's name is null or
        // empty.
        if (dispatch.getDispatchGuide().getContact() != null && !TextUtils.isEmpty(dispatch.getDispatchGuide().getContact().getName())) {
            mNameLinearLayout.setVisibility(View.VISIBLE);
            setName(dispatch.getDispatchGuide().getContact().getName());
        } else {
            mNameLinearLayout.setVisibility(View.GONE);
        }
    }

    private void setAddress(DispatchEntity dispatch) {
        String address = DispatchAddressStrategy.getDispatchAddress(dispatch);
        // Only a null address hides the row; an empty string still shows it, with empty text.
        if (address == null) {
            mAddressLinearLayout.setVisibility(View.GONE);
        } else {
            mAddressLinearLayout.setVisibility(View.VISIBLE);
            // Calls the public String overload, which writes to mAddress.
            setAddress(address);
        }
    }

    private void setDispatchType(DispatchEntity dispatch) {
        // Both icons start hidden so that a recycled row does not keep the icons of its previous
        // dispatch.
        mDispatchTrunk.setVisibility(View.GONE);
        mDispatchPickUp.setVisibility(View.GONE);

        // Branches are tested in order and the first match wins, so mode 3 takes precedence over
        // the trunk flag. For example, a mode 3 dispatch that is a pickup shows only the
        // pickup-and-drop icon, even when isTrunk is true.
        if (dispatch.getDispatchGuide().getMode() == 3 && dispatch.isPickup()) {
            mDispatchTrunk.setVisibility(View.VISIBLE);
            mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_pickup_and_drop_24dp));
        } else if (dispatch.getDispatchGuide().getMode() == 3 && !dispatch.isPickup()) {
            mDispatchTrunk.setVisibility(View.VISIBLE);
            mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_flag_drop_24dp));
        } else if (dispatch.isTrunk() && dispatch.isPickup()) {
            mDispatchTrunk.setVisibility(View.VISIBLE);
            mDispatchPickUp.setVisibility(View.VISIBLE);
            mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_trunk_enabled));
            mDispatchPickUp.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_pickup_enabled));
        } else if (dispatch.isTrunk()) {
            mDispatchTrunk.setVisibility(View.VISIBLE);
            mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_trunk_enabled));
        } else if (dispatch.isPickup()) {
            // A pickup that is not a trunk shows the pickup icon in the trunk view, leaving
            // mDispatchPickUp hidden.
            mDispatchTrunk.setVisibility(View.VISIBLE);
            mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_pickup_enabled));
        }
    }

    public void updateGroupUI(DispatchGroupEntity guideGroup, boolean orderByAddress) {
        // Stored first because the row click listener reads it; the group's dispatch list must not
        // be null, since its size is passed on as the count.
        this.mGuideGroup = guideGroup;
        if (orderByAddress) {
            updateGroupUIByAddress(guideGroup, guideGroup.getDispatches().size());
        } else {
            updateGroupUIByCustomField(guideGroup, guideGroup.getDispatches().size());
        }

    }

    /**
     * Sets up the group views and listener, then writes the group key, the dispatch count and its
     * label; for a group of 3 dispatches the number text is "3".
     */
    private void updateGroupUIByAddress(DispatchGroupEntity guideGroup, int dispatches) {
        String groupKey = guideGroup.getGroupKey();
        setGroupGuides(groupKey);
        setGroupIndicator(groupKey);
        setGuidesGroupNumberText(Integer.toString(dispatches));
        setGuidesGroupText(textGuidesGroup(dispatches));
    }

    /**
     * Writes the same fields in the same order as updateGroupUIByAddress.
     */
    private void updateGroupUIByCustomField(DispatchGroupEntity guideGroup, int dispatches) {
        String groupKey = guideGroup.getGroupKey();
        setGroupGuides(groupKey);
        setGroupIndicator(groupKey);
        setGuidesGroupNumberText(Integer.toString(dispatches));
        setGuidesGroupText(textGuidesGroup(dispatches));
    }


    /**
     * Reads R.string.guides as a format string and fills its single argument with "s" when there
     * is more than one dispatch, otherwise with an empty string. For example, 3 gives the "s"
     * form, while 1 and 0 both give the empty form.
     */
    private String textGuidesGroup(int numberOfDispatches){
        String textGuides = itemView.getResources().getString(R.string.guides);
        if (numberOfDispatches>1){
            textGuides=String.format(textGuides, "s");
        }else{
            textGuides=String.format(textGuides, "");
        }
        return textGuides;
    }

    private void clearHolderInfo() {
        mAddress.setText("");
        mName.setText("");
    }
    /*
     *   Inflate custom fields color
     * */

    private void setColorCustomField(DispatchEntity dispatch) {

        // Chips from a previous bind are removed before any are added, so recycled rows do not
        // accumulate them.
        refreshColoredView();
        // With no custom fields the container is left empty; fields with an empty color add no
        // chip, so a guide with colors on two of its five fields shows two chips.
        if (dispatch.getDispatchGuide().getCustomFields() != null && !mCustomFieldColored) {
            for (CustomFieldEntity customFieldEntity : dispatch.getDispatchGuide().getCustomFields()) {
                if (!TextUtils.isEmpty(customFieldEntity.getColor())) {
                    inflateColorCustomField(customFieldEntity.getColor());
                }

            }
            // Set even when no chip was added, which marks this bind as done.
            mCustomFieldColored=true;
        }
    }

    private void inflateColorCustomField(String color) {
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.rounded_color_custom_field);
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse, and
        // that exception ends the bind.
        drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
        // Inflated with no parent; it is attached to the chip container by addView below.
        View customField = inflater.inflate(R.layout.custom_field_color, null);
        customField.findViewById(R.id.color_custom_field).setBackground(drawable);
        LinearLayout colorCustomFields = itemView.findViewById(R.id.colorCustomFields);
        colorCustomFields.addView(customField);
    }

    private void refreshColoredView() {
        LinearLayout colorCustomFields = itemView.findViewById(R.id.colorCustomFields);
        colorCustomFields.removeAllViews();
    }

}
