/*
 * Hosts the podcast screens. onCreate binds the views, sets the toolbar title, puts a
 * FragmentPodcastList into R.id.container and shows a small banner ad. Further screens are pushed
 * onto the back stack through replaceFragment. The toolbar's home button runs the same back
 * handling, so it pops those screens one at a time before leaving the activity.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.fragment.podcast.FragmentPodcastList;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class PodcastActivity extends AppCompatActivity {

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    @BindView(R.id.bottomAds)
    LinearLayout bottomLayout;

    AdsHandler adsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast);

        ButterKnife.bind(this);

        initActionBar();

        // The list fragment is added on every onCreate without a back-stack entry, so it is the
        // base screen that back navigation returns to.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new FragmentPodcastList())
                .commit();

        initAds();
    }

    /**
     * This adds the given fragment on top of the current one rather than replacing it, so the list
     * stays in the container underneath. The back-stack entry is named by the fragment's toString,
     * and pressing back removes just this fragment.
     */
    public void replaceFragment(Fragment fragmentPodcastPlay) {

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragmentPodcastPlay)
                .addToBackStack(fragmentPodcastPlay.toString())
                .commit();

    }


    private void initActionBar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            final TextView textView = toolbar.findViewById(R.id.toolbarTitle);
            // The title goes into the toolbar's own toolbarTitle TextView, after
            // setSupportActionBar has made the toolbar the action bar.
            textView.setText(getResources().getString(R.string.listening_skill));
        }

    }

    /**
     * Places a small banner in bottomLayout. It runs after binding and after the list fragment has
     * been added.
     */
    private void initAds(){
        adsHandler = new AdsHandler(this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL, bottomLayout);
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
}
