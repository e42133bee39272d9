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

/**
 * Full-screen error page with a title, a message and a button that closes the host activity.
 */
public class BulkIncompatibleFragment extends Fragment {

    private View mRootView;
    private TextView mErrorTitle;
    private TextView mErrorMessage;
    /**
     * Static, so all instances share one title and message, and each newInstance call replaces the
     * text for every instance.
     */
    private static String mTitle = "";
    private static String mMessage = "";
    private Button mBackButton;

    public BulkIncompatibleFragment() {
        // Required empty public constructor
    }

    public static BulkIncompatibleFragment newInstance(String title, String message) {
        BulkIncompatibleFragment fragment = new BulkIncompatibleFragment();
        Bundle args = new Bundle();
        // The Bundle stays empty; the text lives in the static fields above.
        fragment.setArguments(args);
        mTitle = title;
        mMessage = message;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_bulk_incompatible, container, false);

        mBackButton = mRootView.findViewById(R.id.bulk_backbutton);
        mErrorTitle = mRootView.findViewById(R.id.bulk_error_title);
        mErrorMessage = mRootView.findViewById(R.id.bulk_error_message);

        // The cast assumes the host is a DispatchManagementActivity; any other host throws
        // ClassCastException when the button is tapped.
        mBackButton.setOnClickListener(v -> ((DispatchManagementActivity)getContext()).finish());

        // Both branches set the same text, so the massive-management permission does not change
        // what is shown.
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
