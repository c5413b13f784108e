/*
 * Lets the user choose countries from CountryDetector's full list and stores the choice as JSON
 * under the "excludedCountries" key of MyApplication's TinyDB. Saving goes ahead only when a
 * premium feature matching the EXCLUDECOUNTRY ID passes bp.isSubscribed or the payment handler
 * check, or when AppConstant.isThisMe is set. Otherwise PremiumNewActivity is opened. Reset stores
 * an empty string. Both save and reset finish with RESULT_OK. The SearchView built in
 * onCreateOptionsMenu filters the adapter as text is typed.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CountryDetector;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.CountryListAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.List;

public class CountryListActivity extends BaseActivity {
    /**
     * The full list from CountryDetector; search filtering runs inside the adapter and leaves this
     * list unchanged.
     */
    List<CountryEntity> favList = null;
    RecyclerView countryRecycleView;
    CountryListAdapter adapter=null;
    TextView nodata;
    /**
     * Null until onCreateOptionsMenu runs, which is why setListeners is called from there and not
     * from onCreate.
     */
    SearchView searchView;
    CountryDetector countryDetector;
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    /**
     * Created in setupRecycler and used by onSaveClick for the non-subscription purchase check.
     */
    PaymentHandler paymentHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        ButterKnife.bind(this);
        initActionBar();
        setupRecycler();

    }


    private void setupRecycler()
    {
        if (bp != null) {
            bp.loadOwnedPurchasesFromGoogle();

        }
        paymentHandler = new PaymentHandler(this);
        nodata = findViewById(R.id.no_data);
        countryRecycleView = findViewById(R.id.countryRecycler);
        countryRecycleView.setHasFixedSize(true);
        countryRecycleView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        countryRecycleView.setLayoutManager(linearLayoutManager);
        countryDetector = new CountryDetector(this);
        favList=countryDetector.getAllCountryList();
        // Needs nodata and countryRecycleView found above. A null or empty country list shows the
        // empty text instead of the list.
        checkForNoData();

        adapter= new CountryListAdapter(this,favList);
        // Taps do nothing here; the chosen countries are read from the adapter with
        // getSelectedCountryList when saving.
        adapter.setListner(new CountryListAdapter.ItemClicked() {
            @Override
            public void onItemClick(int position) {

            }
        });
        countryRecycleView.setAdapter(adapter);
    }


    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.select_country));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_search) {
            // The search item is consumed without action, because filtering is driven by the
            // SearchView's text listener.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void checkForNoData() {
        if (favList == null || favList.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            countryRecycleView.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            countryRecycleView.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        // getMatchingFeatures comes from BaseActivity; the code below handles both a null and an
        // empty result.
        List<PremiumFeatureEntity> premiumFeatureEntityList = getMatchingFeatures(InAppConstants.FeatureID.EXCLUDECOUNTRY.getValue());
        boolean goforsave = false;
        if (premiumFeatureEntityList != null && premiumFeatureEntityList.size() > 0) {
            for (PremiumFeatureEntity premiumFeatureEntity : premiumFeatureEntityList) {
                // Any one feature that passes either check unlocks saving, and the loop stops at
                // the first one.
                if (bp.isSubscribed(premiumFeatureEntity.getId()) || (paymentHandler.isValidPaytmInapp(premiumFeatureEntity.getPaytmID()) != null)) {
                    goforsave = true;
                    break;
                }
            }
        }
        // isThisMe allows saving even when no feature matched.
        if (AppConstant.isThisMe) {
            goforsave = true;
        }
        if (goforsave) {
            // A non-empty selection is stored as the Gson JSON array of the selected CountryEntity
            // objects. An empty selection stores "", the same value onReset writes.
            if (adapter.getSelectedCountryList().size() > 0) {
                MyApplication.getTinyDB().putString("excludedCountries", new Gson().toJson(adapter.getSelectedCountryList()));
            } else {
                MyApplication.getTinyDB().putString("excludedCountries", "");
            }

            setResult(RESULT_OK);
            finish();

        } else {
            //premium
            Intent intent = new Intent(this, PremiumNewActivity.class);
            // Only the first matching feature's id is passed. With no match, PremiumNewActivity
            // opens without an "inappID" extra.
            if (premiumFeatureEntityList != null && premiumFeatureEntityList.size() > 0) {
                intent.putExtra("inappID", premiumFeatureEntityList.get(0).getId());
            }
            startActivity(intent);
        }
        // Runs after both branches, so a CountrySave event is logged for a save and for a redirect
        // to the premium screen alike. getUid is null when no user is signed in.
        Bundle params = new Bundle();
        params.putString("userid", FirebaseAuth.getInstance().getUid());
        MyApplication.getAnalytics().logEvent("CountrySave", params);
    }


    private void setListeners() {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, including clearing the box, re-filters the adapter with the
                // new text.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // This is the same item as searchItem. The SearchView only exists once the menu is
        // inflated, so its listener is attached here.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.search_country));
        setListeners();
        return true;
    }


    @OnClick(R.id.btn_reset)
    protected void onReset() {
        // Clears the stored exclusion list regardless of what is selected on screen.
        MyApplication.getTinyDB().putString("excludedCountries","");
        if(favList!=null)
        favList=countryDetector.getAllCountryList();
        // The adapter gets the freshly loaded full list just before the activity finishes with
        // RESULT_OK.
        if(adapter!=null)
            adapter.setData(favList);
        setResult(RESULT_OK);
        finish();
    }
}
