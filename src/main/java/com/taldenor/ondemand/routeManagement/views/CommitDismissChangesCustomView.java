/*
 * Commit and cancel button pair whose cancel button can be hidden through a styled attribute;
 * callers reach both buttons through getters.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taldenor.ondemand.R;

public class CommitDismissChangesCustomView extends LinearLayout {
    private boolean mIsCancelable = true;
    private Button mCommitButton;
    private Button mCancelButton;

    public CommitDismissChangesCustomView(Context context) {
        super(context);
        init();
    }

    public CommitDismissChangesCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flag is read before init because init uses it to show or hide the cancel button; the
        // one-argument constructor skips this and keeps the default true.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CommitCancelView,
                0, 0);

        try {
            // Index 0 of the CommitCancelView styleable, defaulting to cancelable; recycle sits in
            // finally so the TypedArray is released even if reading throws.
            mIsCancelable = a.getBoolean(0, true);
        } finally {
            a.recycle();
        }

        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.custom_view_commit_dismiss, this);
        mCommitButton = view.findViewById(R.id.commit_reorder_button);
        mCancelButton = view.findViewById(R.id.clear_reorder_button);

        if (mIsCancelable) {
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setEnabled(true);
        } else {
            mCancelButton.setVisibility(View.GONE);
            mCancelButton.setEnabled(false);
        }
    }

    public boolean isCancelable() {
        return mIsCancelable;
    }

    /**
     * Stores the flag that isCancelable returns and requests a redraw; the cancel button's
     * visibility and enabled state are applied in init.
     */
    public void setCancelable(boolean visible) {
        this.mIsCancelable = visible;
        invalidate();
    }

    public Button getCommitButton() {
        return mCommitButton;
    }

    public Button getCancelButton() {
        return mCancelButton;
    }
}
