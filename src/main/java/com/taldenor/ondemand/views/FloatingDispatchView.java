/*
 * Shows one dispatch as a floating card with guide code, client name, address, type icon and
 * remaining time, inflated into this FrameLayout by the constructor. XML attributes can fill the
 * texts and icon in advance; showDispatch then overwrites them from a DispatchEntity, remembers
 * the entity and makes the card visible, while hide makes it gone. A click on the card passes the
 * last shown entity to the registered listener. The address of a pickup may come from a Realm
 * lookup of its place by web id.
 */
package com.taldenor.ondemand.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.dao.PlaceDao;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.helpers.DateManager;

import io.realm.Realm;

public class FloatingDispatchView extends FrameLayout {

    /**
     * Zero is never a valid resource id, so it means no icon for setIconRes and serves as the
     * attribute default.
     */
    public static final int NOT_RESOURCE = 0;
    TextView guideText;
    TextView clientNameText;
    TextView addressNameText;
    TextView tvRemainingTime;

    ImageView dispatchTypeIcon;
    ImageView dispatchLockedIcon;
    ImageView dispatchDelayedIcon;

    /**
     * May stay null; clicks are then ignored.
     */
    FloatingDispatchClickListener listener;

    /**
     * Null until the first showDispatch, so an earlier click hands null to the listener.
     */
    DispatchEntity dispatchEntity;

    public FloatingDispatchView(@NonNull Context context) {
        this(context, null);
    }

    public FloatingDispatchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnDispatchClickListener(FloatingDispatchClickListener listener) {
        this.listener = listener;
    }

    public FloatingDispatchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View v;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as the attached root, so v is this view and the children are
        // found inside it.
        v = inflater.inflate(R.layout.floating_dispatch_on_map_layout, this);
        guideText = v.findViewById(R.id.guide_text_id);
        clientNameText = v.findViewById(R.id.client_name_text_id);
        addressNameText = v.findViewById(R.id.address_text_id);
        dispatchTypeIcon = v.findViewById(R.id.dispatch_type_icon_id);
        dispatchLockedIcon = v.findViewById(R.id.dispatch_locked_icon_id);
        dispatchDelayedIcon = v.findViewById(R.id.dispatch_delayed_icon_id);
        tvRemainingTime = v.findViewById(R.id.tvRemainingTime);

