/*
 * Shows WordEntity items in a RecyclerView, one word per card. Each bind tags the card with its
 * row position, and the holder's click listener passes that position to a single ItemClicked
 * listener. The listener sits in a static field, so all instances share it. The list may be null,
 * and then the adapter shows no rows.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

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
import com.app.appoaholic.speakenglish.app.model.WordEntity;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.CartViewHolder> {

    private Context context;
    /**
     * The empty list is replaced by the constructor's argument, which may itself be null.
     */
    private List<WordEntity> wordEntityList = new ArrayList<>();
    static ItemClicked listner;

    public WordListAdapter(Context context, List<WordEntity> wordEntityList) {
        this.context = context;
        this.wordEntityList = wordEntityList;
    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_list_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {

        WordEntity wordEntity = wordEntityList.get(position);
        holder.wordName.setText(wordEntity.getWord());
        // The card's click listener reads this back; rewriting it on each bind makes a recycled
        // card report its current row.
        holder.clickCard.setTag(position);

    }

    @Override
    public int getItemCount() {
        if (wordEntityList != null) {
            return wordEntityList.size();
        }
        return 0;
    }

    /**
     * As a static nested class the holder cannot reach adapter instance state, so it reaches the
     * listener only through the static field.
     */
    static class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wordName)
        TextView wordName;
        @BindView(R.id.clickCard)
        CardView clickCard;

        CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxes the Integer stored in onBindViewHolder.
                    int postion = (int) v.getTag();
                    if (listner != null) {
                        listner.onItemClick(postion);

                    }
                }
            });
        }
    }

    public void setListner(ItemClicked listner) {
        // Replaces the listener for every WordListAdapter instance at once.
        WordListAdapter.listner = listner;
    }

    public interface ItemClicked {
        void onItemClick(int postion);

    }
}
