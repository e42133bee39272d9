/*
 * Empty-state panel with a message, an image and an optional button, switched between preset
 * contents. init inflates the layout, binds the three widgets and calls updateUI, which maps
 * mEmptyMode to one of the preset setters. After that, the contents change only through direct
 * calls to the public setters. Each preset sets the text and image and hides the button, except
 * the on-route preset, which shows the button with the finish-route label.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldenor.ondemand.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmptyStateCustomView extends FrameLayout {

    //constants
    private static final int ADD_GUIDE_EMPTY_STATE = 6;
    /**
     * Mode codes read by updateUI; only the two public codes can be passed from outside to
     * setEmptyMode.
     */
    private static final int SEARCH_EMPTY_STATE = 3;
    public static final int GROUPED_EMPTY_STATE = 1;
    private static final int SEARCH_FAIL_EMPTY_STATE = 4;
    public static final int ON_ROUTE_EMPTY_STATE = 0;
    private static final int GROUPED_NOT_FOUND_EMPTY_STATE = 2;
    private static final int COMPLETED_EMPTY_STATE = 5;
    private static final int PRE_ROUTE_ANY_ROUTES_EMPTY_STATE = 7;

    //widgets
    private Button mEmptyButton;
    private ImageView mEmptyImage;
    private TextView mEmptyText;

    /**
     * Source-only marker on setEmptyMode's parameter; it lists no allowed values, so any int is
     * accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface emptyMode {}

    /**
     * Defaults to the add-guide mode, which is the mode updateUI applies during construction,
     * because no setter can run before init.
     */
    public int mEmptyMode = ADD_GUIDE_EMPTY_STATE;

    public EmptyStateCustomView(Context context) {
        super(context);
        init();
    }

    public EmptyStateCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyStateCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.custom_view_empty_state, this);
        mEmptyButton = view.findViewById(R.id.empty_button);
        mEmptyImage = view.findViewById(R.id.empty_image);
        mEmptyText = view.findViewById(R.id.empty_text);
        updateUI();
    }

    private void updateUI() {

        // There is no default branch, so a mode without a case leaves the inflated layout's own
        // text, image and button as they are.
        switch (mEmptyMode) {

            case ON_ROUTE_EMPTY_STATE:
                setOnRouteEmptyState();
                break;
            case GROUPED_EMPTY_STATE:
                setGroupedEmptyState();
                break;
            case GROUPED_NOT_FOUND_EMPTY_STATE:
                setGroupedNotFoundEmptyState();
                break;
            case SEARCH_EMPTY_STATE:
                setSearchEmptyState();
                break;
            case SEARCH_FAIL_EMPTY_STATE:
                setSearchFailEmptyState();
                break;
            case COMPLETED_EMPTY_STATE:
                setCompletedEmptyState();
                break;
            case ADD_GUIDE_EMPTY_STATE:
                setAddGuideEmptyState();
                break;
            case PRE_ROUTE_ANY_ROUTES_EMPTY_STATE:
                setAnyRouteInPreRouteEmptyState();
                break;
        }

    }

    /**
     * Mode 7 selects this preset in updateUI; it is also public, so it can be applied directly.
     */
    public void setAnyRouteInPreRouteEmptyState() {

        mEmptyText.setText(R.string.empty_route_pre_route);
        mEmptyImage.setImageResource(R.drawable.route_notavailable_icon);
        mEmptyButton.setVisibility(View.GONE);
    }

    private void setSearchEmptyState() {
        mEmptyText.setText(R.string.empty_search_tab);
        mEmptyImage.setImageResource(R.drawable.ic_empty_search);
        mEmptyButton.setVisibility(View.GONE);
    }

    /**
     * This preset and the guide, grouped-without-filter and dispatch-group search-fail presets
     * have no mode code, so they are reached only by calling them directly.
     */
    public void setAddDispatchGroupEmptyState() {
        mEmptyText.setText(R.string.empty_add_dispatch_group);
        mEmptyImage.setImageResource(R.drawable.ic_empty_add);
        mEmptyButton.setVisibility(View.GONE);
    }

    public void setGuideEmptyState(){
        mEmptyText.setText(R.string.empty_route_guides);
        mEmptyImage.setImageResource(R.drawable.ic_empty_route);
        mEmptyButton.setVisibility(View.GONE);
    }

    public void setAddGuideEmptyState(){
        mEmptyText.setText(R.string.empty_add_guides);
        mEmptyImage.setImageResource(R.drawable.ic_empty_add);
        mEmptyButton.setVisibility(View.GONE);
    }

    public void setCompletedEmptyState() {
        mEmptyText.setText(R.string.empty_completed_tab);
        mEmptyImage.setImageResource(R.drawable.ic_empty_finished);
        mEmptyButton.setVisibility(View.GONE);
    }

    public void setGroupedEmptyState() {
        mEmptyText.setText(R.string.empty_grouped_tab);
        mEmptyImage.setImageResource(R.drawable.ic_empty_grouped);
        mEmptyButton.setVisibility(View.GONE);
    }

    public void setGroupedNotFoundEmptyState() {
        mEmptyText.setText(R.string.empty_grouped_failed_tab);
        mEmptyImage.setImageResource(R.drawable.ic_empty_add_fail);
        mEmptyButton.setVisibility(View.GONE);
    }

    public void setGroupedEmptyStateWithOutFilter() {
        mEmptyText.setText(R.string.empty_grouped_with_out_filter);
        mEmptyImage.setImageResource(R.drawable.ic_empty_add_fail);
        mEmptyButton.setVisibility(View.GONE);
    }

    public void setSearchFailEmptyState() {
        mEmptyText.setText(R.string.empty_search_fail);
        mEmptyImage.setImageResource(R.drawable.ic_empty_search_fail);
        mEmptyButton.setVisibility(View.GONE);
    }

    public void setDispatchGroupSearchFailEmptyState() {
        mEmptyText.setText(R.string.empty_search_fail_dispatch_group);
        mEmptyImage.setImageResource(R.drawable.ic_empty_search_fail);
        mEmptyButton.setVisibility(View.GONE);
    }

    /**
     * The only preset that makes the button visible; getEmptyButton returns that button to
     * callers.
     */
    public void setOnRouteEmptyState() {
        mEmptyText.setText(R.string.empty_on_route);
        mEmptyImage.setImageResource(R.drawable.ic_empty_route);
        mEmptyButton.setVisibility(View.VISIBLE);
        mEmptyButton.setText(R.string.finish_route);
    }

    public Button getEmptyButton() {
        return mEmptyButton;
    }

    /**
     * Only stores the mode, in a field that is also public; updateUI runs from init, so storing a
     * mode does not by itself change what is shown.
     */
    public void setEmptyMode(@emptyMode int mode) {
        this.mEmptyMode = mode;
    }
}
