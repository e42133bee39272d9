/*
 * Shows a walkthrough page in one of two modes, chosen by the isAlert flag stored in the
 * arguments. In the normal mode both descriptions are rendered from HTML. In alert mode the text
 * turns white, the second description is hidden, and a finish button and a checkbox appear.
 * Pressing that button saves the checkbox state as the skip-walkthrough preference, closes the
 * hosting activity and opens the route flow, passing a truck when the arguments hold one. The
 * checkbox state lives in mCheckboxChecked between the listener that sets it and the button
 * handler that stores it.
 */
package com.taldenor.ondemand.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.entity.WalkthroughInfo;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;

public class WalkthroughStartFinishFragment extends Fragment{

    private static final String WALKTHROUGH_BUNDLE_KEY = "WALKTHROUGH_BUNDLE_KEY";
    private static final String WALKTHROUGH_VISIBILITY_KEY = "WALKTHROUGH_VISIBILITY_KEY";
    private static final String KEY_TRUCK = "KEY_TRUCK";


    private WalkthroughInfo walkthroughInfo;
    private TextView title;
    private TextView description;
    private TextView secondaryDescription;
    private ImageView imageView;
    /**
     * Starts false, so pressing finish without touching the checkbox saves false as the
     * skip-walkthrough preference.
     */
    private boolean mCheckboxChecked;

    /**
     * isAlert is stored under WALKTHROUGH_VISIBILITY_KEY and read again in onCreateView, both to
     * reveal the extra controls and to choose the text style in loadInfo.
     */
    public static WalkthroughStartFinishFragment newInstance(WalkthroughInfo walkthroughInfo, boolean isAlert) {
        WalkthroughStartFinishFragment walkthroughFragment = new WalkthroughStartFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WALKTHROUGH_BUNDLE_KEY, walkthroughInfo);
        bundle.putBoolean(WALKTHROUGH_VISIBILITY_KEY,isAlert);

        walkthroughFragment.setArguments(bundle);
        return walkthroughFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            walkthroughInfo = (WalkthroughInfo) getArguments().getSerializable(WALKTHROUGH_BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View fragment = inflater.inflate(R.layout.fragment_walkthrough_start_finish, container, false);

        title = fragment.findViewById(R.id.walkthrough_title_id);
        description = fragment.findViewById(R.id.walkthrough_description_1_id);
        secondaryDescription = fragment.findViewById(R.id.walkthrough_description_2_id);
        imageView = fragment.findViewById(R.id.walkthrough_image_id);

        // getArguments() is read here without a null check, so the fragment depends on being
        // created through newInstance.
        if(getArguments().getBoolean(WALKTHROUGH_VISIBILITY_KEY)){
            Button skipWalkthrough = fragment.findViewById(R.id.walkthrough_finish_button);
            skipWalkthrough.setOnClickListener(view -> skipButton(skipWalkthrough));
            skipWalkthrough.setVisibility(View.VISIBLE);

            LinearLayout linearCheckbox = fragment.findViewById(R.id.linear_checkbox);
            linearCheckbox.setVisibility(View.VISIBLE);

            CheckBox checkboxDialog= fragment.findViewById(R.id.checkbox_dialog_third_step);
            // The listener only records the state, and nothing reaches preferences until the
            // finish button is pressed.
            checkboxDialog.setOnCheckedChangeListener((buttonView, isChecked) -> mCheckboxChecked = isChecked);
        }

        loadInfo(getArguments().getBoolean(WALKTHROUGH_VISIBILITY_KEY));

        return fragment;
    }

    private void loadInfo(boolean isAlert) {
        title.setText(walkthroughInfo.getTitle());
        imageView.setImageResource(walkthroughInfo.getImageRes());

        // Example: with isAlert false, both descriptions are parsed as HTML. With isAlert true,
        // the first description is shown verbatim in white, and the second is set to GONE so it
        // takes no layout space.
        if (walkthroughInfo != null && !isAlert) {
            description.setText(Html.fromHtml(walkthroughInfo.getDescription()));
            secondaryDescription.setText(Html.fromHtml(walkthroughInfo.getSecondaryDescription()));
        } else {
            title.setTextColor(getResources().getColor(R.color.white));
            description.setText(walkthroughInfo.getDescription());
            description.setTextColor(getResources().getColor(R.color.white));
            secondaryDescription.setVisibility(View.GONE);
        }
    }

    private void skipButton(Button button){
        // When offline, the handler shows a snackbar and returns before anything is saved or the
        // activity is closed.
        if(!TaldenorApplication.isNetworkAvailable(getContext())) {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), button);
            return;
        }

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The preference is written with apply, which stores it asynchronously, before the
        // activity is finished.
        editor.putBoolean(getString(R.string.skip_walkthrough), mCheckboxChecked);
        editor.apply();


        getActivity().finish();

        // When a truck is present under KEY_TRUCK, the route flow starts with that truck;
        // otherwise the plain route flow is launched.
        if(getArguments().getParcelable(KEY_TRUCK) != null) {
            TruckEntity truckEntity = getArguments().getParcelable(KEY_TRUCK);
            RouteFlowActivity.launchRouteFlowActivityCreateRouteWithTruck(getActivity(), truckEntity);
        } else {
            RouteFlowActivity.launchRouteFlowActivity(getContext());
        }
    }
}
