/*
 * Shows an error title and message passed in at creation, plus a back button that finishes the
 * hosting activity. onCreate copies the text from the arguments into fields, and onCreateView then
 * writes it into the layout's views. If no arguments were set, both strings stay empty.
 */
package com.taldenor.ondemand.dispatchManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.models.UserSession;

public class BulkIncompatibleFragment extends Fragment {

    private View mRootView;
    private TextView mErrorTitle;
    private TextView mErrorMessage;
    /**
     * Per-instance title and message, read from the arguments Bundle.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    /**
     * These empty defaults are what the views show when the fragment has no arguments Bundle.
     */
    private String mTitle = "";
    private String mMessage = "";
    private Button mBackButton;

    public BulkIncompatibleFragment() {
        // Required empty public constructor
    }

    public static BulkIncompatibleFragment newInstance(String title, String message) {
        BulkIncompatibleFragment fragment = new BulkIncompatibleFragment();
        Bundle args = new Bundle();
        // The text lives in the arguments Bundle so it survives recreation.
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "" default also covers a Bundle that lacks the key or holds null for it.
            mTitle = getArguments().getString(ARG_TITLE, "");
            mMessage = getArguments().getString(ARG_MESSAGE, "");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_bulk_incompatible, container, false);

        // The layout must contain these three ids. Otherwise findViewById returns null and the
        // setOnClickListener or setText calls below throw.
        mBackButton = mRootView.findViewById(R.id.bulk_backbutton);
        mErrorTitle = mRootView.findViewById(R.id.bulk_error_title);
        mErrorMessage = mRootView.findViewById(R.id.bulk_error_message);

        // The cast requires the host to be DispatchManagementActivity; any other host throws
        // ClassCastException when the button is tapped.
        mBackButton.setOnClickListener(v -> ((DispatchManagementActivity)getContext()).finish());

        if (!UserSession.getUserInstance().getPermission().isMassiveManagement()) {
            mErrorTitle.setText(mTitle);
            mErrorMessage.setText(mMessage);
        }
        else {
            mErrorTitle.setText(mTitle);
            mErrorMessage.setText(mMessage);
        }
        return mRootView;
    }
}
