/*
 * List adapter that styles each chat message as a bubble. Messages whose source is "Web" are
 * left-aligned, with the sender name and darker text colors. All other messages, including those
 * with no source, are right-aligned in white with the sender hidden.
 */
package com.taldenor.ondemand.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.ChatMessageEntity;
import com.taldenor.ondemand.helpers.DateManager;

/**
 * An {@link ArrayAdapter} to hold {@link ChatMessageEntity}s
 */
public class ChatAdapterListView extends ArrayAdapter<ChatMessageEntity> {

    private static final String TAG = "ChatAdapterListView";

    public ChatAdapterListView(Context context){
        // Passing R.id.body lets ArrayAdapter inflate and recycle chat_list_item rows; the text it
        // puts there is overwritten in getView.
        super(context, R.layout.chat_list_item, R.id.body);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent){
        View rowView;
        // The root of chat_list_item must be a LinearLayout, or this cast fails.
        LinearLayout customView = (LinearLayout) super.getView(position, convertView, parent);
        LinearLayout mainLayout = customView.findViewById(R.id.main_layout);
        TextView textView = customView.findViewById(R.id.body);
        TextView textViewSender = customView.findViewById(R.id.sender);
        TextView textViewSentAt = customView.findViewById(R.id.sent_at);
        ChatMessageEntity chatMessage = getItem(position);
        textView.setText(chatMessage.getMessageBody());
        // The send time is shown in the short form DateManager produces.
        textViewSentAt.setText(DateManager.getShortDate(chatMessage.getSentAt()));

        Resources resources = this.getContext().getResources();
        // The match is exact and case-sensitive, so "web" or a null source takes the right-aligned
        // branch. Both branches set visibility, colors, gravity and background, so a recycled row
        // never keeps the other style.
        if(chatMessage.getSource() != null && chatMessage.getSource().contentEquals("Web")) {
            textViewSender.setText(chatMessage.getSentBy());
            textViewSender.setVisibility(View.VISIBLE);
            textViewSender.setTextColor(resources.getColor(R.color.chat_sender));
            textViewSentAt.setTextColor(resources.getColor(R.color.chat_sent_at));
            textView.setTextColor(resources.getColor(R.color.chat_body));
            textView.setGravity(Gravity.LEFT);
            mainLayout.setBackgroundResource(R.drawable.bubble_left_background);
            customView.setGravity(Gravity.LEFT);
        } else {
            textView.setTextColor(resources.getColor(R.color.white));
            textView.setGravity(Gravity.RIGHT);
            textViewSentAt.setTextColor(resources.getColor(R.color.white_opaque));
            textViewSender.setVisibility(View.GONE);
            mainLayout.setBackgroundResource(R.drawable.bubble_right_background);
            customView.setGravity(Gravity.RIGHT);
        }
        rowView = customView;
        return rowView;
    }
}
