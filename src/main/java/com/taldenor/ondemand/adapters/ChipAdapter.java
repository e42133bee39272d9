/*
 * RecyclerView adapter for a row of selectable chips. Each holder paints a chip from its Chipeable
 * data. A tap on an unselected chip turns it bold with a colored background and a close icon, and
 * reports it through ChipClickListener. Tapping the close icon reverts the styling and reports the
 * close. Replacing the list notifies a full range removal followed by a range insertion.
 */
package com.taldenor.ondemand.adapters;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.interfaces.Chipeable;

import java.util.ArrayList;
import java.util.List;

public class ChipAdapter extends RecyclerView.Adapter<ChipAdapter.ChipViewHolder> {

    /**
     * Holds the caller's list as-is when passed to the constructor, but a new copy when set
     * through setChipValues.
     */
    private List<Chipeable> chipValues;
    private ChipClickListener chipClickListener;
    /**
     * Color resource used to fill selected chips. Change it before rows are bound, since
     * already-bound selected chips keep their old color until rebound.
     */
    private int resColorToSelectChips = R.color.button_normal;

    public ChipAdapter(ChipClickListener chipClickListener){
        this.chipClickListener = chipClickListener;
    }

    public ChipAdapter(List<Chipeable> chipValues, ChipClickListener chipClickListener) {
        this.chipValues = chipValues;
        this.chipClickListener = chipClickListener;
    }

    public void setResColorToSelectChips(int resColorToSelectChips) {
        this.resColorToSelectChips = resColorToSelectChips;
    }

    public List<Chipeable> getChipValues() {
        return chipValues;
    }

    public void setChipValues(List<Chipeable> chipValues) {
        if (this.chipValues == null) {
            this.chipValues = new ArrayList<>();
        }

        // The old size must be read before the list is swapped. For example, replacing 3 chips
        // with 2 notifies removal of rows 0 to 2, then insertion of rows 0 to 1, and the contents
        // are copied so later edits to the caller's list are not shown.
        int previousSize = this.getItemCount();
        this.chipValues = new ArrayList<>();
        notifyItemRangeRemoved(0, previousSize);
        this.chipValues.addAll(chipValues);
        notifyItemRangeInserted(0, this.getItemCount());
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.chip_view_holder,
                parent,
                false
        );

        final ChipViewHolder chipViewHolder = new ChipViewHolder(view);
        chipViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the holder no longer maps to an item, for example while it is
                // being removed, so the click is ignored.
                if (chipViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // A click on an already selected chip does nothing. Only the views are restyled
                // here; the chip's own selected flag, which loadChipInfo reads on rebind, is not
                // changed by this adapter.
                if (!chipValues.get(chipViewHolder.getAdapterPosition()).isSelected()) {
                    chipViewHolder.selectChip();
                    chipClickListener.onChipClickSelect(chipValues.get(chipViewHolder.getAdapterPosition()));
                }
            }
        });

        // The close icon is only visible on selected chips, so this path starts from a selected
        // chip and returns it to the deselected look.
        chipViewHolder.closeChipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chipViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                chipViewHolder.deselectChip();
                chipClickListener.onCloseChip(chipValues.get(chipViewHolder.getAdapterPosition()));
            }
        });


        return chipViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        holder.loadChipInfo(chipValues.get(position));
    }

    @Override
    public int getItemCount() {
        return chipValues == null ? 0 : chipValues.size();
    }

    /**
     * Convenience overload that replaces the whole list with a single chip.
     */
    public void setChipValues(Chipeable chip) {
        List<Chipeable> chipeableList = new ArrayList<>();
        chipeableList.add(chip);
        setChipValues(chipeableList);
    }

    /**
     * Inner, not static, so selectChip can read the adapter's resColorToSelectChips.
     */
    public class ChipViewHolder extends RecyclerView.ViewHolder {

        ImageView chipIcon;
        TextView chipText;
        ImageView closeChipIcon;
        LinearLayout chipLayoutContainer;

        public ChipViewHolder(View itemView) {
            super(itemView);

            this.chipIcon = itemView.findViewById(R.id.left_chip_icon_id);
            this.chipText = itemView.findViewById(R.id.chip_text_id);
            this.closeChipIcon = itemView.findViewById(R.id.close_chip_icon);
            this.chipLayoutContainer = itemView.findViewById(R.id.chip_layout_container_id);
        }

        public void loadChipInfo(Chipeable chip) {
            // -1 means the chip has no icon
            if (chip.getChipResIcon() != -1) {
                this.chipIcon.setBackgroundResource(chip.getChipResIcon());
            }

            this.chipText.setText(chip.getChipText());

            // Both states are applied explicitly so a recycled holder never keeps the previous
            // chip's styling.
            if (chip.isSelected()) {
                this.selectChip();
            } else {
                this.deselectChip();
            }
        }

        public void deselectChip() {
            closeChipIcon.setVisibility(View.GONE);
            setChipColorBackground(R.color.chip_backgroud_deselect);
            chipText.setTypeface(null, Typeface.NORMAL);
        }

        public void selectChip() {
            closeChipIcon.setVisibility(View.VISIBLE);
            chipText.setTypeface(null, Typeface.BOLD);
            setChipColorBackground(resColorToSelectChips);
        }

        /**
         * Loads the chip_shape drawable and applies a color filter with the given color before
         * setting it as the container background.
         */
        private void setChipColorBackground(int resColor){
            Drawable chipDrawable = ContextCompat.getDrawable(itemView.getContext(),R.drawable.chip_shape);
            chipDrawable.setColorFilter(itemView.getContext().getResources().getColor(resColor), PorterDuff.Mode.SRC);
            chipLayoutContainer.setBackground(chipDrawable);
        }
    }

    /**
     * Both callbacks receive the Chipeable behind the row that was tapped.
     */
    public interface ChipClickListener {
        void onChipClickSelect(Chipeable chip);

        void onCloseChip(Chipeable chip);
    }
}
