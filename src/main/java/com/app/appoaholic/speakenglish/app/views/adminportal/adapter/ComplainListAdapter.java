/*
 * Shows a list of title-and-description entries as numbered cards in a RecyclerView and reports
 * the position of the tapped card to an optional listener. The adapter keeps its own list: the
 * constructor copies the given entries in, and setData appends more and then redraws all rows.
 * Each bind writes the position into the card's tag, and the holder's click listener reads it
 * back.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.EnglishTipsEntity;

import java.util.ArrayList;
import java.util.List;

public class ComplainListAdapter extends RecyclerView.Adapter<ComplainListAdapter.CartViewHolder> {
    ItemClicked listner;
    /**
     * Never null, since it is created here and only ever added to.
     */
    private List<EnglishTipsEntity> englishTipsEntityList = new ArrayList<>();
    private Context context;
    public ComplainListAdapter(Context context, List<EnglishTipsEntity> englishTipsEntityList) {
        this.context = context;
        // A null list at construction leaves the adapter empty.
        if(englishTipsEntityList!=null){
            this.englishTipsEntityList.addAll(englishTipsEntityList);
        }

    }
    public void setData(List<EnglishTipsEntity> englishTipsEntityList){
        // Appends rather than replaces, so calling it twice with the same list shows each entry
        // twice; a null argument makes addAll throw NullPointerException.
        this.englishTipsEntityList.addAll(englishTipsEntityList);
        notifyDataSetChanged();
    }
    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.englishtips_list_item, parent, false);
        return new CartViewHolder(view);
    }
    // here i set data to things like textview views etc
    @Override
    public void onBindViewHolder(CartViewHolder holder, final int position) {
        // Set on every bind, so a recycled card gets the same background as a new one.
        holder.clickCard.setBackgroundResource(R.drawable.card_bg_black);
        EnglishTipsEntity englishTipsEntity = englishTipsEntityList.get(position);

        // Numbers are 1-based: position 0 shows "1. " and position 4 shows "5. ".
        holder.snNumber.setText((position+1)+". ");
        holder.tipsTitle.setText(englishTipsEntity.getTitle());
        holder.tipsDesc.setText(englishTipsEntity.getDesc());
        holder.clickCard.setTag(position);
    }

    @Override
    public int getItemCount() {
        if(englishTipsEntityList!=null)
            return englishTipsEntityList.size();
        else return 0;
    }



    /**
     * An inner class, so its clicks reach this adapter's own listener.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tips_title)
        TextView tipsTitle;
        @BindView(R.id.tv_tips_desc)
        TextView tipsDesc;
        @BindView(R.id.tv_tips_sn)
        TextView snNumber;
        @BindView(R.id.rootLayout)
        CardView clickCard;
        CartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the tag written in onBindViewHolder, so the reported position is the
                    // card's current one even after recycling.
                    int position = (int)view.getTag();
                    if(listner!=null)
                        listner.onItemClick(position);
                }
            });
        }

    }

    /* ItemClicked Interface is defined */
    public void setListner(ItemClicked listners) {
        listner = listners;
    }
    public interface ItemClicked {
        void onItemClick(int position);
    }
}
