/*
 * Shows a searchable list of countries with check boxes and tracks the selection, allowing at most
 * five. It keeps three lists: the full list (the caller's own list object), the list currently
 * shown, and the selected list. The Filter rebuilds the shown list from the full list by a
 * case-insensitive name match. Row clicks flip the selected flag on the shown entity and add it to
 * or remove it from the selected list. The selection is seeded from existing flags at
 * construction.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CartViewHolder> implements Filterable {


    /**
     * After construction this holds the caller's list itself, not a copy. setData rewrites it in
     * place and the filter reads from it.
     */
    private List<CountryEntity> countryEntityList = new ArrayList<>();
    /**
     * Rows are drawn from this list, so positions in onBindViewHolder and in the click handler
     * index this list, not the full one.
     */
    private List<CountryEntity> filterdCountryList = new ArrayList<>();
    /**
     * Holds the same entity objects as the full list. remove in the click handler relies on the
     * entity's equals to find the one to drop.
     */
    private List<CountryEntity> selectedCountrySlist = new ArrayList<>();
    private Context context;


    public CountryListAdapter(Context context, List<CountryEntity> countryItems) {
        this.context = context;
        countryEntityList = countryItems;
        // Copied, so the shown list is a separate list holding the same entities.
        filterdCountryList.addAll(countryItems);


        if (selectedCountrySlist != null) {
            selectedCountrySlist.clear();
            // Seeds the selection from entities already flagged. Two flagged countries give a
            // selected list of size 2, which leaves room for three more selections.
            for (CountryEntity countryEntity : filterdCountryList) {
                if (countryEntity.isSelected()) {
                    selectedCountrySlist.add(countryEntity);
                }
            }
        }
    }

    /**
     * Clears and refills the full list in place, and shows all of it. The caller's list passed to
     * the constructor changes with it.
     */
    public void setData(List<CountryEntity> requestDataEntity) {
        if (countryEntityList != null) {
            // The input is copied before clearing because the caller may pass the very list held
            // in countryEntityList, and clearing first would then empty the input too. The
            // selected list is left as it was.
            List<CountryEntity> data = new ArrayList<>(requestDataEntity);
            countryEntityList.clear();
            countryEntityList.addAll(data);
            filterdCountryList = new ArrayList<>(countryEntityList);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public CountryListAdapter.CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_list_item, parent, false);
        return new CountryListAdapter.CartViewHolder(view);
    }

    // Replace the contents of a view (called by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        final CountryEntity countryEntity = filterdCountryList.get(position);
        holder.countryName.setText(countryEntity.getName());
        // Stores the position within the shown list for the click handler to read back. Each list
        // change in this adapter rebinds the affected rows, so the tag stays current.
        holder.clickCard.setTag(position);
        holder.cbSelected.setChecked(countryEntity.isSelected());
    }


    @Override
    public int getItemCount() {
        if (filterdCountryList != null) {
            return filterdCountryList.size();
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // Runs on a worker thread: the shown list changes only in publishResults.
                List<CountryEntity> shown;

                if (charString.isEmpty()) {

                    // An empty query shows the full list object itself rather than a copy. The
                    // cast in publishResults then requires the caller's list to be an ArrayList.
                    shown = countryEntityList;
                } else {

                    List<CountryEntity> filteredList = new ArrayList<>();

                    // A query of "IN" is lowercased to "in", and because contains matches anywhere
                    // in the name, it matches both India and Argentina.
                    for (CountryEntity row : countryEntityList) {

                        // case-insensitive name match
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Assigning here is what switches getItemCount and the bound rows over to the new
                // result.
                filterdCountryList = (ArrayList<CountryEntity>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * An inner class rather than a static one, because the click handler reads and changes the
     * adapter's shown and selected lists.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_wordName)
        TextView countryName;

        @BindView(R.id.clickCard)
        RelativeLayout clickCard;

        @BindView(R.id.cb_select)
        CheckBox cbSelected;

        CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag set in onBindViewHolder gives the position within the shown,
                    // possibly filtered, list.
                    int position = (int) v.getTag();

                    // The flag changes on the entity itself, so the same object in the full list
                    // shows the change after the filter is cleared.
                    if (filterdCountryList.get(position).isSelected()) {
                        filterdCountryList.get(position).setSelected(false);
                        selectedCountrySlist.remove(filterdCountryList.get(position));

                    } else {
                        // With 5 already selected, a click only shows the toast and returns before
                        // any change. With 4 selected it proceeds and the count becomes 5.
                        // Deselecting is never blocked.
                        if (selectedCountrySlist.size() >= 5) {
                            Toast.makeText(clickCard.getContext(), clickCard.getContext().getResources().getString(R.string.max_country_selected), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        filterdCountryList.get(position).setSelected(true);
                        selectedCountrySlist.add(filterdCountryList.get(position));
                    }

                    // Rebinds just this row so its check box follows the new flag.
                    notifyItemChanged(position);
                }
            });
        }

    }

    ItemClicked listner;

    public interface ItemClicked {
        void onItemClick(int position);
    }

    public void setListner(ItemClicked listnerObj) {
        listner = listnerObj;
    }

    /**
     * Returns the adapter's own list, not a copy. Later clicks change what the caller holds, and
     * the caller's edits change the count checked against the five-item limit.
     */
    public List<CountryEntity> getSelectedCountryList() {
        return selectedCountrySlist;
    }

}
