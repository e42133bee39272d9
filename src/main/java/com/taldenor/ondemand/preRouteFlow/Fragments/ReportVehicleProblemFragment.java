/*
 * Fragment that shows a vehicle-problem form. It adds its own options menu, sizes the description
 * field through ObjectDimensionSetter, and labels the form with the logged-in user's name from
 * UserSession.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.ObjectDimensionSetter;

public class ReportVehicleProblemFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Declaring the options menu makes the host call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vehicle_problems_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vehicle_problem, container, false);

        EditText description = v.findViewById(R.id.problem_description);
        ObjectDimensionSetter.setEditTextSize(description);
        TextView nameLabel = v.findViewById(R.id.userNameLabel);
        // Expects UserSession to hold a logged-in user when the view is created.
        nameLabel.setText(UserSession.getUserInstance().getLoggedUser().getName());

        return v;
    }


}
