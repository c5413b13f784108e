/*
 * Shows quiz answer options as lettered rows and reports taps by position. setData appends the
 * given strings and refreshes the whole list. Each bound row gets a letter from getSerialNo, the
 * answer text, and its position as the view tag. The holder's click listener reads that tag back
 * and passes it to whatever listener setListner stored.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;

import java.util.ArrayList;
import java.util.List;

public class QuizAnswerAdapter extends RecyclerView.Adapter<QuizAnswerAdapter.MyViewHolder> {

    public ItemClicked listner;
    /**
     * Starts empty; setData adds to this list rather than replacing it.
     */
    List<String> answerList = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_quizanswers,parent,false);
        return new MyViewHolder(v);
    }

    public void setData(List<String> answerList){
        if (answerList!= null) {
            // New answers go after any already held; a null argument only triggers the refresh.
            this.answerList.addAll(answerList);
        }
        notifyDataSetChanged();
    }

    //Load data
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
      holder.sno.setText(getSerialNo(position));
      holder.answer.setText(answerList.get(position));
      // The tag is rewritten on every bind, so a recycled holder reports its current position when
      // tapped.
      holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return answerList == null ? 0 : answerList.size();
    }

    public void animateItemAt(int position) {
    }

    public interface ItemClicked{
        void onItemClick(int position);
    }
    public void setListner(ItemClicked listner) {
        this.listner=listner;
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_sno) TextView sno;
        @BindView(R.id.tv_answer) TextView answer;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The tag is the Integer stored in onBindViewHolder; unboxing it gives the row
                    // position.
                    int pos =(int)view.getTag();
                    // Taps made before setListner is called are ignored.
                    if (listner!=null){
                        listner.onItemClick(pos);
                    }
                }
            });
        }
    }

    /**
     * Positions 0 to 5 map to "A." through "F.", so 2 gives "C."; position 6 and above get an
     * empty label.
     */
    private String getSerialNo(int i){
        switch (i){
            case 0:
                return "A.";
            case 1:
                return "B.";
            case 2:
                return "C.";
            case 3:
                return "D.";
            case 4:
                return "E.";
            case 5:
                return "F.";
            default:
                return "";
        }
    }
}
