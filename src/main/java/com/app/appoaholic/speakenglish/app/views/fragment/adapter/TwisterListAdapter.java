/*
 * Shows a list of TwisterEntity items in a RecyclerView: each row has the message text, a play-now
 * label and an AudioPlayerView loaded with the item's audio URL. onBindViewHolder stores the row
 * position on the label and the URL on the player as view tags, and the holder's click listeners
 * read those tags back. A click on the label goes to one ItemClicked listener kept in a static
 * field, so every adapter instance shares it. The player's own listener disables the player while
 * audio plays and enables it again when playback finishes.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.TwisterEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.hugomatilla.audioplayerview.AudioPlayerView;

import java.util.List;

public class TwisterListAdapter extends RecyclerView.Adapter<TwisterListAdapter.CartViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports 0; setData replaces the whole list.
     */
    private List<TwisterEntity> twisterEntityList;
    /**
     * Static, so setListner on any instance replaces the listener for every instance and every
     * row.
     */
    static ItemClicked listner;

    public TwisterListAdapter(Context context, List<TwisterEntity> twisterEntityList) {
        this.context = context;
        this.twisterEntityList = twisterEntityList;
    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.twister_list_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {

        TwisterEntity twisterEntity = twisterEntityList.get(position);
        holder.message.setText(twisterEntity.getMessage());
        // The label's click listener reads this position back; it is rewritten on every bind, so a
        // recycled holder reports its current row.
        holder.audio.setTag(position);
        // The URL tag lets the player's click listener reload the same audio without going back to
        // the adapter's list.
        holder.playerView.setTag(twisterEntity.getAudio());
        holder.playerView.withUrl(twisterEntity.getAudio());

    }

    public void setData(List<TwisterEntity> twisterEntityList) {
        this.twisterEntityList = twisterEntityList;
        // Every visible row is bound again; passing null leaves the list showing no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (twisterEntityList != null) {
            return twisterEntityList.size();
        }
        return 0;
    }

    class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message)
        TextView message;
        @BindView(R.id.tv_playNow)
        TextView audio;
        @BindView(R.id.player)
        AudioPlayerView playerView;
        /**
         * True from onAudioReady until onAudioFinished; while it is set, a click on the player
         * does nothing.
         */
        boolean isClicked = false;

        CartViewHolder(View itemView) {
            super(itemView);
            // Fills message, audio and playerView by id; the listeners set up below rely on these
            // fields being non-null.
            ButterKnife.bind(this, itemView);
            audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the Integer boxed in onBindViewHolder, so this cast unboxes
                    // it; a click before any bind would find no tag.
                    int postion = (int) v.getTag();
                    if (listner != null) {
                        listner.onItemClick(postion, audio);

                    }
                }
            });

            playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isClicked) {
                        return;
                    }
                    // Reloads the URL tagged in onBindViewHolder.
                    playerView.withUrl(v.getTag().toString());
                }
            });
            playerView.setOnAudioPlayerViewListener(new AudioPlayerView.OnAudioPlayerViewListener() {
                @Override
                public void onAudioPreparing() {

                    // Only shows a warning when offline; preparing the audio still goes ahead.
                    if (!Utils.isOnline(playerView.getContext())) {
                        Toast.makeText(playerView.getContext(), playerView.getContext().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAudioReady() {
                    isClicked = true;
                    // Disabling the player during playback, together with isClicked, keeps clicks
                    // from reloading the audio mid-play.
                    playerView.setEnabled(false);
                }

                @Override
                public void onAudioFinished() {
                    isClicked = false;
                    playerView.setEnabled(true);

                }
            });

        }
    }

    public void setListner(ItemClicked listner) {
        // Writes the static field, so the most recent call decides the listener for all adapters.
        TwisterListAdapter.listner = listner;
    }

    public interface ItemClicked {
        void onItemClick(int postion, TextView audio);
    }
}
