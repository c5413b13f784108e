/*
 * Lists in-app purchase products as cards, each showing a price text and a description over a
 * border coloured from a repeating four-colour cycle. setData copies the given SkuDetails into the
 * adapter's own list and redraws. The Get Now button carries its row position as a tag. Its click
 * looks up the SkuDetails at that position and passes the object itself to the IOnItemClick
 * listener.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.app.appoaholic.speakenglish.R;

import java.util.ArrayList;
import java.util.List;

public class InAppAdapter extends RecyclerView.Adapter<InAppAdapter.ViewHolder> {

    /**
     * Owned by the adapter: setData clears and refills it rather than keeping the caller's list.
     */
    List<SkuDetails> featureList = new ArrayList<>();

    /**
     * These are colour resource ids, not colour values; they are resolved through the view's
     * resources at bind time.
     */
    int[] colorList = {R.color.orange_600, R.color.green_800, R.color.indigo_800, R.color.pink_700};

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inapp_item, parent, false);
        return new ViewHolder(view);

    }

    public void setData(List<SkuDetails> datalist) {
        // A null list leaves the current items in place and skips the redraw.
        if (datalist != null) {
            featureList.clear();
            featureList.addAll(datalist);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SkuDetails item = featureList.get(position);

        holder.getNow.setTag(position);

        // A null entry leaves the row's texts and border colour as an earlier bind of this
        // recycled holder left them.
        if (item != null) {
            holder.featurePrice.setText(item.priceText);
            holder.featureDesc.setText(item.description);

            int color;
            // Positions 0 to 3 take their colour directly and later ones wrap, so position 5 gives
            // 5 % 4 = 1, which is green_800.
            if (position < colorList.length) {
                color = colorList[position];
            }else {
                color = colorList[position%colorList.length];
            }
            holder.border.setBackgroundColor(holder.border.getContext().getResources().getColor(color));
        }
    }

    @Override
    public int getItemCount() {
        return featureList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView featureDesc;
        TextView featurePrice;

        TextView getNow;
        ImageView border;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            featureDesc = itemView.findViewById(R.id.featureLbl);
            featurePrice = itemView.findViewById(R.id.featurePrice);
            border = itemView.findViewById(R.id.border);
            getNow = itemView.findViewById(R.id.btn_getNow);
            getNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (iOnItemClick != null) {
                        iOnItemClick.onItemClick(featureList.get(pos));
                    }
                }
            });

        }

    }

    IOnItemClick iOnItemClick;

    public void setListner(IOnItemClick iOnItemClick) {
        this.iOnItemClick = iOnItemClick;
    }

    public interface IOnItemClick {
        void onItemClick(SkuDetails item);
    }

}
