/*
 * Shows the basic grammar topic list. onCreate sets the layout and binds the annotated views, then
 * sets up the toolbar, the list and a small banner ad at the bottom. Binding has to come before
 * the three setup steps, because the fields they use stay null until it runs. The rows come
 * entirely from an adapter built with no arguments, and the toolbar's home button acts as back.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.adapters.GrammerListAdapter;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class GrammerActivity extends AppCompatActivity {

    AdsHandler adsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammer);
        ButterKnife.bind(this);
        initActionBar();
        initRecycler();
        initAds();
    }

    @BindView(R.id.grammerList)
    RecyclerView grammerList;

    @BindView(R.id.bottomAds)
    LinearLayout bottomLayout;

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    private void initRecycler(){
        // A fixed size lets the RecyclerView skip resizing itself when the adapter's contents
        // change. Nested scrolling is off, so the list does not hand scroll events to a scrolling
        // parent.
        grammerList.setHasFixedSize(true);
        grammerList.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(GrammerActivity.this);
        grammerList.setLayoutManager(manager);
        GrammerListAdapter gridAdapter = new GrammerListAdapter();
        grammerList.setAdapter(gridAdapter);
    }


    private void initAds(){
        // The handler is held in a field for the activity's lifetime rather than living only in
        // this method.
        adsHandler = new AdsHandler(this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL,bottomLayout);
    }

    private void initActionBar(){
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the bound toolbar was installed just above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            // The title goes into a TextView inside the toolbar layout, not into the action bar's
            // own title.
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(getResources().getString(R.string.basic_grammer));
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button is routed to the back action, which leaves this screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
