/*
 * Shows a list of emergency contacts in a RecyclerView. Each row is inflated from one layout, and
 * the holder's bindData fills in the trimmed contact name. It shows the phone icon only when the
 * adapter type is "emergency_contacts", and forwards row clicks to the registered listener.
 * setData swaps in a new list and redraws all rows.
 */
package com.taldenor.ondemand.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.models.ResponseEmergencyContacts;

import java.util.List;

public class EmergencyAdapter extends RecyclerView.Adapter<EmergencyAdapter.EmergencyViewHolder> {

    private List<ResponseEmergencyContacts> dataList;
    private String adapterType;
    private OnClickListener onClickListener;

    public List<ResponseEmergencyContacts> getList() {
        return dataList;
    }
    /**
     * The type string is only compared in bindData, where it decides whether rows show the phone
     * icon; the list reference is stored as given.
     */
    public EmergencyAdapter(String type, List<ResponseEmergencyContacts>  dataList) {
        this.dataList = dataList;
        this.adapterType = type;
    }

    public interface OnClickListener{
    void onLayoutClick(View view, int position, ResponseEmergencyContacts model);
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }


    @Override
    public EmergencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emergency_view_holder_layout, parent, false);
        return new EmergencyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmergencyViewHolder holder, int position) {
        // The position indexes dataList directly; getItemCount reports the same list's size, so
        // RecyclerView only asks for positions within it.
        ResponseEmergencyContacts data = dataList.get(position);
        holder.bindData(data, onClickListener, adapterType);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class EmergencyViewHolder extends RecyclerView.ViewHolder{
        TextView contactName;
        ImageView phoneImage;
        public EmergencyViewHolder(View itemView) {
            super(itemView);
            contactName = itemView.findViewById(R.id.contact_name_tv);
            phoneImage = itemView.findViewById(R.id.contact_call_img);
        }
        public void bindData(final ResponseEmergencyContacts dataModel, final EmergencyAdapter.OnClickListener onClickListener,final String adapterType) {
            String mName = dataModel.getName();
            contactName.setText(mName.trim());
            // Only an exact match on "emergency_contacts" touches the icon, and this branch only
            // ever sets it visible.
            if(adapterType.equals("emergency_contacts")){
                phoneImage.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so it reflects where the holder
                    // sits at that moment, while the model is the one captured at bind time.
                    onClickListener.onLayoutClick(itemView, getAbsoluteAdapterPosition(), dataModel);
                }
            });
        }
    }

    /**
     * notifyDataSetChanged reports no per-item changes, so every visible row is rebound against
     * the new list.
     */
    public void setData(List<ResponseEmergencyContacts> dataList) {
      this.dataList = dataList;
      notifyDataSetChanged();
    }
}
