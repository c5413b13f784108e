/*
 * Shows the puzzle grid in a RecyclerView, with one cell for each entry of an int array given
 * through setData. A positive entry is a shown cell, -1 is a cell being hidden, and any other
 * value is a blank cell. In number mode a positive entry appears as its digits; in box mode no
 * text is drawn and a positive entry only swaps the cell background. Each bound cell carries its
 * position as a tag, which the click listener reads to report taps through the registered
 * OnItemClick.
 */
package com.app.appoaholic.speakenglish.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;

public class GamePuzzleAdapter extends RecyclerView.Adapter<GamePuzzleAdapter.LoanViewHolder> {

    Context mContext;
    /**
     * setData stores the caller's array reference, so later writes to that array show up at the
     * next bind.
     */
    int[] cellValues;
    OnItemClick itemClick;
    Animation hideAnim;
    boolean isBoxGame;

    public GamePuzzleAdapter(Context context,boolean isBoxGame) {
        mContext = context;
        this.isBoxGame = isBoxGame;
        // One Animation instance is shared by every cell that is being hidden.
        hideAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
    }

    public void setData(int[] cellValues) {
        this.cellValues = cellValues;
        notifyDataSetChanged();
    }

    @Override
    public LoanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.game_number_item, parent, false);
        // The holder keeps whatever listener is set at creation time, so registerListner must run
        // before the first holders are made for their taps to be reported.
        return new LoanViewHolder(v,itemClick);
    }

    @Override
    public void onBindViewHolder(final LoanViewHolder holder, final int position) {
        // Backgrounds are reset first because a recycled holder may still carry the look of
        // another cell.
        holder.mainLayout.setBackgroundResource(R.drawable.inner_circle);
        holder.number.setBackgroundResource(R.drawable.transparent);
        final int data = cellValues[position];
        // The tag carries the position to the click listener and to the delayed text clear below.
        holder.mainLayout.setTag(position);
        // In box mode the cell never shows digits; only the background marks a revealed cell.
        if(isBoxGame){
            holder.number.setText("");
            if(data>0){
                holder.mainLayout.setBackgroundResource(R.drawable.innercircle);
            }else if(data==-1){
                holder.mainLayout.setBackgroundResource(R.drawable.inner_circle);
                holder.number.startAnimation(hideAnim);
                holder.number.setBackgroundResource(R.drawable.transparent);
                holder.number.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                },300);

            }else {
                holder.number.setText("");
            }
        }else {
            // In number mode a revealed cell shows its value, for example 7 as "7".
            if(data>0){
                holder.number.setText(data+"");
            }else if(data==-1){
                holder.number.startAnimation(hideAnim);
                // The text is cleared 300 ms after the hide animation starts, unless the holder
                // shows another number by then.
                holder.number.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cellValues[(int) holder.mainLayout.getTag()] == -1)
                        holder.number.setText("");
                    }
                },300);
            }
            else {
                holder.number.setText("");
            }
        }
    }


    @Override
    public int getItemCount() {
        // Before setData is called the grid has no items.
        return cellValues != null ? cellValues.length : 0;
    }

    static class LoanViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mainLayout;
        TextView number;

        public LoanViewHolder(View itemView, final OnItemClick itemClick) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_number);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the tag set in onBindViewHolder, so it matches this
                    // holder's latest bind.
                    final int position = (int) view.getTag();
                    if(itemClick!=null){
                        itemClick.onItemClicked(position);
                    }
                }
            });
        }
    }



    /**
     * Receives the adapter position of a tapped cell.
     */
    public interface OnItemClick {
        void onItemClicked(int position);
    }

    /**
     * Replaces the listener that holders created from now on receive.
     */
    public void registerListner(OnItemClick onItemClick) {
        itemClick = onItemClick;
    }

}
