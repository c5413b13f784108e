/*
 * Binds GenderVerificationEntity rows into a RecyclerView and forwards clicks to a single
 * ItemClicked listener. Click listeners are attached once per holder, in its constructor.
 * onBindViewHolder only refreshes the text and stamps the row position into each button's tag, and
 * the listeners read that tag when clicked. The host swaps the data through setData, and it
 * receives either onItemClick for play or takeAction with an action code.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.GenderVerificationEntity;

import java.util.List;

/**
 * Lists the voice samples waiting for gender verification. Each row shows the user's name and
 * email, a "Play Now" label that reports its position, and three actions reported as codes: 1 set
 * gender M and approve, 2 reject, 3 approve.
 */
public class GenderVerificationAdapter extends RecyclerView.Adapter<GenderVerificationAdapter.CartViewHolder> {

    private Context context;
    /**
     * May be null, and getItemCount then reports zero rows.
     */
    private List<GenderVerificationEntity> genderVerificationList;
    /**
     * Null until setListner is called; taps before that do nothing.
     */
    ItemClicked listner;

    public GenderVerificationAdapter(Context context, List<GenderVerificationEntity> genderVerificationList) {
        this.context = context;
        this.genderVerificationList = genderVerificationList;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gender_verification, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        // The tags carry this bound position; for example, the third row tags all four buttons
        // with 2.
        GenderVerificationEntity entity = genderVerificationList.get(position);
        holder.name.setText(entity.getName());
        holder.email.setText(entity.getEmail());
        // Positions are read from the tags at click time because holders are recycled.
        holder.playNow.setTag(position);
        holder.changeGender.setTag(position);
        holder.reject.setTag(position);
        holder.approve.setTag(position);
    }

    public void setData(List<GenderVerificationEntity> genderVerificationList) {
        this.genderVerificationList = genderVerificationList;
        // A full refresh: every visible row is rebound, so its tags follow the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (genderVerificationList != null) {
            return genderVerificationList.size();
        }
        return 0;
    }

    class CartViewHolder extends RecyclerView.ViewHolder {
        TextView name, email, playNow, changeGender, reject, approve;

        CartViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            email = itemView.findViewById(R.id.tv_email);
            playNow = itemView.findViewById(R.id.tv_playNow);
            changeGender = itemView.findViewById(R.id.tv_changeGender);
            reject = itemView.findViewById(R.id.tv_reject);
            approve = itemView.findViewById(R.id.tv_approve);
            // Play hands the host its own TextView along with the position, while the three
            // actions pass only a code.
            playNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listner != null) {
                        listner.onItemClick((int) v.getTag(), playNow);
                    }
                }
            });
            setAction(changeGender, 1);
            setAction(reject, 2);
            setAction(approve, 3);
        }

        /**
         * The code is fixed when the holder is built, and the position still comes from the tag at
         * click time. For example, tapping reject on row 4 calls takeAction(4, 2).
         */
        private void setAction(TextView view, final int action) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listner != null) {
                        listner.takeAction((int) v.getTag(), action);
                    }
                }
            });
        }
    }

    public void setListner(ItemClicked listner) {
        this.listner = listner;
    }

    /**
     * Implemented by the host screen: onItemClick is used only by play, and takeAction receives
     * codes 1 to 3.
     */
    public interface ItemClicked {
        void onItemClick(int position, TextView textView);

        void takeAction(int position, int action);
    }
}
