/*
 * Renders the dashboard menu as tiles, one per DashboardMenuEntity, each with a name, an icon and
 * an optional ads badge. Most tiles take their name and icon from DashboardNavigationHandler
 * according to their menu type. A CPAds tile instead shows the app name and icon held in
 * AppConstant.currentCPAds, and the icon is loaded through Glide. A tap reads the row position
 * from the tile's tag and hands the matching entity to the listener given at construction.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.DashboardMenuEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.DashboardNavigationHandler;
import com.app.appoaholic.speakenglish.app.util.MenuType;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DashboardMenuEntity} and makes a call to the
 * specified {@link OnListFragmentInteractionListener}.
 */
public class MyitemRecyclerViewAdapter extends RecyclerView.Adapter<MyitemRecyclerViewAdapter.ViewHolder> {

    /**
     * This field is not final so that setData can replace it; a null list shows no tiles.
     */
    private  List<DashboardMenuEntity> mValues;
    private final OnListFragmentInteractionListener mListener;

    public MyitemRecyclerViewAdapter(List<DashboardMenuEntity> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is stored as an Integer tag so the click handler can find this entity
        // again.
        holder.mView.setTag(position);
        holder.adsIcon.setVisibility(mValues.get(position).isAds() ? View.VISIBLE:View.GONE);
        // Any non-zero background colour greys the icon with SRC_ATOP. A zero value clears the
        // filter, which matters because a reused holder may still carry a tint from an earlier
        // row.
        if(mValues.get(position).getMenuBGColor() != 0){
            holder.menuIcon.setColorFilter(ContextCompat.getColor(holder.menuIcon.getContext(), R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.menuIcon.clearColorFilter();
        }
        // AppConstant.currentCPAds must be non-null whenever a CPAds tile binds, since its name
        // and icon are read without a check.
        if(mValues.get(position).getMenuType() == MenuType.CPAds){
            holder.menuName.setText(AppConstant.currentCPAds.getAppName());
            System.out.println("Imatge ur lis ="+AppConstant.currentCPAds.getAppIcon());
            // Glide loads the icon asynchronously and ties the request to the icon view's context.
            Glide.with(holder.menuIcon.getContext())
                    .load(AppConstant.currentCPAds.getAppIcon())
                    .into(holder.menuIcon);
        }else {
            holder.menuName.setText(DashboardNavigationHandler.getMenuName(mValues.get(position).getMenuType()));
            holder.menuIcon.setImageResource(DashboardNavigationHandler.getMenuIcon(mValues.get(position).getMenuType()));
        }


    }

    @Override
    public int getItemCount() {
        return mValues == null ? 0 : mValues.size();
    }

    public void setData(List<DashboardMenuEntity> dashboardMenuList) {

        // The list reference is kept, not copied, so later edits to that list show only after
        // another notify.
        mValues = dashboardMenuList;

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the whole row view; it takes the taps and holds the position tag.
         */
        public final View mView;
        public final TextView menuName;
        public final ImageView menuIcon;
        public final ImageView adsIcon;
        final ImageView circleBAckground;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            menuName = view.findViewById(R.id.tv_menuName);
            menuIcon = view.findViewById(R.id.iv_menuIcon);
            adsIcon = view.findViewById(R.id.iv_adsIcon);
            circleBAckground = view.findViewById(R.id.iv_circle);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no listener, taps do nothing.
                    if (null != mListener) {
                        // Notify the active callbacks interface (the activity, if the
                        // fragment is attached to one) that an item has been selected.

                        int pos = (int) v.getTag();

                        // The entity is looked up in the current mValues, so it follows the latest
                        // setData.
                        mListener.onListFragmentInteraction(mValues.get(pos));
                    }
                }
            });
        }

    }



    /**
     * The listener receives the tapped entity itself rather than its position.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DashboardMenuEntity item);
    }
}
