/*
 * Shows routes in a vertical list. newInstance stores the routes as a JSON string in the
 * arguments, onCreate parses that string into a JSON array, and onCreateView hands the array to a
 * RouteAdapter. The parsed array is kept in a field between the two lifecycle calls, so onCreate
 * has to run before onCreateView, as the fragment lifecycle ensures. When no routes string was
 * supplied, the list is built without an adapter.
 */
package com.taldenor.ondemand.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.adapters.RouteAdapter;
import com.taldenor.ondemand.helpers.BottomDecoratorHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import timber.log.Timber;

/**
 * Presents a list of routes.
 */

public class RouteSelectionFragment extends Fragment {
    private static final String TAG = RouteSelectionFragment.class.getSimpleName();
    private JsonArray mRouteArray;
    private String mJsonRoute;

    public RouteSelectionFragment() {
        // Required empty public constructor
    }

    /**
     * Routes travel as a string under KEY_ROUTES so the framework can rebuild the fragment from
     * its arguments, and onCreate reads the same key back.
     */
    public static RouteSelectionFragment newInstance(String routes) {
        Timber.tag(TAG).d("newInstanceg: Creating fragment");
        RouteSelectionFragment fragment = new RouteSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ROUTES", routes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            mJsonRoute = getArguments().getString("KEY_ROUTES");
            if (mJsonRoute != null) {
                JsonParser parser = new JsonParser();
                // The string has to hold a top-level JSON array, because getAsJsonArray throws
                // when the parsed value is an object or a primitive.
                mRouteArray = parser.parse(mJsonRoute).getAsJsonArray();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_selector, container, false);
        RecyclerView recyclerViewRouteList = view.findViewById(R.id.routes_recycler);
        recyclerViewRouteList.setHasFixedSize(true);
        recyclerViewRouteList.addItemDecoration(new BottomDecoratorHelper(100));
        // Without parsed routes no adapter is set, so the list stays empty while the layout
        // manager is still attached below.
        if(mRouteArray!=null){
            recyclerViewRouteList.setAdapter(new RouteAdapter(mRouteArray, getActivity()));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewRouteList.setLayoutManager(linearLayoutManager);
        return view;
    }
}
