/*
 * Lists quiz winners, each with a 1-based serial number, the name in title case and a user image
 * loaded through Glide. setData appends players to the list it holds and refreshes every row.
 * onBindViewHolder reads the name and image URL of the entry at the bound position.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.dailyquiz.modal.PlayerEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuizWinnerAdapter extends RecyclerView.Adapter<QuizWinnerAdapter.MyViewHolder> {

    public ItemClicked listner;

    List<PlayerEntity> winnerList = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winner_list,parent,false);
        return new MyViewHolder(v);
    }

   public void setData(List<PlayerEntity> winnerList){
        if (winnerList!= null) {
            this.winnerList.addAll(winnerList);
        }
        notifyDataSetChanged();
    }

    //Load data
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

      // Serial numbers count from one: position 0 shows "1." and position 4 shows "5.".
      holder.sno.setText((position+1)+".");
      holder.winnerName.setText(capitalize(winnerList.get(position).getName()));
        // Glide.with takes the ImageView's context, so the request is tied to the screen showing
        // that row.
        Glide.with(holder.userIcon.getContext())
                .load(winnerList.get(position).getImageUrl())
                .into(holder.userIcon);
    }

    @Override
    public int getItemCount() {
        return winnerList == null ? 0 : winnerList.size();
    }

    /**
     * Because the pattern is case-insensitive, each run of letters matches: its first letter is
     * upper-cased and the rest lower-cased, while other characters stay as they are. For example,
     * "jOHN o'neil" becomes "John O'Neil", since the apostrophe splits "o'neil" into two runs. The
     * replacement holds only letters, so appendReplacement's special handling of '$' and '\' never
     * comes into play.
     */
    private String capitalize(final String line) {
        StringBuffer buffer = new StringBuffer();
        String patternString = "([a-z])([a-z]*)";
        Pattern pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(line);
        while (matcher.find()) {
            matcher.appendReplacement(
                    buffer,
                    matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        // appendTail adds whatever follows the last match, such as a trailing digit or punctuation
        // mark.
        return matcher.appendTail(buffer).toString();
    }

    public interface ItemClicked{
        void onItemClick(int pos);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_sno) TextView sno;
        @BindView(R.id.tv_winnerName) TextView winnerName;
        @BindView(R.id.userICon) ImageView userIcon;
        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListner(ItemClicked listner) {
        this.listner = listner;
    }
}
