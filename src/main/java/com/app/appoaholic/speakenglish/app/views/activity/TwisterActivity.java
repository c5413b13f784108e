/*
 * Screen for tongue twisters. It shows TwisterListFragment in the container of the
 * activity_podcast layout, under a toolbar titled from R.string.tounge_twister, with a small
 * banner ad in the bottom layout. Screens opened through replaceFragment are stacked on the back
 * stack, and the toolbar's home button acts as back, so it pops them before leaving.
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
import com.app.appoaholic.speakenglish.app.views.fragment.TwisterListFragment;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class TwisterActivity extends AppCompatActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, which has to come after setContentView for the
     * lookups to find the views.
     */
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

        // commitAllowingStateLoss lets this run even after state is saved. The change is then lost
        // if the activity is restored from that state. A restored activity gets its list back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new TwisterListFragment())
                    .commitAllowingStateLoss();
        }
        initAds();
    }

    /**
     * Uses add rather than replace, so the previous fragment stays underneath and is shown again
     * when back pops this entry; the entry is named by the fragment's toString.
     */
    public void replaceFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container,fragment)
                .addToBackStack(fragment.toString())
                .commitAllowingStateLoss();
    }

    private void initActionBar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView title = toolbar.findViewById(R.id.toolbarTitle);
            title.setText(getResources().getString(R.string.tounge_twister));
        }
    }
    /**
     * The banner is placed into bottomLayout, so binding has to happen before this runs.
     */
    private void initAds(){
        adsHandler= new AdsHandler(this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL,bottomLayout);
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
