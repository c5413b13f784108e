/*
 * Lists podcasts as cards, one per PodcastEntity, each with a title and a description. Each bind
 * stores the row position as the card's tag, and tapping the card passes that position to the
 * ItemClicked listener. The listener lives in a static field, so every PodcastListAdapter instance
 * shares it and the last setListner call wins.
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
import com.app.appoaholic.speakenglish.app.model.PodcastEntity;

import java.util.List;

public class PodcastListAdapter extends RecyclerView.Adapter<PodcastListAdapter.CartViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor or setData; null is allowed and counts as zero rows.
     */
    private List<PodcastEntity> podEntityList;

    public PodcastListAdapter(Context context, List<PodcastEntity> podcasts) {
        this.context = context;

        this.podEntityList = podcasts;

    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.podcast_list_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        PodcastEntity currPodcast = podEntityList.get(position);
        holder.title.setText(currPodcast.getTitle());
        holder.desc.setText(currPodcast.getDesc());
        // The tag is rewritten on every bind, so a recycled card reports its current position.
        holder.clickCard.setTag(position);

    }

    public void setData(List<PodcastEntity> list) {
        // Null is accepted here, and getItemCount then shows no rows.
        this.podEntityList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (podEntityList != null) {
            return podEntityList.size();
        } else {
            return 0;
        }
    }

    /**
     * Because the class is static, it cannot reach adapter instance state; its click handler can
     * only use the static listener.
     */
    static class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;

        @BindView(R.id.tv_desc)
        TextView desc;

        @BindView(R.id.clickCard)
        CardView clickCard;

        CartViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    // Taps made before any listener is set are ignored.
                    if (listner != null)
                        listner.onItemClick(pos);
                }
            });

        }

    }

    public void setListner(ItemClicked listner) {
        PodcastListAdapter.listner = listner;
    }

    static ItemClicked listner;

    public interface ItemClicked {
        void onItemClick(int pos);
    }

}
