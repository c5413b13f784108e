/*
 * Feeds premium feature entries to a spinner, showing each entry's Paytm ID both in the closed
 * view and in the drop-down list. getItem returns that ID string rather than the entity, and item
 * IDs are plain positions.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;

import java.util.List;

public class AdminPremiumListAdapter extends BaseAdapter implements SpinnerAdapter {
    List<PremiumFeatureEntity> premiumList;
    Context context;
    public AdminPremiumListAdapter(Context context, List<PremiumFeatureEntity> premiumList) {
        this.premiumList = premiumList;
        this.context = context;
    }
    @Override
    public int getCount() {
        // The list is stored as it was passed, not copied, and it must be non-null for this size()
        // call.
        return premiumList.size();
    }
    @Override
    public Object getItem(int position) {
        return premiumList.get(position).getPaytmID();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View spinView = View.inflate(context,R.layout.item_adminpremium_list,null);
        TextView tv = spinView.findViewById(R.id.tv_premium_title);
        tv.setText(premiumList.get(position).getPaytmID());
        // Returns the TextView found inside the inflated row rather than the row itself, while
        // getDropDownView returns the whole row.
        return tv;
    }
    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        View dropView = View.inflate(context,R.layout.item_adminpremium_list,null);
        TextView tv = dropView.findViewById(R.id.tv_premium_title);
        tv.setText(premiumList.get(position).getPaytmID());
        return dropView;
    }
}
