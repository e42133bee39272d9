/*
 * Inflates a layout with a primary and a secondary button and sets their text, enabled state,
 * opacity and visibility once, from a loading flag and a secondary-button flag.
 */
package com.taldenor.ondemand.startRoute.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taldenor.ondemand.R;

public class ButtonGroupCustomView extends LinearLayout {

    /**
     * These defaults apply only to the one-argument constructor, which therefore starts in the
     * loading state; from XML, loading defaults to false.
     */
    private boolean mHasSecondaryButton = true;
    private boolean mIsLoading = true;

    public ButtonGroupCustomView(Context context) {
        super(context);
        init();
    }

    public ButtonGroupCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ButtonGroupCustomView,
                0, 0);

        try {
            // Attributes are read by position, so the styleable's first entry must be the
            // secondary-button flag and its second the loading flag.
            mHasSecondaryButton = a.getBoolean(0, true);
            mIsLoading = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }

        // init runs after the attributes are read, so it sees the final flag values.
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.custom_view_button_group, this);

        Button primary = root.findViewById(R.id.primaryButton);
        Button secondary = root.findViewById(R.id.secondaryButton);

        if (mIsLoading) {
            primary.setText(R.string.loading_guides);
            primary.setAlpha(0.3f);
            primary.setEnabled(false);
        } else {
            primary.setEnabled(true);
            primary.setText(R.string.start_route_activity_title);
        }

        if (mHasSecondaryButton) {
            secondary.setVisibility(VISIBLE);
            secondary.setEnabled(true);

            if (mIsLoading) {
                secondary.setEnabled(false);
                secondary.setAlpha(0.3f);
            }
        } else {
            secondary.setVisibility(GONE);
            secondary.setEnabled(false);
        }
    }
}
