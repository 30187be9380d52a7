/*
 * Shows a message list with one of two row layouts per message. getItemViewType sorts each message
 * by its sender, onCreateViewHolder inflates the matching layout, and onBindViewHolder only sets
 * the text, because both layouts provide the same chat_text view.
 */
package com.lorsavel.buyown.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsavel.buyown.R;
import com.lorsavel.buyown.model.Message;

import java.util.ArrayList;

/**
 * Chat bubbles: the user's own messages (sender "user") on the right in green, the seller's on
 * the left in gray.
 */
public class ChatRoomThreadAdapter extends RecyclerView.Adapter<ChatRoomThreadAdapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private static final int SELF = 1;
    private static final int OTHER = 2;

    private Context mContext;
    private ArrayList<Message> messageArrayList;

    public ChatRoomThreadAdapter(Context mContext, ArrayList<Message> messageArrayList) {
        this.mContext = mContext;
        this.messageArrayList = messageArrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message;

        public ViewHolder(View view) {
            super(view);
            message = (TextView) view.findViewById(R.id.chat_text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messageArrayList.get(position);
        // The comparison ignores case, so "User" also counts as self; a null sender is not equal
        // to "user", so it falls to OTHER.
        return "user".equalsIgnoreCase(message.mSender) ? SELF : OTHER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == SELF ? R.layout.chat_item_self : R.layout.chat_item_other;
        // Any view type other than SELF gets the other-side layout.
        View itemView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.message.setText(messageArrayList.get(position).mtext);
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows, so RecyclerView never calls the methods that index into it.
        return messageArrayList == null ? 0 : messageArrayList.size();
    }
}
