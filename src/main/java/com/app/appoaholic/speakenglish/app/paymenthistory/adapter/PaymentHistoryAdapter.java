/*
 * Shows payment records in a RecyclerView. setData appends records to the adapter's own list and
 * refreshes; onCreateViewHolder inflates a row and lets the holder bind its views;
 * onBindViewHolder copies one record's texts into the row and colors its bar view by position. The
 * list starts empty and is only ever added to.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.paymenthistory.model.PaymentHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import library.android.adsengine.AdsHandler;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryHolder> {


    /**
     * Owned by the adapter: setData copies entries in, so the caller's list can change afterwards
     * without affecting the rows.
     */
    List<PaymentHistoryEntity> paymentHistoryList = new ArrayList<PaymentHistoryEntity>();
    /**
     * Five color resources, indexed by position modulo five in onBindViewHolder.
     */
    private int[] colorList = {R.color.colorPrimary, R.color.red_800, R.color.green_800, R.color.yellow_800, R.color.brown_800};

    @Override
    public PaymentHistoryHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paymenthistory_list_item, parent, false);
        PaymentHistoryHolder holder = new PaymentHistoryHolder(view);
        adsHandler = new AdsHandler(parent.getContext());
        return holder;
    }

    class PaymentHistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_featureName)
        TextView featureName;
        @BindView(R.id.tv_orderID)
        TextView orderID;
        @BindView(R.id.tv_amount)
        TextView amount;
        @BindView(R.id.tv_startDate)
        TextView startDate;
        @BindView(R.id.tv_endDate)
        TextView endDate;
        @BindView(R.id.barColor)
        View barColor;

        PaymentHistoryHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding; onBindViewHolder relies on
            // them being set.
            ButterKnife.bind(this, itemView);

        }
    }

    public PaymentHistoryAdapter() {
    }

    public void setData(List<PaymentHistoryEntity> paymentHistoryList) {
        if (paymentHistoryList != null) {
            // Appends instead of replacing, so passing the same records twice shows each record
            // twice; a null list only triggers the refresh below.
            this.paymentHistoryList.addAll(paymentHistoryList);
        }
        notifyDataSetChanged();

    }

    @Override


    public void onBindViewHolder(PaymentHistoryHolder holder, int position) {
        final PaymentHistoryEntity payment = paymentHistoryList.get(position);

        holder.featureName.setText(payment.getFeatureName());
        holder.orderID.setText(payment.getOrderID());
        holder.amount.setText(payment.getAmount());
        holder.startDate.setText(payment.getStartDate());
        holder.endDate.setText(payment.getEndDate());
        // Colors cycle every five rows: position 7 gives 7 % 5 = 2, green_800, and positions 0 and
        // 5 both get colorPrimary.
        int color = position % 5;

        holder.barColor
                .setBackgroundColor(
                        holder.barColor.getContext().getResources().getColor(colorList[color])
                );
    }

    @Override
    public int getItemCount() {
        return paymentHistoryList == null ? 0 : paymentHistoryList.size();
    }

    AdsHandler adsHandler;

}
