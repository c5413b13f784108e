/*
 * Lists premium packages as cards showing name, price, currency, period and short description,
 * with a nested list of notes under each card. Each holder builds its own PremiumDescAdapter once,
 * in its constructor. Every bind then hands that adapter the notes of the feature now in the row.
 * setData copies the features into the adapter's own list, and the ItemClicked listener sits in a
 * static field shared by all instances.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;

import java.util.ArrayList;
import java.util.List;

public class PremiumListAdapter extends RecyclerView.Adapter<PremiumListAdapter.CartViewHolder> {

    /**
     * Owned by the adapter: the constructor creates it empty, and setData clears and refills it.
     */
    List<PremiumFeatureEntity> premiumList;

    private Context context;

    public PremiumListAdapter(Context context, List<WordEntity> cartList) {
        this.context = context;

        this.premiumList = new ArrayList<>();

    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_premium, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        PremiumFeatureEntity currFeature = premiumList.get(position);
        holder.packageName.setText(currFeature.getTitle());
        holder.packagePrice.setText(String.valueOf(currFeature.getPriceLabel()));
        holder.packageCurrency.setText(currFeature.getCurrency());
        // The duration is cast to int before InAppConstants turns it into a period label.
        holder.packageDuration.setText(InAppConstants.getPackageDuration((int)currFeature.getDuration()));

        // The next step passes this package's notes to the holder's nested adapter, which copies
        // them and redraws. The cast holds because the holder constructor installed a
        // PremiumDescAdapter.
        holder.packageDescription.setText(currFeature.getDescription());
        ((PremiumDescAdapter)holder.descList.getAdapter()).setData(currFeature.getNotes());
    }

    @Override
    public int getItemCount() {
        return premiumList == null ? 0 : premiumList.size();
    }


    public void setData(List<PremiumFeatureEntity> features) {
        // A null list keeps the current packages and skips the redraw.
        if (features != null) {
            this.premiumList.clear();
            this.premiumList.addAll(features);
            notifyDataSetChanged();
        }
    }

    class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_basic)
        TextView packageName;
        @BindView(R.id.tv_price_basic)
        TextView packagePrice;
        @BindView(R.id.priceLbl)
        TextView packageCurrency;
        @BindView(R.id.lblPeriod)
        TextView packageDuration;
        @BindView(R.id.tv_shortDesc)
        TextView packageDescription;
        @BindView(R.id.rv_desc)
        RecyclerView descList;

        CartViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Nested scrolling is turned off so that drags on the notes scroll the outer list;
            // LinearLayoutManager built from a context lays the notes out vertically.
            descList.setHasFixedSize(true);
            descList.setNestedScrollingEnabled(false);
            descList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // There is one notes adapter per holder, and it is reused for every package this
            // holder later shows.
            PremiumDescAdapter descAdapter = new PremiumDescAdapter(view.getContext());
            descList.setAdapter(descAdapter);
        }
    }

    /**
     * This writes the static field, so the listener is shared by all PremiumListAdapter instances.
     */
    public void setListner(ItemClicked listner) {
        PremiumListAdapter.listner = listner;
    }

    static ItemClicked listner;

    public interface ItemClicked {
        void onItemClick(int pos);
    }

}
