/*
 * Shows premium feature notes, one text row each. A tick icon appears beside each row unless its
 * text begins with two asterisks. setData copies the given strings into the adapter's own list, so
 * later changes to the caller's list do not reach the rows.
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

import java.util.ArrayList;
import java.util.List;

public class PremiumDescAdapter extends RecyclerView.Adapter<PremiumDescAdapter.CartViewHolder> {

    /**
     * The constructor creates this list empty, and setData only clears and refills it.
     */
    List<String> descList;

    private Context context;

    public PremiumDescAdapter(Context context) {
        this.context = context;

        this.descList = new ArrayList<>();

    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_desc_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        holder.description.setText(descList.get(position));
        // A line such as "**Note" hides the tick with INVISIBLE, which keeps its space so the text
        // lines up with ticked rows; the asterisks still show in the text.
        if (descList.get(position).startsWith("**")){
            holder.tickeIcon.setVisibility(View.INVISIBLE);
        }else {
            holder.tickeIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return descList == null ? 0 : descList.size();
    }


    public void setData(List<String> descList) {
        // A null list leaves the rows unchanged and skips the redraw.
        if (descList != null) {
            this.descList.clear();
            this.descList.addAll(descList);
            notifyDataSetChanged();
        }
    }

    class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_desc)
        TextView description;
        @BindView(R.id.tick)
        ImageView tickeIcon;


        CartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


}
