/*
 * Runs an onboarding walkthrough in a ViewPager. The pages are an intro page, one page per feature
 * the logged-in user may use, and a final page. onCreate reads an optional truck from the launch
 * intent before it builds the adapter, because the adapter copies that truck into the final page's
 * arguments. It then sets up the page transformer, the slower scroller, the page indicator and the
 * next/previous buttons. A page-change listener switches the whole screen between final-step
 * styling and normal styling. The Back key moves one page back until the first page is reached.
 */
package com.taldenor.ondemand.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.entity.WalkthroughInfo;
import com.taldenor.ondemand.fragments.WalkthroughFragment;
import com.taldenor.ondemand.fragments.WalkthroughStartFinishFragment;
import com.taldenor.ondemand.helpers.FixedSpeedScroller;
import com.taldenor.ondemand.models.UserSession;
import com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WalkThroughActivity extends AppCompatActivity  {

    /**
     * Key for the truck extra in the launch intent, reused as the argument key on the final page
     * fragment.
     */
    private static final String KEY_TRUCK = "KEY_TRUCK";
    /**
     * Passed to the FixedSpeedScroller so each page change animates over this fixed duration
     * instead of the pager's default.
     */
    private static final int DURATION_PAGER_TRANSITION = 750;

    private ImageView mNextButton;
    private ImageView mPreviousButton;
    private ViewPager mViewPager;
    private PageIndicatorView mPageIndicatorView;
    private CoordinatorLayout mCoordinatorLayout;
    private WolkthroughViewPagerAdapter mViewPageAdapter;
    /**
     * Null when the activity was started through launchWalkThroughActivity, in which case the
     * final page gets no truck.
     */
    private TruckEntity mTruck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through);

        // The truck must be read before the adapter is built on the next lines, since the adapter
        // constructor builds the final fragment from mTruck.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getParcelable(KEY_TRUCK) != null) {
            mTruck = getIntent().getExtras().getParcelable(KEY_TRUCK);
        }

        mCoordinatorLayout = findViewById(R.id.walk_through_coordinator);
        mViewPager = findViewById(R.id.view_pager);
        mViewPageAdapter = new WolkthroughViewPagerAdapter(getSupportFragmentManager(),
                getWalkthroughInfo());
        // A limit equal to the page count keeps every page's fragment alive on both sides of the
        // current one, so pages are not torn down while paging.
        mViewPager.setOffscreenPageLimit(mViewPageAdapter.getCount());
        mViewPager.setAdapter(mViewPageAdapter);
        mViewPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
        setDurationOfPagerTransition(DURATION_PAGER_TRANSITION);

        mPageIndicatorView = findViewById(R.id.page_indicator_view);
        mPageIndicatorView.setAnimationType(AnimationType.SCALE);
        // Binding the indicator to the pager makes it follow swipes as well as button presses.
        mPageIndicatorView.setViewPager(mViewPager);

        mNextButton = findViewById(R.id.next_button);
        mNextButton.setOnClickListener(v -> {
            // ViewPager clamps the index to the last page, and the next button is hidden on the
            // final page anyway.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            // Re-applies the indicator's current selection after the programmatic page change.
            int position = mPageIndicatorView.getSelection();
            mPageIndicatorView.setSelected(position);
        });

        mPreviousButton = findViewById(R.id.previous_button);
        mPreviousButton.setOnClickListener(v -> {
            // On page 0 the index -1 is clamped to 0, but setNormalStepView hides this button on
            // the first page.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
            int position = mPageIndicatorView.getSelection();
            mPageIndicatorView.setSelected(position);
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The final page is always the last index. For example, a user with both
                // permissions has intro + 3 feature pages + final = 5 pages, so index 4 gets the
                // final styling.
                if (position == mViewPageAdapter.getCount() - 1) {
                    setFinalStepView();
                } else {
                    setNormalStepView();
                }

                Timber.tag("ViewPager").d("position %d", position);
            }
        });
    }


        /**
         * Builds the middle pages in a fixed order: the preview page always, then the drag and add
         * pages only when the logged user's permissions allow them. It requires UserSession to
         * hold a logged user with permissions.
         */
        private List<WalkthroughInfo> getWalkthroughInfo() {
        List<WalkthroughInfo> walkthrouhInfoList = new ArrayList<>();
        walkthrouhInfoList.add(new WalkthroughInfo(getString(R.string.walkthrough_preview_guide_title_1), getString(R.string.walkthrough_preview_guide_description_1), R.drawable.walkthrough_preview_guide_image_1));
        if(UserSession.getUserInstance().getLoggedUser().getPermissions().isCanDragPreRoute()) {
            walkthrouhInfoList.add(new WalkthroughInfo(getString(R.string.walkthrough_drag_guide_title_1), getString(R.string.walkthrough_drag_guide_description_1), R.drawable.walkthrough_drag_guide_image_1));
        }
        if (UserSession.getUserInstance().getLoggedUser().getPermissions().isCanAdd()) {
            walkthrouhInfoList.add(new WalkthroughInfo(getString(R.string.walkthrough_add_guide_title_1), getString(R.string.walkthrough_add_guide_description_1), R.drawable.walkthrough_add_guide_image_1));
        }

        return walkthrouhInfoList;
    }

    // Swaps the ViewPager's private scroller for one with a fixed transition duration
    private void setDurationOfPagerTransition(int duration) {
        try {

            // The pager's internal scroller is reached by reflection through its field name. If
            // any step throws, the exception is ignored and the pager keeps its default scroll
            // timing.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // A DecelerateInterpolator makes each transition slow down as the page settles.
            FixedSpeedScroller newScroller = new FixedSpeedScroller(
                    mViewPager.getContext(), new DecelerateInterpolator());
            newScroller.setFixedDuration(duration);
            scroller.set(mViewPager, newScroller);

        } catch (Exception e) {

        }
    }

    /**
     * Final-page look: seafoam background, white indicator dots, a matching status bar and a white
     * back arrow. Next is hidden because there is no page after this one.
     */
    private void setFinalStepView() {
        mCoordinatorLayout.setBackgroundColor(
                getResources().getColor(R.color.dark_seafoam)
        );
        mPageIndicatorView.setSelectedColor(
                getResources().getColor(R.color.white));
        mPageIndicatorView.setUnselectedColor(
                getResources().getColor(R.color.unselected_final_walk_through)
        );
        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color_final_walk_through));
        mPreviousButton.setImageDrawable(
                getResources().getDrawable(R.drawable.ic_icon_arrowleft_wh));
        mNextButton.setVisibility(View.GONE);
    }

    /**
     * Undoes every change setFinalStepView makes, so leaving the final page backwards restores the
     * normal look.
     */
    private void setNormalStepView() {
        mCoordinatorLayout.setBackgroundColor(
                getResources().getColor(R.color.transparent)
        );
        mPageIndicatorView.setSelectedColor(
                getResources().getColor(R.color.dark_gray_blue));
        mPageIndicatorView.setUnselectedColor(
                getResources().getColor(R.color.dark_gray_blue_60)
        );
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        // The previous button is shown on every page except the first, where there is nothing to
        // go back to.
        if (mViewPager.getCurrentItem() != 0) {
            mPreviousButton.setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_arrowleft_blue));
            mPreviousButton.setVisibility(View.VISIBLE);
        } else {
            mPreviousButton.setVisibility(View.GONE);
        }
        mNextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the walkthrough with no truck extra, so mTruck stays null.
     */
    public static void launchWalkThroughActivity(Context callerContext) {
        Intent walkThroughIntent = new Intent(callerContext, WalkThroughActivity.class);
        callerContext.startActivity(walkThroughIntent);
    }

    public static void launchWalkThroughActivityWithTruck(Context callerContext, TruckEntity truck) {
        Intent walkThroughIntent = new Intent(callerContext, WalkThroughActivity.class);
        // The truck travels as a parcelable extra under KEY_TRUCK and is read back in onCreate.
        walkThroughIntent.putExtra(KEY_TRUCK, truck);
        callerContext.startActivity(walkThroughIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page like the previous button. Only on the first page does it
        // fall through to the default behaviour and leave the activity.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
            int position = mPageIndicatorView.getSelection();
            mPageIndicatorView.setSelected(position);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inner class so it can read mTruck and the activity's resources. All fragments are built once
     * in the constructor, so the page count is the info list size plus two (intro and final).
     */
    public class WolkthroughViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Index 0 is the intro page, the last index is the final page, and the feature pages sit
         * in between in list order.
         */
        List<Fragment> walkthroughFragments;

        public WolkthroughViewPagerAdapter(FragmentManager fm, List<WalkthroughInfo> walkthroughInfoList) {
            super(fm);
            walkthroughFragments = new ArrayList<>();

            // fragment for introduction (step one)
            walkthroughFragments.add(getWalkthroughIntroductionFragment());

            // we add steps from middle to final one
            WalkthroughFragment tempWalkthroughFragment;
            for (WalkthroughInfo walkthroughInfo : walkthroughInfoList) {
                tempWalkthroughFragment = WalkthroughFragment.newInstance(walkthroughInfo);
                walkthroughFragments.add(tempWalkthroughFragment);
            }

            // fragment for finish walkthrough (step final)
            walkthroughFragments.add(getWalkthroughFinalFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same prebuilt fragment for a position on every call rather than creating
            // a new one.
            return walkthroughFragments.get(position);
        }

        @Override
        public int getCount() {
            return walkthroughFragments == null ? 0 : walkthroughFragments.size();
        }


        /**
         * Built with the flag true, unlike the intro page. The truck is added into the bundle that
         * newInstance set, so getArguments() must be non-null at this point.
         */
        private Fragment getWalkthroughFinalFragment() {
            WalkthroughStartFinishFragment walkthroughStartFinishFragment = WalkthroughStartFinishFragment.newInstance(
                    new WalkthroughInfo(getResources().getString(R.string.walkthrough_finish_title),
                            getResources().getString(R.string.walkthrough_finish_description),
                            R.drawable.check_icon_white
                    ), true);
            if (mTruck != null) {
                walkthroughStartFinishFragment.getArguments().putParcelable(KEY_TRUCK, mTruck);
            }

            return walkthroughStartFinishFragment;
        }

        /**
         * The intro page carries two description strings and is built with the flag false.
         */
        private Fragment getWalkthroughIntroductionFragment() {
            return WalkthroughStartFinishFragment.newInstance(
                    new WalkthroughInfo(getResources().getString(R.string.walkthrough_intro_title),
                            getResources().getString(R.string.walkthrough_intro_description_1),
                            getResources().getString(R.string.walkthrough_intro_description_2),
                            R.drawable.walkthrough_intro_image
                    ), false);
        }

    }
}
