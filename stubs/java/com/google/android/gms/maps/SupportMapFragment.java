/*
 * Stand-in for play-services-maps' SupportMapFragment: a real androidx Fragment whose view is a
 * plain placeholder, since Google's map renderer does not run here. getMapAsync hands over a
 * stand-in GoogleMap once the view exists, posted to the main looper as the real fragment does.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap mMap;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(Color.rgb(229, 227, 223));
        return placeholder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMap = new GoogleMap(view.getContext());
        deliverMap();
    }

    @Override
    public void onDestroyView() {
        mMap = null;
        super.onDestroyView();
    }

    /**
     * There is no main-thread check here, unlike the library, which throws IllegalStateException
     * off the main thread. Callbacks added before the view exists, or after it is destroyed, wait
     * for the next onViewCreated.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        mPendingCallbacks.add(callback);
        if (mMap != null) {
            deliverMap();
        }
    }

    private void deliverMap() {
        final GoogleMap map = mMap;
        for (final OnMapReadyCallback callback : mPendingCallbacks) {
            mMainHandler.post(() -> callback.onMapReady(map));
        }
        mPendingCallbacks.clear();
    }
}
