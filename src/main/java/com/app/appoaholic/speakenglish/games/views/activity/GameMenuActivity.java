/*
 * Menu screen that launches the puzzle game in either box or number mode. On creation it shows an
 * instant full-screen ad and a small banner, and it forwards resume and pause to the ad handler.
 * The first time each mode is chosen, a how-to dialog appears. Its button stores a per-mode flag
 * in TinyDB and starts the game directly. Later choices show a navigation ad and start the game
 * from that ad's completion callback. Starting a game passes the mode as the isBoxGame extra and
 * logs an analytics event.
 */
package com.app.appoaholic.speakenglish.games.views.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class GameMenuActivity extends BaseActivity {

    /**
     * Filled by the ButterKnife binding during onCreate, before initActionBar uses it.
     */
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    LinearLayout adsLayout;
    TextView box, number;
    AdsHandler adsManager;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamemenu);
        ButterKnife.bind(this);
        initActionBar();
        init();
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        // Shows the home icon; its taps arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The home item behaves like the back button.
            case android.R.id.home:

                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void init() {
        // The handler is created before any ad call; onResume and onPause check it for null before
        // forwarding.
        adsManager = new AdsHandler(this);
        adsLayout = findViewById(R.id.adsLayout);
        box = findViewById(R.id.btn_box);
        number = findViewById(R.id.btn_number);

        box.setOnClickListener(mClick);
        number.setOnClickListener(mClick);
        adsManager.showAds(AdsType.FULL_ADS_INSTANT, null);
        adsManager.showBannerAds(AdsType.BANNER_SMALL, adsLayout);
    }

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == box.getId()) {
                // While the flag is not true, the how-to dialog is shown instead of the game.
                if (!MyApplication.getTinyDB().getBoolean("isBoxTutShown")) {
                    showHowToDialog(true);
                } else {
                    // The game opens inside the completion callback whatever isLoaded and success
                    // report, so it starts even if no ad was shown.
                    adsManager.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean isLoaded, boolean success) {
                            openGame(true);

                        }
                    });
                }
            } else if (id == number.getId()) {
                if (!MyApplication.getTinyDB().getBoolean("isNumberTutShown")) {
                    showHowToDialog(false);
                } else {
                    adsManager.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean isLoaded, boolean success) {
                            openGame(false);

                        }
                    });
                }
            }
        }
    };

    /**
     * GamePuzzleActivity reads the mode from the isBoxGame extra.
     */
    private void openGame(boolean isBoxGame) {
        Intent intent = new Intent(this, GamePuzzleActivity.class);
        intent.putExtra("isBoxGame", isBoxGame);
        startActivity(intent);

        // Any exception from analytics logging is caught and dropped, so it cannot undo the launch
        // that already happened.
        try {
            Bundle params = new Bundle();
            params.putBoolean("BoxGame", isBoxGame);
            MyApplication.getAnalytics().logEvent("GameEvents", params);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the how-to dialog with the instructions for the chosen mode. Any exception while
     * building or showing it is caught, and the tap then does nothing.
     */
    private void showHowToDialog(final boolean isBoxGame) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_how_to, null);
            TextView howToText = dialogView.findViewById(R.id.tv_message);
            LinearLayout getItNow = dialogView.findViewById(R.id.ln_getitNow);
            if (isBoxGame)
                howToText.setText(getResources().getString(R.string.how_to_box));
            else
                howToText.setText(getResources().getString(R.string.how_to_number));

            builder.setView(dialogView);
            builder.setCancelable(true);
            // The shown dialog is kept so the button handler can dismiss it.
            final AlertDialog dialog = builder.show();
            getItNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once the flag is stored, later taps on this mode skip the dialog and go
                    // through the navigation ad.
                    if (isBoxGame)
                        MyApplication.getTinyDB().putBoolean("isBoxTutShown", true);
                    else
                        MyApplication.getTinyDB().putBoolean("isNumberTutShown", true);

                    // From the dialog the game opens without a navigation ad.
                    openGame(isBoxGame);

                    dialog.dismiss();
                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adsManager != null)
            adsManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adsManager != null)
            adsManager.onPause();
    }
}
