/*
 * Binds one RecyclerView row that shows either a group of dispatches or a single dispatch in the
 * same layout. updateNormalUI fills the row from a DispatchGroupEntity, showing its group key and
 * how many of its dispatches have status code 0. updateViewGroupUI wraps one DispatchEntity in a
 * new one-element group and shows its guide code, waypoint address and contact name. Both paths
 * wire the actions button to a popup menu, tint the synced icon by the synced flag, and finish
 * with setItemViewNormalMode, which sets the drag touch handler and the guideline percents.
 */
package com.taldenor.ondemand.routeManagement;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.events.CloseSearchIconClickEvent;
import com.taldenor.ondemand.events.ShowGuideGroupPopUpEvent;
import com.taldenor.ondemand.events.StartDragGroupDispatchesEvent;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;
import com.taldenor.ondemand.models.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class GroupDispatchesHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "GroupDispatchesHolder";
    private ItemClickListener mItemClickListener;
    private LinearLayout mGuideNumbersLayout;
    private LinearLayout mNameLayout;
    private Guideline mActionsGuideline;
    private Guideline mModeGuideLine;
    private Guideline mSyncedGuideline;
    private ImageView mSyncedShipment;
    private TextView mGuideNumberId;
    private ImageButton mDriverActions;
    private ImageButton mDragHandler;
    private ImageButton mCloseButton;
    private LinearLayout mCustomMode;

    private TextView mContactAddress;
    private TextView mContactName;
    private DispatchGroupEntity mDispatchGroupEntity;
    private DispatchGroupEntity mAuxDispatchGroupEntity;
    private DispatchEntity mDispatchEntity;

    private String mAddress;
    private String mName;
    private String mGuideId;
    private String mCustomTagColor;

    private String mTextGuidesNumber;
    private TextView mGuidesNumber;

    /**
     * clickListener is kept for popup menu picks, while itemClickListener is used only by the row
     * click lambda. When hasToBlock is true, the views are still looked up but the row gets no
     * click listener.
     */
    public GroupDispatchesHolder(View itemView, ItemClickListener clickListener,
                                 ItemClickListener itemClickListener, boolean hasToBlock) {
        super(itemView);
        mItemClickListener = clickListener;

        mModeGuideLine = itemView.findViewById(R.id.ModeGuideline);

        mSyncedGuideline = itemView.findViewById(R.id.SyncedGuideline);

        mActionsGuideline = itemView.findViewById(R.id.actionsGuideline);

        mGuideNumberId = itemView.findViewById(R.id.guideId);

        mContactName = itemView.findViewById(R.id.contactName);
        mContactAddress = itemView.findViewById(R.id.contactAddress);
        mCustomMode = itemView.findViewById(R.id.customMode);
        mSyncedShipment = itemView.findViewById(R.id.syncedShipment);
        mDriverActions = itemView.findViewById(R.id.driverActions);
        mDragHandler = itemView.findViewById(R.id.dragHandler);
        mCloseButton = itemView.findViewById(R.id.removeGuide);
        mGuideNumbersLayout = itemView.findViewById(R.id.contactAddressLinearLayout);
        mNameLayout = itemView.findViewById(R.id.contactNameLinearLayout);

        if (hasToBlock) {
            return;
        }

        // mDispatchGroupEntity is read when the click happens, so the click reports whatever group
        // the last update call bound, and null before any binding. getAdapterPosition can be
        // RecyclerView.NO_POSITION (-1) if the item has been removed.
        itemView.setOnClickListener(v -> itemClickListener.onClick(mDispatchGroupEntity, getAdapterPosition()));
    }

    /**
     * The touch listener posts a drag-start event for every touch event it receives and returns
     * false, so the touch is not consumed. The mode guideline goes to 0 and the synced guideline
     * to 8% of the parent.
     */
    private void setItemViewNormalMode() {
        mDragHandler.setOnTouchListener((view, motionEvent) -> {
            EventBus.getDefault().post(new StartDragGroupDispatchesEvent(GroupDispatchesHolder.this));
            return false;
        });

        guideParams(mModeGuideLine, 0);
        guideParams(mSyncedGuideline, 0.08F);

        mGuideNumberId.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_onroute));
        setCircleCompletedStyle(R.color.status_onroute, R.string.status_initials_on_route);

    }

    /**
     * Only sets the custom mode view's width to 0; the color and text arguments are not read here.
     */
    private void setCircleCompletedStyle(int colorRes, int textRes) {
        ViewGroup.LayoutParams params = mCustomMode.getLayoutParams();
        params.width = 0;
        mCustomMode.setLayoutParams(params);
    }

    /**
     * setOnClickListener replaces any listener from an earlier binding, so a recycled row that
     * showed a single dispatch now opens the group menu. The position is read at click time, not
     * at bind time.
     */
    private void addGroupGuidePopupMenu(DispatchGroupEntity dispatchGroupEntity) {
        mDriverActions.setOnClickListener(v -> showGuideGroupPopup(
                mDriverActions, dispatchGroupEntity, getAdapterPosition()));
    }

    /**
     * The route dispatch id and entity are captured at bind time and passed to the detail screen
     * when a menu item is picked.
     */
    private void addGuidePopupMenu(DispatchEntity dispatchEntity, long routesDispatchID) {
        mDriverActions.setOnClickListener(v -> showGuidePopup(
                mDriverActions, dispatchEntity, routesDispatchID));
    }

    /**
     * Every menu item runs the same steps: post ShowGuideGroupPopUpEvent(true), post a
     * close-search event, then report the group through the popup listener.
     */
    private void showGuideGroupPopup(View view, DispatchGroupEntity dispatchGroupEntity, int positon) {
        PopupMenu popupMenu = new PopupMenu(itemView.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.group_guide_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            EventBus.getDefault().post(new ShowGuideGroupPopUpEvent(true));
            EventBus.getDefault().post(new CloseSearchIconClickEvent());
            mItemClickListener.onClick(dispatchGroupEntity, positon);
            return false;
        });
        popupMenu.show();
    }

    /**
     * Every menu item opens the detail screen for this dispatch's guide, passing the route
     * dispatch id and the dispatch's pickup flag.
     */
    private void showGuidePopup(View view, DispatchEntity dispatchEntity, long routesDispatchID) {
        PopupMenu popupMenu = new PopupMenu(itemView.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.group_guide_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            DetailGuideActivity.launchDetailGuideActivityOnRoute(
                    dispatchEntity.getDispatchGuide(),
                    routesDispatchID,
                    itemView.getContext(),
                    dispatchEntity.isPickup()
            );
            return false;
        });
        popupMenu.show();
    }

    /**
     * guidePercent is a fraction of the parent's size, so 0.08 places the guideline at 8%. Setting
     * the params back applies the change.
     */
    private void guideParams(Guideline guideline, float percent) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        layoutParams.guidePercent = percent;
        guideline.setLayoutParams(layoutParams);
    }

    public void updateNormalUI(DispatchGroupEntity dispatchGroupEntity) {
        // The drag handle is shown only when the session's permission allows dragging; otherwise
        // it is removed from layout.
        if (UserSession.getUserInstance().getPermission().isCanDrag()) {
            mDragHandler.setVisibility(View.VISIBLE);
            Timber.tag(TAG).d("Adapter position %d", getAdapterPosition());
        } else {
            mDragHandler.setVisibility(View.GONE);
        }

        // Forced visible because an earlier single-dispatch binding of this recycled row may have
        // hidden this layout.
        mGuideNumbersLayout.setVisibility(View.VISIBLE);

        mDispatchGroupEntity = dispatchGroupEntity;

        // A null group key becomes an empty string, and setLabel then hides the guide id label.
        mAddress = null != dispatchGroupEntity.getGroupKey() ? dispatchGroupEntity.getGroupKey() : "";

        // For example, a group of 5 dispatches where 2 have status code 0 puts 2 into the
        // guides_number format string.
        mTextGuidesNumber = String.format(
                itemView.getContext().getResources().getString(R.string.guides_number),
                getDispatchesNotDelivered(dispatchGroupEntity));

        setLabel(mAddress, mGuideNumberId);
        setLabel(mTextGuidesNumber, mContactAddress);

        addGroupGuidePopupMenu(dispatchGroupEntity);

        // A synced value of 0 tints the icon gray; any other value uses the other color.
        if (mDispatchGroupEntity.getSynced() == 0) {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        setItemViewNormalMode();
    }

    /**
     * Counts only dispatches whose status code is exactly 0, so an empty list gives 0. A null
     * dispatch list would throw NullPointerException in the for-each.
     */
    private int getDispatchesNotDelivered(DispatchGroupEntity dispatchGroupEntity) {
        int count = 0;
        for (DispatchEntity dispatchEntity : dispatchGroupEntity.getDispatches()) {
            if (dispatchEntity.getStatusCode() == 0) {
                count++;
            }
        }

        return count;
    }

    /**
     * The one-element group means a row click reports a group containing only this dispatch.
     */
    public void updateViewGroupUI(DispatchEntity dispatchEntity, long routeDispatchId) {
        mDispatchGroupEntity = new DispatchGroupEntity();
        List<DispatchEntity> dispatchEntities = new ArrayList<>();
        dispatchEntities.add(dispatchEntity);

        mDispatchGroupEntity.setDispatches(dispatchEntities);

        mDispatchEntity = dispatchEntity;

        // Assumes getDispatchGuide() is non-null; the same guide also supplies the contact name.
        mGuideId = dispatchEntity.getDispatchGuide().getCode();

        AddressEntity addressWaypoint = getAddressWaypoint(dispatchEntity);

        // A null waypoint becomes an empty string, which hides the whole address layout below.
        mAddress = null != addressWaypoint ? addressWaypoint.getName() : "";

        mName = dispatchEntity.getDispatchGuide().getContact() != null ? dispatchEntity.getDispatchGuide().getContact().getName() : "";

        setLabel(mGuideId, mGuideNumberId);
        // The three-argument setLabel hides or shows the enclosing layout rather than only the
        // label.
        setLabel(mAddress, mContactAddress, mGuideNumbersLayout);
        setLabel(mName, mContactName, mNameLayout);

        addGuidePopupMenu(dispatchEntity, routeDispatchId);

        // The tint here follows the dispatch's own synced flag, not a group's.
        if (mDispatchEntity.getSynced() == 0) {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        setItemViewNormalMode();
    }

    /**
     * Delegates to DispatchAddressStrategy; the caller treats a null result as no address.
     */
    private AddressEntity getAddressWaypoint(DispatchEntity dispatchEntity) {
        return DispatchAddressStrategy.getAddress(dispatchEntity);
    }

    /**
     * An empty or null word hides only the label. A non-empty word sets the text and shows the
     * label.
     */
    private void setLabel(String word, TextView label) {
        if (!TextUtils.isEmpty(word)) {
            label.setText(word);
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the two-argument form, this one toggles the enclosing layout and leaves the label's
     * own visibility unchanged. An empty word leaves the old text in place, hidden inside the gone
     * layout.
     */
    private void setLabel(String word, TextView label, LinearLayout layout) {
        if (!TextUtils.isEmpty(word)) {
            label.setText(word);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

}
