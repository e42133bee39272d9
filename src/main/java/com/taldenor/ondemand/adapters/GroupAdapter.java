package com.taldenor.ondemand.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.interfaces.GroupHandler;
import com.taldenor.ondemand.models.Group;

import java.util.List;

import timber.log.Timber;

/**
 * ArrayAdapter of groups with a status indicator and an optional delete button.
 */
public class GroupAdapter extends ArrayAdapter<Group> {
    public static final String TAG = "GroupAdapter";

    /**
     * May stay null; delete clicks are then ignored.
     */
    public GroupHandler groupHandler;

    public GroupAdapter(@NonNull Context context, List<Group> _groups) {
        super(context, R.layout.layout_group_item, R.id.group_line_1, _groups);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_item, parent, false);
        }

        // Throws if the item is null, since toString is called on it.
        Group currentGroup = getItem(position);

        TextView firstLine = convertView.findViewById(R.id.group_line_1);
        firstLine.setText(currentGroup.toString());

        updateStatus(currentGroup, convertView, currentGroup.downloadState);

        // Binds the delete button and returns the same row.
        return setupClicks(currentGroup, convertView);
    }

    private View setupClicks(Group currentGroup, View itemView) {
        if (itemView == null || currentGroup == null) return itemView;

        ImageButton deleteButton = itemView.findViewById(R.id.delete_button);
        if (deleteButton == null) return itemView;
        // Hidden on recycled rows when the group is not deletable, so old buttons do not show.
        if (currentGroup.isDeletable) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(view -> {
                if (groupHandler != null) groupHandler.onGroupDeleteClick(currentGroup);
            });
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        return itemView;
    }

    /**
     * Change the view to reflect the status of a group.
     *
     * @param group The group the view represents (used for some group details).
     * @param view  The view to work on.
     * @param state   The new status to represent.
     */
    public static void updateStatus(Group group, View view, int state) {
        // -1 is out of range, so state 1 shows orange instead of a progress bar.
        updateStatus(group, view, state, -1);
    }

    /**
     * Change the view to reflect the status of a group.
     *
     * @param group the group the view represents.
     * @param view  The view to work on.
     * @param state   The new status to represent.
     * @param progress For progress bar.
     */
    public static void updateStatus(Group group, View view, int state, int progress) {
        if (view == null) return;

        View statusView = view.findViewById(R.id.status);
        ProgressBar progressBar = view.findViewById(R.id.bar);
        Resources resources = view.getResources();

        // Resets both indicators first so a recycled row does not keep an earlier state.
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);

        Timber.tag(TAG).d("Rendering status %s", state);

        // State 1 shows progress (or orange without a valid value), state 2 is red, any other is blue.
        if (state == 1) {
            // Only values 0..100 take the progress bar, e.g. 50 shows half, 101 shows orange.
            if (progress < 0 || progress > 100) {
                statusView.setBackgroundColor(resources.getColor(R.color.orange));
            } else {
                statusView.setVisibility(View.GONE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        } else if (state == 2) {
            statusView.setBackgroundColor(resources.getColor(R.color.red));
        } else {
            statusView.setBackgroundColor(resources.getColor(R.color.blue));
        }

        TextView secondLine = view.findViewById(R.id.group_line_2);
        // Read even without the second line, so a null group still throws here.
        int dispatchesCount = group.getDispatchesCount();

        if (secondLine != null) {
            // The count is both the plural selector and the format argument, e.g. 1 and 3 pick
            // different forms.
            secondLine.setText(resources.getQuantityString(R.plurals.dispatch_group_count,
                    dispatchesCount, dispatchesCount));
        }
    }
}
