/*
 * Drawer menu row that shows a user's name and company in two text views, filled with placeholder
 * text until the setters replace it.
 */
package com.taldenor.ondemand.navigationDrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldenor.ondemand.R;

public class UserItemMenu extends LinearLayout {

    private TextView mUserName;
    private TextView mUserCompany;

    /**
     * Only this constructor runs init; views built through the others have no text views until
     * init is called, and the setters need them.
     */
    public UserItemMenu(Context context) {
        super(context);
        init(context);
    }

    public UserItemMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserItemMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context) {
        // Passing this as root attaches the inflated layout as this view's children, so the
        // lookups below search them.
        View view = inflate(context, R.layout.nav_drawer_item_custom_view, this);
        mUserName = view.findViewById(R.id.userName);
        mUserCompany = view.findViewById(R.id.userCompany);
        setUserName("Name");
        setUserCompany("Company");
    }

    public void setUserName(String name) {
        mUserName.setText(name);
    }

    public void setUserCompany(String company) {
        mUserCompany.setText(company);
    }
}
