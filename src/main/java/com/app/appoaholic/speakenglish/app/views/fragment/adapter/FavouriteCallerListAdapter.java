/*
 * Shows favourite callers in a RecyclerView, one row per entity with its caller name and a delete
 * icon. Each bind stores the row position as the delete icon's tag. The holder's click listener
 * reads that tag back and passes it to the adapter's ItemClicked listener, so the screen decides
 * what to delete. Data comes in through the constructor or setData, which keep the given list
 * reference rather than copying it.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.FavouriteCallerEntity;

import java.util.ArrayList;
import java.util.List;

public class FavouriteCallerListAdapter extends RecyclerView.Adapter<FavouriteCallerListAdapter.CartViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * then reports zero rows.
     */
    private List<FavouriteCallerEntity> favouriteCallerList = new ArrayList<>();

    private Context context;

    public FavouriteCallerListAdapter(Context context, List<FavouriteCallerEntity> favouriteCallers) {
        this.context = context;

        this.favouriteCallerList = favouriteCallers;

    }

    public void setData(List<FavouriteCallerEntity> list) {

        // A null list keeps the current rows, but the adapter is still told to redraw.
        if (list != null) {
            this.favouriteCallerList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favouritecaller_list_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        FavouriteCallerEntity currFav = favouriteCallerList.get(position);
        holder.callerName.setText(currFav.getCallerName());
        // The position is stored as an Integer that the click handler unboxes, and it is rewritten
        // on every bind, so a recycled holder reports its latest position.
        holder.deleteIcon.setTag(position);

    }


    @Override
    public int getItemCount() {
        if (favouriteCallerList != null) {
            return favouriteCallerList.size();
        } else {
            return 0;
        }
    }

    class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wordName)
        TextView callerName;

        @BindView(R.id.iv_delete)
        ImageView deleteIcon;

        CartViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    // Clicks made before a listener is set are ignored.
                    if (listner != null)
                        listner.onItemClick(pos);
                }
            });

        }
    }

    /**
     * Each adapter keeps its own listener, which goes with the adapter and its screen.
     */
    public void setListner(ItemClicked listner) {
        this.listner = listner;
    }

    ItemClicked listner;

    public interface ItemClicked {
        void onItemClick(int pos);
    }
}
