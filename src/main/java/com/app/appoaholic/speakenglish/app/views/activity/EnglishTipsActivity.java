/*
 * Shows a read-only list of English tips parsed from the bundled englishtips.json asset, with a
 * small banner ad above it. onCreate binds the views, sets up the toolbar, then runs
 * setupRecycler. setupRecycler parses the asset into favList with Gson, starts the banner, picks
 * between the list and the empty-state text, and hands the same list to EnglishTipsListAdapter.
 * The list is loaded once and never changes after that.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.EnglishTipsEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.EnglishTipsListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class EnglishTipsActivity extends BaseActivity {

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    @BindView(R.id.adsLayout)
    LinearLayout adsLayout;
    /**
     * These two views are found by hand in setupRecycler rather than bound, so they stay null
     * until setupRecycler has run.
     */
    RecyclerView historyRecycleView;
    TextView nodata;
    List<EnglishTipsEntity> favList = null;
    AdsHandler handler;
    EnglishTipsListAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_englishtips_list);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because initActionBar reads the bound toolbar field.
        initActionBar();
        setupRecycler();
    }

    private void setupRecycler() {
        handler = new AdsHandler(this);
        nodata = findViewById(R.id.no_data);
        historyRecycleView = findViewById(R.id.wordRecycler);
        historyRecycleView.setHasFixedSize(true);
        historyRecycleView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        historyRecycleView.setLayoutManager(mLayoutManager);
        String json = Utils.readJSONFromAsset(this, "englishtips.json");
        // The anonymous TypeToken subclass captures the full generic type List<EnglishTipsEntity>;
        // with a raw List.class Gson would fill the list with untyped maps instead of entities.
        Type type = new TypeToken<List<EnglishTipsEntity>>() {
        }.getType();
        // Gson returns null for empty JSON input, so favList can be null here, and checkForNoData
        // allows for that.
        favList = new Gson().fromJson(json, type);
        handler.showBannerAds(AdsType.BANNER_SMALL, adsLayout);
        // Reads favList, so it must come after parsing; it only changes visibility, so it may run
        // before the adapter is attached.
        checkForNoData();
        adapter = new EnglishTipsListAdapter(this, favList);
        adapter.setListner(new EnglishTipsListAdapter.ItemClicked() {
            @Override
            public void onItemClick(final int position) {
            }
        });
        historyRecycleView.setAdapter(adapter);
    }


    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Only the title lookup is guarded; setSupportActionBar above has already received the
        // toolbar.
        if (toolbar != null) {
            TextView toolbar_title = toolbar.findViewById(R.id.toolbarTitle);
            toolbar_title.setText(getResources().getString(R.string.english_tips));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void checkForNoData() {
        // A null list (nothing parsed) and a zero-size list (an empty JSON array) are treated the
        // same: the no-data text shows and the list is removed from layout with GONE.
        if (favList == null || favList.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            historyRecycleView.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            historyRecycleView.setVisibility(View.VISIBLE);
        }
    }

}
