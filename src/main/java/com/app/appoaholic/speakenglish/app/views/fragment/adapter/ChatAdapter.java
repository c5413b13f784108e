/*
 * Shows chat messages in a RecyclerView, one chat_list_item row per message. Two setData overloads
 * append messages and redraw every row, and the third replaces one message by position and redraws
 * only that row. onBindViewHolder compares each message's sID with the signed-in Firebase user id,
 * which is read once in the constructor, and uses the result to pick sent or received styling.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.ChatMessageEntity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {


    /**
     * Read once in the constructor. onBindViewHolder calls equalsIgnoreCase on it, so it must be
     * non-null by the time rows bind.
     */
    String myUserID;

    private List<ChatMessageEntity> chatList;
    private Context context;


    public ChatAdapter(Context context) {
        this.context = context;
        chatList = new ArrayList<>();
        myUserID = FirebaseAuth.getInstance().getUid();
    }

    /**
     * Appends after the existing messages rather than replacing them. A null list adds nothing but
     * still triggers a full refresh.
     */
    public void setData(List<ChatMessageEntity> chatMessages) {
        if (chatMessages != null) {
            chatList.addAll(chatMessages);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one message at the end and redraws every row. With 3 messages held, the new one
     * lands at position 3.
     */
    public void setData(ChatMessageEntity chatMessage) {
        if (chatList != null) {
            chatList.add(chatMessage);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the message at this position with its changed version.
     */
    public void setData(int position, ChatMessageEntity chatMessage) {
        // Position must be in 0..size-1, because List.set throws outside that range.
        chatList.set(position, chatMessage);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ChatAdapter.ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_list_item, parent, false);
        return new ChatAdapter.ChatViewHolder(view);
    }

    // Replace the contents of a view (called by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        final ChatMessageEntity chatMessage = chatList.get(position);
        // Both icons are hidden first because holders are recycled. Exactly one is shown again
        // below, so a row never keeps the icon of the message it showed before.
        holder.receiverIcon.setVisibility(View.GONE);
        holder.senderIcon.setVisibility(View.GONE);
        holder.message.setText(chatMessage.getMz());

        // A message whose sender id matches the current user, ignoring case, gets the sent chip,
        // white text and the receiver icon. Any other message gets the received chip, grey text
        // and the sender icon.
        if(myUserID.equalsIgnoreCase(chatMessage.getsID())){
            holder.receiverIcon.setVisibility(View.VISIBLE);
            holder.message.setBackground(holder.message.getResources().getDrawable(R.drawable.message_sent_chip));
            holder.message.setTextColor(holder.message.getResources().getColor(R.color.colorWhite));
        }else{
            holder.senderIcon.setVisibility(View.VISIBLE);
            holder.message.setBackground(holder.message.getResources().getDrawable(R.drawable.message_received_chip));
            holder.message.setTextColor(holder.message.getResources().getColor(R.color.grey_text));
        }


    }

    @Override
    public int getItemCount() {
        if (chatList != null) {
            return chatList.size();
        }
        return 0;
    }


    /**
     * Holds the row's two images and the message text, which ButterKnife.bind fills from the row
     * view.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_sender)
        ImageView senderIcon;

        @BindView(R.id.iv_receiver)
        ImageView receiverIcon;

        @BindView(R.id.tv_mesz)
        TextView message;

        ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

    /**
     * Static, so the listener set through one ChatAdapter is shared by every instance.
     */
    static ItemClicked listner;
    public interface ItemClicked{
        void onItemClick(int position);
    }

    public void setListner(ChatAdapter.ItemClicked listnerObj){
        listner = listnerObj;
    }


}
