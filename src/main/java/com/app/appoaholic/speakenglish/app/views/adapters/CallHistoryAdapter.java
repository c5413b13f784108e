/*
 * Shows a list of call-history entries and reports taps to an ItemClicked listener, passing the
 * other party's ID. Each row shows a formatted date and duration, plus either a call control or a
 * favourite control. setData fills the list and refreshes it. onBindViewHolder writes the texts
 * and stores the row position as a tag on the clickable views, and the holder's listeners read
 * that tag to find the entry. The favourite flag passed to setData decides which of the two
 * controls a holder shows, at the moment that holder is created.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.CallHistoryEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import library.android.adsengine.AdsHandler;

public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.CallHistoryHolder> {

    List<CallHistoryEntity> callHistoryEntityList;
    /**
     * Each adapter's own listener, so clicks reach the screen that set it.
     */
    ItemClicked listner;
    /**
     * Read in the holder constructor, so it only affects holders created after it is set.
     */
    private boolean isfromFavourite;
    AdsHandler adsHandler;

    public CallHistoryAdapter() {
        callHistoryEntityList = new ArrayList<>();
    }

    @Override
    public CallHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.callhistory_list_item, parent, false);
        CallHistoryHolder holder = new CallHistoryHolder(view);
        adsHandler = new AdsHandler(parent.getContext());
        return holder;
    }

    /**
     * Appends data to the current entries rather than replacing them, so two calls with the same
     * list show it twice. Null data leaves the list as it is but still refreshes the display.
     */
    public void setData(List<CallHistoryEntity> data, boolean isfromFavourite) {
        this.isfromFavourite = isfromFavourite;
        if (data != null) {
            callHistoryEntityList.addAll(data);
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(CallHistoryHolder holder, int position) {
        CallHistoryEntity history = callHistoryEntityList.get(position);
        holder.datetime.setText(getFormatedDate(history.getDatetime()));
        holder.duration.setText(getFormatedDuration(history.getDuration()));
        // Tags are rewritten on every bind because holders are recycled, and the click handlers
        // read them to find the entry the row shows now.
        holder.callLayout.setTag(position);
        holder.itemView.setTag(position);
        holder.favouriteLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return callHistoryEntityList == null ? 0 : callHistoryEntityList.size();
    }

    class CallHistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_duration)
        TextView duration;
        @BindView(R.id.ln_callLayout)
        LinearLayout callLayout;
        @BindView(R.id.ln_favLayout)
        LinearLayout favouriteLayout;
        @BindView(R.id.tv_date)
        TextView datetime;

        CallHistoryHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Runs once per holder, so the choice of control uses the flag as it stands when the
            // row is created.
            callLayout.setVisibility(isfromFavourite ? View.GONE : View.VISIBLE);
            favouriteLayout.setVisibility(isfromFavourite ? View.VISIBLE : View.GONE);
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    if (listner != null) {
                        listner.onItemClick(callHistoryEntityList.get(position).getOtherID());
                    }

                }
            });
            favouriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    if (listner != null) {
                        listner.onFavouriteClicked(callHistoryEntityList.get(position).getOtherID());
                    }
                }
            });

            // The long-press handler is attached only when this flag is true as the holder is
            // built.
            if (AppConstant.isThisMe) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int position = (int) view.getTag();
                        if (listner != null) {
                            listner.onItemLongPressed(callHistoryEntityList.get(position).getOtherID());
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }

        }
    }

    public void setListner(ItemClicked listner) {
        this.listner = listner;
    }

    public interface ItemClicked {

        void onItemClick(String userId);

        void onFavouriteClicked(String userId);

        void onItemLongPressed(String userId);
    }

    /**
     * Treats duration as seconds: 125 gives "2 mins  5 secs", 61 gives "1 min  1 secs", and 45
     * gives just "  45 secs" with the minute part empty.
     */
    private String getFormatedDuration(long duration) {
        int minutes = (int) (duration / 60);

        String mins = "";

        if (minutes > 0) {
            mins += minutes;
            mins += (minutes == 1 ? " min" : " mins");
        }

        return mins + "  " + duration % 60 + " secs";
    }

    /**
     * The pattern gives the abbreviated weekday, two-digit day, short month name, four-digit year
     * and 24-hour time in the default locale. Any exception thrown while formatting yields an
     * empty string.
     */
    private String getFormatedDate(Date date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy HH:mm");
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
