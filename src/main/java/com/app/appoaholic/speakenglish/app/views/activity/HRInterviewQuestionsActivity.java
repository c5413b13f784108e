/*
 * Lists interview questions. onCreate sets the layout and binds the views, then sets up the
 * toolbar title, the question list and a bottom banner ad, in that order. The binding has to run
 * first, since the three setup steps read the bound fields. The rows come from a question adapter
 * created with no arguments, and the toolbar's home button acts as back.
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
import com.app.appoaholic.speakenglish.app.views.adapters.QuestionListAdapter;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class HRInterviewQuestionsActivity extends AppCompatActivity {
    AdsHandler adsHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrquestions);
        ButterKnife.bind(this);
        initActionBar();
        initRecycler();
        initAds();
    }

    /**
     * The question list is bound through the grammerList id, so this screen's layout must declare
     * a RecyclerView under that id.
     */
    @BindView(R.id.grammerList)
    RecyclerView questionListView;

    @BindView(R.id.bottomAds)
    LinearLayout bottomLayout;

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    private void initRecycler(){
        // A fixed size lets the list skip resizing itself when rows change, and nested scrolling
        // is off so it does not hand scrolls to a parent.
        questionListView.setHasFixedSize(true);
        questionListView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(HRInterviewQuestionsActivity.this);
        questionListView.setLayoutManager(manager);
        QuestionListAdapter gridAdapter = new QuestionListAdapter();
        questionListView.setAdapter(gridAdapter);
    }

    private void initAds(){
        // The banner is placed into the bound bottom container.
        adsHandler = new AdsHandler(this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL,bottomLayout);
    }

    private void initActionBar(){
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the bound toolbar was installed just above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(getResources().getString(R.string.hr_interview));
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
