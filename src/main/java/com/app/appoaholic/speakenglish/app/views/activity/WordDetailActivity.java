/*
 * Shows a swipeable pager of saved words, where each page is a FragmentWord that holds only its
 * position. The page count is read once from the word database for the list chosen by "from". Each
 * page gets its content when a fragment lifecycle callback sees its view created and calls
 * refreshView with the list name and that position. The pager then opens at the position passed in
 * the intent.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.views.fragment.FragmentWord;

/**
 * Pages through the favourite or history words ("from" = "Fav" or "History"), one FragmentWord per
 * word, starting at "currentPos".
 */
public class WordDetailActivity extends BaseActivity {
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    /**
     * Set in onCreate and read later by the lifecycle callback, so it must be assigned before any
     * page view exists.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        ButterKnife.bind(this);
        initActionBar();
        from = getIntent().getStringExtra("from");
        // Any value other than "Fav", ignoring case, selects history. The count is a snapshot:
        // words added or removed while the screen is open do not change the number of pages. The
        // query runs on the calling thread.
        final int count = from.equalsIgnoreCase("Fav")
                ? AppDatabase.getAppDatabase(this).wordDAO().getAllFavourites(true).size()
                : AppDatabase.getAppDatabase(this).wordDAO().getAllHistory(true).size();

        // A page's word can be shown only once its view exists.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // Fires for every fragment in this activity's manager, each cast to FragmentWord. The
            // position comes from the page's own arguments, not from the pager's current item.
            // Registering with false leaves out child fragments.
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                ((FragmentWord) f).refreshView(from, f.getArguments().getInt("currentPos"));
            }
        }, false);

        ViewPager wordPager = findViewById(R.id.wordPager);
        wordPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only the position is stored here; refreshView turns it into a word when the view
                // exists.
                Bundle arguments = new Bundle();
                arguments.putInt("currentPos", position);
                FragmentWord fragmentWord = new FragmentWord();
                fragmentWord.setArguments(arguments);
                return fragmentWord;
            }

            @Override
            public int getCount() {
                // count is final and captured, so the adapter never reports a different size.
                return count;
            }
        });
        // ViewPager clamps a position past the last page to that page; the default 0 opens the
        // first word.
        wordPager.setCurrentItem(getIntent().getIntExtra("currentPos", 0));
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
