/*
 * Inflates a row layout with an icon and two text views and keeps references to them, which
 * callers fill through the getters. It applies fixed styling when constructed: the title takes the
 * disabled_bg colour and the icon is tinted with the primary colour.
 */
package com.taldenor.ondemand.startRoute.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;

public class ItemStartRouteCustomView extends ConstraintLayout {

    private ImageView mIcon;
    private TextView mLabel;
    private TextView mTitle;

    public ItemStartRouteCustomView(Context context) {
        super(context);
        init();
    }

    public ItemStartRouteCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextView getLabel() {
        return mLabel;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public ImageView getIcon() {
        return mIcon;
    }

    private void init() {
        View root = inflate(getContext(), R.layout.custom_view_item_start_route, this);

        mIcon = root.findViewById(R.id.iconImageView);
        mLabel = root.findViewById(R.id.labelTextView);
        mTitle = root.findViewById(R.id.titleTextView);

        // SRC_ATOP paints the colour only where the icon already has pixels, so its transparent
        // background stays transparent.
        mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_bg));
        mIcon.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP);
    }
}
