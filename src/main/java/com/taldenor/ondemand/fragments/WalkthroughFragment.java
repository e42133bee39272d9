/*
 * Shows one walkthrough page. newInstance puts a serializable WalkthroughInfo into the arguments,
 * and onCreate reads it back into a field. onCreateView then inflates the layout, looks up the
 * title, description and image views, and fills them through loadInfo. loadInfo uses those view
 * fields, so it has to run after the lookups in onCreateView.
 */
package com.taldenor.ondemand.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.WalkthroughInfo;

public class WalkthroughFragment extends Fragment {

    private static final String WALKTHROUGH_BUNDLE_KEY = "WALKTHROUGH_BUNDLE_KEY";

    private WalkthroughInfo walkthroughInfo;
    private TextView title;
    private TextView description;
    private ImageView imageView;

    /**
     * The page data goes in as a Serializable under WALKTHROUGH_BUNDLE_KEY, the same key onCreate
     * reads, so it survives re-creation of the fragment from its arguments.
     */
    public static WalkthroughFragment newInstance(WalkthroughInfo walkthroughInfo) {
        WalkthroughFragment walkthroughFragment = new WalkthroughFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WALKTHROUGH_BUNDLE_KEY, walkthroughInfo);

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

        View fragment = inflater.inflate(R.layout.fragment_walkthrough, container, false);

        title = fragment.findViewById(R.id.walkthrough_title_id);
        description = fragment.findViewById(R.id.walkthrough_description_id);
        imageView = fragment.findViewById(R.id.walkthrough_image_id);

        loadInfo();

        return fragment;
    }

    private void loadInfo() {

        // When the arguments hold no info, the three views keep whatever the layout defines for
        // them.
        if (walkthroughInfo != null) {
            title.setText(walkthroughInfo.getTitle());
            description.setText(walkthroughInfo.getDescription());
            imageView.setImageResource(walkthroughInfo.getImageRes());
        }
    }
}
