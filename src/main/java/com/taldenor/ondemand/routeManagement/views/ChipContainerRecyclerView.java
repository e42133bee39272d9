/*
 * Horizontal chip strip that tracks which chips are selected and reports the selection to a
 * listener. setChipValues supplies the full list. Clicks, performSelectChipeable and close events
 * look chips up in that list by text, update each chip's selected flag and selectedChips, and then
 * pass selectedChips to the listener. In single-selection mode the adapter shows only the chosen
 * chip, and the full list returns when that chip is closed or deselected; in multiple mode all
 * chips stay and selections accumulate.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.adapters.ChipAdapter;
import com.taldenor.ondemand.interfaces.Chipeable;
import com.taldenor.ondemand.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

/**
 * Widget to contains different type of chips and also
 * have the functionality of to manage
 */
public class ChipContainerRecyclerView extends RecyclerView {

    private ChipAdapter chipAdapter;
    private boolean multipleChipSelection;

    private ChangeChipDataListener listener;
    /**
     * Full list from setChipValues; lookups and unselectAllChips iterate it, so it must be set
     * before any chip is selected or deselected.
     */
    private List<Chipeable> chipNotFilteredValues;
    /**
     * Handed to the listener as this same list object, so the listener sees later changes to it.
     */
    private List<Chipeable> selectedChips = new ArrayList<>();

    public ChipContainerRecyclerView(Context context) {
        this(context, null);
    }

    public ChipContainerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        setItemAnimator(new FadeInLeftAnimator(new DecelerateInterpolator(1)));

        chipAdapter = new ChipAdapter(new ChipAdapter.ChipClickListener() {
            @Override
            public void onCloseChip(Chipeable chipeable) {

                // The closed chip is unflagged and removed by equals; in single mode, removing the
                // only selected chip restores the unfiltered list.
                chipeable.setSelected(false);
                selectedChips.remove(chipeable);

                if (!multipleChipSelection && selectedChips.isEmpty()) {
                    chipAdapter.setChipValues(chipNotFilteredValues);
                }

                notifyChangeChipData();
            }

            @Override
            public void onChipClickSelect(Chipeable chipeable) {
                chipClickSelected(chipeable);
            }
        });

        setAdapter(chipAdapter);
    }

    private boolean chipClickSelected(Chipeable chipeable) {

        // Chips are matched by getChipText, so any Chipeable with the same text resolves to the
        // instance in the full list; no match returns false without notifying.
        Chipeable realChipeable = this.getRealInstanceOfChipeableFromChipeableName(chipeable);

        if (realChipeable == null) return false;

        if (multipleChipSelection) {

            if (!selectedChips.contains(realChipeable)) {
                selectedChips.add(realChipeable);
                realChipeable.setSelected(true);
                // Only that row is redrawn; clicking an already-selected chip changes nothing, but
                // the listener still fires.
                chipAdapter.notifyItemChanged(chipAdapter.getChipValues().indexOf(realChipeable));
            }

        } else {

            // Single mode: every chip is unflagged and the adapter is given just the chosen chip,
            // so clicking B while A is selected leaves selectedChips as [B].
            unselectAllChips();
            selectedChips.clear();

            realChipeable.setSelected(true);
            selectedChips.add(realChipeable);
            chipAdapter.setChipValues(realChipeable);
        }

        notifyChangeChipData();

        return true;
    }

    public void deselectCurrentFilter() {

        unselectAllChips();
        selectedChips.clear();
        // Only single mode narrowed the adapter, so only it restores the full list; the full
        // redraw clears every highlight.
        if (!multipleChipSelection) {
            chipAdapter.setChipValues(chipNotFilteredValues);
        }
        chipAdapter.notifyDataSetChanged();
        notifyChangeChipData();

    }

    private Chipeable getRealInstanceOfChipeableFromChipeableName(Chipeable chipeable) {

        for (Chipeable chipeableItem : chipNotFilteredValues)
            if (chipeableItem.getChipText().equals(chipeable.getChipText())) return chipeableItem;

        return null;
    }

    private void notifyChangeChipData() {
        if (listener != null) {
            listener.selectedChips(selectedChips);
        }
    }

    public void setChipValues(List<Chipeable> chipValues) {
        this.chipNotFilteredValues = chipValues;
        chipAdapter.setChipValues(chipValues);
    }

    private void unselectAllChips() {
        for (Chipeable chipeable : chipNotFilteredValues) {
            chipeable.setSelected(false);
        }
    }

    public void setMultipleChipSelection(boolean enable) {
        this.multipleChipSelection = enable;
    }

    public void setListener(ChangeChipDataListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first selected chip, which in single mode is the only one, or null when none is
     * selected.
     */
    public Chipeable getCurrentChipFilter() {
        if (selectedChips != null && !selectedChips.isEmpty()) {
            return this.selectedChips.get(0);
        }
        return null;
    }

    public boolean performSelectChipeable(Chipeable chipeable) {
        return chipClickSelected(chipeable);
    }

    private int getChipeableAdapterPosition(Chipeable chipeable) {
        return chipAdapter.getChipValues().indexOf(chipeable);
    }

    /**
     * If no child is laid out yet, waits for the next global layout and unregisters itself so it
     * fires once. It then passes getChildAt(0), which can still be null.
     */
    public void getFirstChipView(ResultListener<View> listener) {
        View childView = this.getChildAt(0);
        if (childView != null) {
            listener.finish(childView);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View childView = getChildAt(0);
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    listener.finish(childView);
                }
            });
        }
    }

    public interface ChangeChipDataListener {
        void selectedChips(List<Chipeable> selectedChips);
    }

}
