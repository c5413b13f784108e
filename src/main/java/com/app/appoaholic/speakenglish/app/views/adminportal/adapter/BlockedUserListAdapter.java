/*
 * Lists blocked users as plain strings in a RecyclerView and reports the text of the tapped entry
 * to an optional listener. setData swaps in a new list and triggers a full redraw.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;

import java.util.List;

public class BlockedUserListAdapter extends RecyclerView.Adapter<BlockedUserListAdapter.CartViewHolder> {
    /**
     * Each adapter keeps its own listener, set by the screen that shows it.
     */
    ItemClicked listner;
    private List<String> userList;
    private Context context;
    public BlockedUserListAdapter(Context context, List<String> userList) {
        this.context = context;
        this.userList = userList;
    }
    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_user_list_item, parent, false);
        return new CartViewHolder(view);
    }
    // here i set data to things like textview views etc
    @Override
    public void onBindViewHolder(CartViewHolder holder, final int position) {
        final String userEntry = userList.get(position);
        holder.message.setText(userEntry);
        // A new listener is attached on every bind and captures this position's string, so a
        // recycled row reports the entry it currently shows; nothing happens while no listener is
        // set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listner!=null)
                    listner.onItemClick(userEntry);
            }
        });
    }
    public void setData(List<String> userList){
        // Replaces the list reference instead of copying it; a null list is allowed and shows as
        // zero rows.
        this.userList = userList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of an exception.
        if(userList!=null)
            return userList.size();
        else return 0;
    }
    class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message)
        TextView message;

        CartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /* ItemClicked Interface is defined */
    public void setListner(ItemClicked listners) {


        listner = listners;
    }
    public interface ItemClicked {
        /**
         * Receives the tapped row's text, not its position.
         */
        void onItemClick(String message);
    }
}
