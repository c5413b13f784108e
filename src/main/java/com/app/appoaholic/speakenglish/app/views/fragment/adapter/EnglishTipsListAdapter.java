/*
 * Lists English tips as numbered cards with a title and description, reading directly from the
 * list passed to the constructor. onBindViewHolder tags each card with its position. The click
 * handler is attached once per holder, reads that tag and passes it to one static listener shared
 * by all instances.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.EnglishTipsEntity;

import java.util.ArrayList;
import java.util.List;

public class EnglishTipsListAdapter extends RecyclerView.Adapter<EnglishTipsListAdapter.CartViewHolder> {


    private List<EnglishTipsEntity> englishTipsEntityList = new ArrayList<>();

    private Context context;

    private final int[] drawableList =
            {R.drawable.card_bg_green, R.drawable.card_bg_black,
                    R.drawable.card_bg_blue, R.drawable.card_bg_brinjal,
                    R.drawable.card_bg_maroon, R.drawable.card_bg_yellow};


    public EnglishTipsListAdapter(Context context, List<EnglishTipsEntity> tipsList) {
        this.context = context;
        // Keeps the caller's list object, not a copy. A null list gives zero rows through
        // getItemCount.
        englishTipsEntityList = tipsList;

    }

    @NonNull
    @Override
    public EnglishTipsListAdapter.CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.englishtips_list_item, parent, false);
        return new EnglishTipsListAdapter.CartViewHolder(view);
    }

    // Replace the contents of a view (called by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        final EnglishTipsEntity tip = englishTipsEntityList.get(position);

        // Numbering starts at 1: position 0 shows "1. " and position 4 shows "5. ".
        holder.snNumber.setText((position+1) + ". ");
        holder.tipsTitle.setText(tip.getTitle());
        holder.tipsDesc.setText(tip.getDesc());

        // Stored so the click handler reports the position of the tip this recycled row shows now.
        holder.clickCard.setTag(position);

    }

    @Override
    public int getItemCount() {
        if (englishTipsEntityList != null) {
            return englishTipsEntityList.size();
        }
        return 0;
    }


    static class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tips_title)
        TextView tipsTitle;
        @BindView(R.id.tv_tips_desc)
        TextView tipsDesc;
        @BindView(R.id.tv_tips_sn)
        TextView snNumber;
        @BindView(R.id.rootLayout)
        CardView clickCard;

        CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unboxes the Integer position stored in onBindViewHolder.
                    int position = (int)v.getTag();

                    // Clicks before setListner has been called are dropped.
                    if (listner != null) {
                        listner.onItemClick(position);
                    }
                }
            });

        }

    }

    /**
     * Static because the static holder class has no adapter reference. Calling setListner on any
     * instance replaces the listener for all of them.
     */
    static ItemClicked listner;
    public interface ItemClicked {
        void onItemClick(int position);
    }

    public void setListner(ItemClicked listnerObj) {
        listner = listnerObj;
    }


}
