/*
 * Lets the user pick a truck from a searchable list, then either announces a vehicle change or
 * starts a route flow, depending on the in-route flag in the arguments. Selection travels over the
 * EventBus: each row posts a TruckSelectedPositionEvent, and the adapter, registered on the bus
 * when built, stores that truck and redraws the checks. The accept button then reads the stored
 * truck. The adapter is unregistered from the bus on cancel, on a successful accept, and when the
 * fragment's view is destroyed.
 */
package com.taldenor.ondemand.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.WalkThroughActivity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.events.ChangeVehicleEvent;
import com.taldenor.ondemand.events.TruckSelectedPositionEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class NewListDialogFragment extends DialogFragment {

    private static final String TAG = "NewListDialogFragment";


    private static final String KEY_TRUCKS = "KEY_TRUCKS";
    private TruckAdapter mLisTruckAdapter;
    private static final String KEY_IN_ROUTE = "KEY_IN_ROUTE";
    private boolean mInRoute;

    /**
     * Leaves KEY_IN_ROUTE unset, so getBoolean in onCreateDialog reads false and accepting follows
     * the start-route path.
     */
    public static NewListDialogFragment newInstance(ArrayList<TruckEntity> mTrucks) {
        NewListDialogFragment newFragment = new NewListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_TRUCKS, mTrucks);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public static NewListDialogFragment newInstance(ArrayList<TruckEntity> mTrucks, boolean inRoute) {
        NewListDialogFragment newFragment = new NewListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IN_ROUTE, inRoute);
        bundle.putParcelableArrayList(KEY_TRUCKS, mTrucks);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View viewRecycler = View.inflate(getActivity().getBaseContext(), R.layout.custom_view_select_truck, null);

        RecyclerView mRecyclerView = viewRecycler.findViewById(R.id.recycler_view);
        // The adapter copies the list it is given, so filtering never changes the list held in the
        // arguments.
        mLisTruckAdapter = new TruckAdapter(getArguments().getParcelableArrayList(KEY_TRUCKS));
        mInRoute = getArguments().getBoolean(KEY_IN_ROUTE);
        EditText mTextSearch = viewRecycler.findViewById(R.id.search_truck);
        mTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.tag(TAG).d("Search idnetifier : %s", s.toString());
                // Filters on every keystroke against the full list, so deleting characters brings
                // trucks back.
                mLisTruckAdapter.filterTrucksIdentifiers(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mRecyclerView.setAdapter(mLisTruckAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        builder.setTitle(getString(R.string.available_trucks))
                .setView(viewRecycler)
                .setPositiveButton(getString(R.string.accept), (dialog, id) -> {
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> EventBusRegisterHelper.unregisterOnEventBus(mLisTruckAdapter));

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        final AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            // Replacing the button's own click listener after the dialog is shown stops
            // AlertDialog from closing automatically. An invalid choice therefore shows a toast
            // and leaves the dialog open.
            positiveButton.setOnClickListener(v -> {
                // A choice counts only when a truck is selected and is still in the filtered list.
                // A truck hidden by the current search falls through to the toast.
                if (mLisTruckAdapter.getSelectedTruck() != null && mLisTruckAdapter.mTrucksIdentifier.contains(mLisTruckAdapter.getSelectedTruck()) && mInRoute) {
                    EventBusRegisterHelper.unregisterOnEventBus(mLisTruckAdapter);
                    // Posted sticky, so a subscriber that registers after this dialog closes still
                    // receives the new vehicle.
                    EventBus.getDefault().postSticky(new ChangeVehicleEvent(mLisTruckAdapter.getSelectedTruck()));
                    dismiss();
                } else if (mLisTruckAdapter.getSelectedTruck() != null && mLisTruckAdapter.mTrucksIdentifier.contains(mLisTruckAdapter.getSelectedTruck()) && !mInRoute) {
                    //Here we will launch the destination activity
                    EventBusRegisterHelper.unregisterOnEventBus(mLisTruckAdapter);
                    // The walkthrough is shown unless the skip_walkthrough flag in the route-flow
                    // preferences is true; an unset flag reads as false.
                    if (!getIfMustSkipWalkThrough()) {
                        WalkThroughActivity.launchWalkThroughActivityWithTruck(getContext(), mLisTruckAdapter.getSelectedTruck());
                    } else {
                        RouteFlowActivity.launchRouteFlowActivityCreateRouteWithTruck(getActivity(), mLisTruckAdapter.getSelectedTruck());
                    }
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), R.string.must_select_one_truck, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter exists only after onCreateDialog has run, hence the null check.
        if (mLisTruckAdapter != null) {
            EventBusRegisterHelper.unregisterOnEventBus(mLisTruckAdapter);
        }
        super.onDestroyView();
    }

    private boolean getIfMustSkipWalkThrough() {
        SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
        return preferences.getBoolean(getString(R.string.skip_walkthrough), false);
    }

    public static class TruckAdapter extends RecyclerView.Adapter<TruckViewHolder> {


        /**
         * The currently visible, filtered trucks; the view holders' positions index this list.
         */
        private List<TruckEntity> mTrucksIdentifier;
        /**
         * A full copy used to restore the list before each filter pass.
         */
        private List<TruckEntity> mOriginalList;
        /**
         * Kept across filtering, so a search can hide the selected truck while it stays selected.
         */
        private TruckEntity selectedTruck;

        private TruckAdapter(ArrayList<TruckEntity> mTrucks) {
            this.mTrucksIdentifier = new ArrayList<>(mTrucks);
            this.mOriginalList = new ArrayList<>(mTrucks);
            EventBusRegisterHelper.registerOnEventBus(this);
        }

        @NonNull
        @Override
        public TruckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_dialog_singlechoice, parent, false);
            TruckViewHolder truckViewHolder = new TruckViewHolder(rootView);
            // Posts the truck itself rather than its position, so the selection stays correct
            // after the list is filtered.
            rootView.setOnClickListener(v -> EventBus.getDefault().post(new TruckSelectedPositionEvent(mTrucksIdentifier.get(truckViewHolder.getAdapterPosition()))));
            return truckViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TruckViewHolder holder, int position) {
            holder.setTruckIdentifier(mTrucksIdentifier.get(position), selectedTruck);
        }

        @Override
        public int getItemCount() {
            return mTrucksIdentifier.size();
        }

        /**
         * Rebuilds from the full list, then removes trucks whose identifier does not contain the
         * search, upper-casing both sides to ignore case. An empty search keeps every truck; e.g.
         * "ab" keeps "TAB-1" but drops "X2".
         */
        public void filterTrucksIdentifiers(String search) {
            populateAdapter();
            List<TruckEntity> toDeleteIdentifiers = new ArrayList<>();
            for (TruckEntity truckEntity : mTrucksIdentifier) {
                if (!truckEntity.getIdentifier().toUpperCase().contains(search.toUpperCase())) {
                    toDeleteIdentifiers.add(truckEntity);
                }
            }
            this.mTrucksIdentifier.removeAll(toDeleteIdentifiers);
            notifyDataSetChanged();
        }

        private void populateAdapter() {
            this.mTrucksIdentifier.clear();
            this.mTrucksIdentifier = new ArrayList<>(mOriginalList);
        }

        public TruckEntity getSelectedTruck() {
            return selectedTruck;
        }

        /**
         * Runs for each TruckSelectedPositionEvent posted while this adapter is registered.
         * notifyDataSetChanged rebinds every row so the previous check is cleared.
         */
        @Subscribe
        public void onSelectedTruckPosition(TruckSelectedPositionEvent truckSelectedPositionEvent) {
            this.selectedTruck = truckSelectedPositionEvent.getValue();
            notifyDataSetChanged();
            Timber.tag(TAG).d("ON POSITION SELECTED BUS EVENT");
        }
    }


    private static class TruckViewHolder extends RecyclerView.ViewHolder {


        private CheckedTextView checkedTextView;

        private TruckViewHolder(@NonNull View itemView) {
            super(itemView);
            checkedTextView = itemView.findViewById(R.id.truck_identifier);

        }


        public void setTruckIdentifier(TruckEntity truck, TruckEntity selectedTruck) {
            checkedTextView.setText(truck.getIdentifier());
            // Checks the row when its truck equals the selected one under TruckEntity.equals. With
            // no selection, every row is unchecked.
            checkedTextView.setChecked(selectedTruck != null && truck.equals(selectedTruck));
        }


    }


}
