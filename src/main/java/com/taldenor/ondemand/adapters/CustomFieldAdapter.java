package com.taldenor.ondemand.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;

import java.util.List;

public class CustomFieldAdapter
        extends RecyclerView.Adapter<CustomFieldAdapter.CustomFieldEntityViewHolder> {

    /**
     * Held by reference and never replaced, so later changes must be made to this same list and
     * signalled by the caller.
     */
    private List<CustomFieldEntity> customFields;
    private CustomFieldActionListener  listener;

    public CustomFieldAdapter(List<CustomFieldEntity> customFields, CustomFieldActionListener listener) {
        this.customFields = customFields;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CustomFieldEntityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.custom_field_view_holder,
                parent,
                false
        );

        CustomFieldEntityViewHolder customFieldEntityViewHolder = new CustomFieldEntityViewHolder(view);
        // Listeners are attached once per holder. The item is looked up from the current adapter
        // position at click time, so recycled holders report the field they now show.
        customFieldEntityViewHolder.customFieldVisitURLButton.setOnClickListener(v -> {
            if (customFieldEntityViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            CustomFieldEntity customFieldEntitySelected = customFields.get(customFieldEntityViewHolder.getAdapterPosition());
            listener.onCustomFieldVisitURLClick(customFieldEntitySelected);
        });

        customFieldEntityViewHolder.customFieldShareButton.setOnClickListener(v -> {
            if (customFieldEntityViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            CustomFieldEntity customFieldEntitySelected = customFields.get(customFieldEntityViewHolder.getAdapterPosition());
            listener.onShareCustomFieldClick(customFieldEntitySelected);
        });

        return customFieldEntityViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomFieldEntityViewHolder holder, int position) {
        holder.bindData(customFields.get(position));
    }

    @Override
    public int getItemCount() {
        return customFields == null ? 0 : customFields.size();
    }

    public class CustomFieldEntityViewHolder extends RecyclerView.ViewHolder {

        TextView customFieldName;
        CardView customFieldShareButton;
        CardView customFieldVisitURLButton;

        public CustomFieldEntityViewHolder(View itemView) {
            super(itemView);
            this.customFieldName = itemView.findViewById(R.id.custom_field_text_name_id);
            this.customFieldShareButton = itemView.findViewById(R.id.custom_field_share_button_id);
            this.customFieldVisitURLButton = itemView.findViewById(R.id.custom_field_visit_url_button_id);
        }

        public void bindData(CustomFieldEntity customFieldEntity) {
            if (getIfCustomFieldsHasURLValue(customFieldEntity)){
                this.customFieldVisitURLButton.setVisibility(View.VISIBLE);
                this.customFieldShareButton.setVisibility(View.VISIBLE);
                this.customFieldName.setText(customFieldEntity.getName());
            } else {
                this.customFieldVisitURLButton.setVisibility(View.INVISIBLE);
                this.customFieldShareButton.setVisibility(View.INVISIBLE);
                this.customFieldName.setText(customFieldEntity.getName() + ": " + customFieldEntity.getValue());
            }
        }

        private boolean getIfCustomFieldsHasURLValue(CustomFieldEntity customFieldEntity) {
            String customFieldValue = customFieldEntity.getValue();
            return customFieldValue.startsWith("http://") || customFieldValue.startsWith("https://");
        }
    }

    /**
     * Called with the field whose row button was tapped; only rows with URL values show these
     * buttons.
     */
    public interface CustomFieldActionListener {
        void onCustomFieldVisitURLClick(CustomFieldEntity customFieldEntity);
        void onShareCustomFieldClick(CustomFieldEntity customFieldEntity);
    }
}