        this.setOnClickListener(v1 -> {
            if (listener != null){
                listener.onClick(dispatchEntity);
            }
        });

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FloatingDispatchView, defStyleAttr, 0);
        try {
            // Styleable indexes used here: 3 fills the guide text, 1 the client name, 0 the
            // address and 2 the type icon; a missing icon resource yields NOT_RESOURCE, which
            // hides the icon.
            String guideText = styledAttributes.getString(3);
            String clientName = styledAttributes.getString(1);
            String addressText = styledAttributes.getString(0);
            setGuideText(guideText);
            setClientNameText(clientName);
            setAddressNameText(addressText);
            int iconRes = styledAttributes.getResourceId(2, NOT_RESOURCE);
            setIconRes(dispatchTypeIcon, iconRes);
        } finally {
            styledAttributes.recycle();
        }
    }

    public final void showDispatch(DispatchEntity dispatchEntity) {
        // A null entity leaves the previous content, stored entity and visibility unchanged.
        if (dispatchEntity == null) {
            return;
        }

        this.dispatchEntity = dispatchEntity;

        // A dispatch without a guide shows no guide code.
        setGuideText(dispatchEntity.getDispatchGuide() != null ? dispatchEntity.getDispatchGuide().getCode() : null);

        // When the guide has no contact, the client name is cleared.
        if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getContact() != null) {
            setClientNameText(dispatchEntity.getDispatchGuide().getContact().getName());
        } else {
            setClientNameText(null);
        }

        setAddressNameText(getDispatchAddress(dispatchEntity));

        // Pickup is checked before trunk, so an entity that is both shows the pickup icon; any
        // other type hides the icon.
        if (dispatchEntity.isPickup()) {
            setIconRes(dispatchTypeIcon, R.drawable.ic_pickup_enabled);
        } else if (dispatchEntity.isTrunk()) {
            setIconRes(dispatchTypeIcon, R.drawable.ic_trunk_enabled);
        } else {
            setIconRes(dispatchTypeIcon, NOT_RESOURCE);
        }

        setRemainingTime(dispatchEntity);

        this.setVisibility(VISIBLE);

    }

    private final void setClientNameText(CharSequence value) {
        clientNameText.setText(value);
    }

    private final void setAddressNameText(CharSequence value) {
        addressNameText.setText(value);
    }

    private void setRemainingTime(DispatchEntity dispatchEntity) {
        // Hidden when there is no guide or deadline. Otherwise the DateManager value is shown with
        // a " min." suffix in one of three styles: below 30 (negative values included), 30 to 90
        // inclusive with black text, and above 90; e.g. 45 uses the middle style and 120 the last.
        if (dispatchEntity.getDispatchGuide() == null || dispatchEntity.getDispatchGuide().getMaxDeliveryTime() == null) {
            tvRemainingTime.setVisibility(GONE);
        } else {
            int timeDifference = DateManager.getTimeDifference(dispatchEntity.getDispatchGuide().getMaxDeliveryTime());
            tvRemainingTime.setVisibility(VISIBLE);
            if (timeDifference < 30) {
                tvRemainingTime.setText(timeDifference + " min.");
                tvRemainingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvRemainingTime.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_corner_e80504_12));
            } else if (timeDifference >= 30 && timeDifference <= 90) {
                tvRemainingTime.setText(timeDifference + " min.");
                tvRemainingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tvRemainingTime.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_corner_fdca0b_12));
            } else {
                tvRemainingTime.setText(timeDifference + " min.");
                tvRemainingTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvRemainingTime.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_corner_62a083_12));
            }
        }
    }

    private final void setGuideText(CharSequence value) {
        guideText.setText(value);
    }

    private void setIconRes(ImageView imageView, int value) {
        // NOT_RESOURCE clears the drawable as well as hiding the view, so the old icon is not
        // kept.
        if (value == NOT_RESOURCE) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageResource(value);
            imageView.setVisibility(VISIBLE);
        }
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    private String getDispatchAddress(DispatchEntity dispatchEntity) {
        // Falls back to an empty string when no usable name is found, so the address view is
        // cleared rather than left with old text.
        String address = "";

        if (dispatchEntity.isPickup()) {
            // A pickup with a non-null, non-zero place id uses the stored place's name, found by
            // web id in the default Realm; otherwise it uses the name of the guide's pickup
            // address.
            if (dispatchEntity.getPlaceId() != null && dispatchEntity.getPlaceId() != 0) {
                PlaceEntity place = null;
                long placeId = dispatchEntity.getPlaceId();
                PlaceDao placeService = new PlaceDao(Realm.getInstance(Realm.getDefaultConfiguration()));
                place = placeService.findByWebId((int) placeId);
                if (place != null && !TextUtils.isEmpty(place.getName())) {
                    address = place.getName();
                }
            } else {
                AddressEntity actualAddressEntity = dispatchEntity.getDispatchGuide() != null ? dispatchEntity.getDispatchGuide().getPickupAddress() : null;

                if (actualAddressEntity != null && !TextUtils.isEmpty(actualAddressEntity.getName())) {
                    address = actualAddressEntity.getName();
                }
            }
        } else {
            // Non-pickup dispatches use the name of the guide's address.
            AddressEntity actualAddressEntity = dispatchEntity.getDispatchGuide() != null ? dispatchEntity.getDispatchGuide().getAddress() : null;

            if (actualAddressEntity != null && !TextUtils.isEmpty(actualAddressEntity.getName())) {
                address = actualAddressEntity.getName();
            }
        }

        return address;
    }

    public interface FloatingDispatchClickListener {
        void onClick(DispatchEntity dispatchEntity);
    }
}
