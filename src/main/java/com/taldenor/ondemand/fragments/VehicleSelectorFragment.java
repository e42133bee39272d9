/*
 * Fragment whose factory attaches an empty argument bundle. Its onCreateView builds a vertical
 * LinearLayoutManager but returns null as its view, so it draws nothing on screen.
 */
package com.taldenor.ondemand.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

public class VehicleSelectorFragment extends Fragment {
    public static final String TAG = VehicleSelectorFragment.class.getSimpleName();

    public VehicleSelectorFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are set even though they are empty, so getArguments() returns a bundle rather than
     * null for instances built here.
     */
    public static VehicleSelectorFragment newInstance() {
        Log.d(TAG, "newInstance: ");
        VehicleSelectorFragment fragment = new VehicleSelectorFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return null;
    }

}
