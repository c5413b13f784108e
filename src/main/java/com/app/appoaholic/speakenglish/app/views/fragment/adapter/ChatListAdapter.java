/*
 * Lists chat groups, each row showing a name, email, last-update time and a new-message marker.
 * Groups are only appended, through two setData overloads. onBindViewHolder stores each group's id
 * as the card's tag. The click and long-click handlers are attached once per holder and read that
 * tag back, so a recycled row reports the group it currently shows to one static listener.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.ChatListEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.CartViewHolder> {


    private List<ChatListEntity> chatGroupList;
    private Context context;


    public ChatListAdapter(Context context) {
        this.context = context;
        chatGroupList = new ArrayList<>();
    }

    /**
     * Appends one group and redraws all rows. A null group changes nothing and skips the refresh.
     */
    public void setData(ChatListEntity chatGroup) {
        if (chatGroup != null) {
            chatGroupList.add(chatGroup);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends and never replaces, so passing the same groups twice lists them twice. A null list
     * is ignored without a refresh.
     */
    public void setData(List<ChatListEntity> chatGroups) {
        if (chatGroups != null) {
            chatGroupList.addAll(chatGroups);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ChatListAdapter.CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_all_list_item, parent, false);
        return new ChatListAdapter.CartViewHolder(view);
    }

    // Replace the contents of a view (called by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        final ChatListEntity chatGroup = chatGroupList.get(position);

        holder.callerName.setText(chatGroup.getName());
        holder.callerEmail.setText(chatGroup.getEmail());

        // The last-update value is turned into text and parsed as a long, so Long.parseLong throws
        // NumberFormatException unless it reads as a plain integer. It is then formatted as day,
        // short month name, year and 12-hour time with an AM/PM marker.
        holder.date.setText(Utils.formatDateTime(Long.parseLong("" + chatGroup.getLastUpdate()), "dd-MMM-yyyy hh:mm a"));


        // GONE rather than INVISIBLE, so the marker takes no space when there is nothing new.
        holder.newMessage.setVisibility(chatGroup.isNewItems() ? View.VISIBLE : View.GONE);

        // The handlers are attached once in the holder and not rebound, so this tag is how they
        // learn which group the row shows now.
        holder.clickCard.setTag(chatGroup.getGroupID());

    }

    @Override
    public int getItemCount() {
        if (chatGroupList != null) {
            return chatGroupList.size();
        }
        return 0;
    }


    static class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_wordName)
        TextView callerName;

        @BindView(R.id.tv_email)
        TextView callerEmail;


        @BindView(R.id.tvDate)
        TextView date;


        @BindView(R.id.iv_newMessage)
        ImageView newMessage;

        @BindView(R.id.clickCard)
        CardView clickCard;

        CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is cast to String, so getGroupID must yield a String or this cast
                    // throws ClassCastException.
                    String groupID = (String) v.getTag();
                    // Clicks before setListner has been called are dropped.
                    if (listner != null) {
                        listner.onItemClick(groupID);
                    }

                }
            });


            clickCard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    String groupID = (String) v.getTag();
                    if (listner != null) {
                        listner.onItemLongClick(groupID);
                    }

                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

        }

    }

    /**
     * Static because CartViewHolder is a static nested class with no adapter reference. Calling
     * setListner on any ChatListAdapter replaces the listener for every instance.
     */
    static ItemClicked listner;
    public interface ItemClicked {
        void onItemClick(String groupID);

        void onItemLongClick(String groupID);
    }

    public void setListner(ItemClicked listnerObj) {
        listner = listnerObj;
    }


}
