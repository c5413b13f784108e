/*
 * Shows a fixed menu of three grammar topics. When one is tapped, it runs a full-screen navigation
 * ad step and then opens GrammerLessonActivity with the topic's title as the "from" extra. The
 * click handler is set once per holder and finds which title to send from the row position that
 * onBindViewHolder stores as a tag.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.activity.GrammerLessonActivity;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class GrammerListAdapter extends RecyclerView.Adapter<GrammerListAdapter.CartViewHolder> {

    /**
     * The order sets the positions 0 to 2 used as tags, and getItemCount returns the array's
     * length, so adding a title here adds a row.
     */
    private final static String[] grammerTopics = {"Tense Overview", "Speech", "Popular Idioms"};
    static ItemClicked listner;
    AdsHandler adsHandler;

    public GrammerListAdapter() {
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grammer_list_item, parent, false);
        CartViewHolder holder = new CartViewHolder(view);
        // The click handler reads this field at click time, so it uses whichever AdsHandler the
        // most recent onCreateViewHolder made.
        adsHandler = new AdsHandler(parent.getContext());
        return holder;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        String topicName = grammerTopics[position];
        holder.grammerTopicName.setText(topicName);
        holder.parentLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return grammerTopics.length;
    }

    class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topicname)
        TextView grammerTopicName;
        @BindView(R.id.parentLayout)
        RelativeLayout parentLayout;

        CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean isLastAds, boolean isShow) {
                            int position = (int) v.getTag();
                            Intent intent = new Intent(v.getContext(), GrammerLessonActivity.class);
                            intent.putExtra("from", grammerTopics[position]);
                            v.getContext().startActivity(intent);
                        }
                    });

                }
            });
        }
    }

    public void setListner(ItemClicked listner) {
        this.listner = listner;
    }

    public interface ItemClicked {
        void onItemClick(int index);
    }

}
