/*
 * Profile info row, a CoordinatorLayout that inflates a row layout with an icon, a title, a
 * content text and a separator. Each constructor runs init, so all rows start without a separator
 * and with the accent icon tint, and callers then set the icon, the texts and the separator.
 */
package com.taldenor.ondemand.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;

public class ProfileTagCustomView extends CoordinatorLayout {

    private ImageView mIconTag;
    private TextView mTitleTag;
    private TextView mContentTag;
    private ImageView mSeparator;



    public ProfileTagCustomView(Context context) {
        super(context);
        init(context);
    }


    public ProfileTagCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileTagCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated into this view, so the findViewById calls look inside the
        // inflated row.
        View view = inflate(context, R.layout.view_profile_cell_element, this);
        mIconTag = view.findViewById(R.id.profile_icon);
        mTitleTag = view.findViewById(R.id.profile_tag);
        mContentTag = view.findViewById(R.id.profile_tag_content);
        mSeparator = view.findViewById(R.id.separator);

        // Rows start with the separator GONE, so it takes no space until it is turned on.
        hasSeparator(false);
        setIconColor(R.color.accent);
    }

    /**
     * true shows the separator, and false removes it from the layout entirely rather than just
     * hiding it.
     */
    public void hasSeparator(boolean enabled){
        if (enabled){
            mSeparator.setVisibility(View.VISIBLE);
        }
        else {
            mSeparator.setVisibility(View.GONE);
        }
    }


    public void setIconColor(int colorId){
        // Takes a color resource id, not a color value, and resolves it against the view's
        // context.
        mIconTag.setColorFilter(ContextCompat.getColor(getContext(), colorId));
    }

    public void setTitleText(String text){
        mTitleTag.setText(text);
    }

    public void setContentText(String text){
        mContentTag.setText(text);
    }

    public void setIcon(int resIcon){
        // Takes a drawable resource id. The setColorFilter tint stays on the ImageView, so a new
        // icon keeps the existing tint.
        mIconTag.setImageDrawable(ContextCompat.getDrawable(getContext(), resIcon));
    }



}
