/*
 * Lists the favourite or history words from the local database, chosen by the "from" extra, and
 * shows a no-data view instead when the list is empty. Tapping a row opens WordDetailActivity with
 * the same "from" value and the row position, so the detail screen can locate the word in the same
 * list.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.WordListAdapter;

import java.util.List;

public class WordListActivity extends BaseActivity {
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    TextView nodata;
    RecyclerView historyRecycleView;
    /**
     * Stays null when "from" is neither "Fav" nor "History"; checkForNoData treats that null the
     * same as an empty list.
     */
    List<WordEntity> favList = null;
    WordListAdapter adapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        ButterKnife.bind(this);
        initActionBar();
        setupRecycler();
    }

    private void setupRecycler() {
        nodata = findViewById(R.id.no_data);
        historyRecycleView = findViewById(R.id.wordRecycler);
        historyRecycleView.setHasFixedSize(true);
        historyRecycleView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        historyRecycleView.setLayoutManager(mLayoutManager);
        // The intent must carry a "from" extra. It is matched without regard to case, so "fav" and
        // "FAV" both select favourites.
        String from= getIntent().getExtras().getString("from");
        if(from.equalsIgnoreCase("Fav")){
            favList = AppDatabase.getAppDatabase(getApplicationContext()).wordDAO().getAllFavourites(true);
        }else if(from.equalsIgnoreCase("History")){
            favList = AppDatabase.getAppDatabase(getApplicationContext()).wordDAO().getAllHistory(true);
        }

        checkForNoData();
        // The adapter is built even when the list is null or empty; in that case the recycler is
        // hidden and the no-data view is shown.
        adapter = new WordListAdapter(this,favList);
        adapter.setListner(new WordListAdapter.ItemClicked() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(WordListActivity.this, WordDetailActivity.class);
                intent.putExtra("from",from);
                // The position indexes the list loaded above, which the detail screen can look up
                // again from the same "from" value.
                intent.putExtra("currentPos",position);
                startActivity(intent);
            }
        });
        historyRecycleView.setAdapter(adapter);
    }

    private void initActionBar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView title = toolbar.findViewById(R.id.toolbarTitle);
            title.setText(getResources().getString(R.string.vocabulary));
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

    /**
     * Toggles between the no-data view and the recycler so that exactly one of them is visible.
     */
    private void checkForNoData(){
        if(favList == null || favList.size() ==0){
            nodata.setVisibility(View.VISIBLE);
            historyRecycleView.setVisibility(View.GONE);
        }else{
            nodata.setVisibility(View.GONE);
            historyRecycleView.setVisibility(View.VISIBLE);
        }
    }
}
