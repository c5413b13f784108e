/*
 * Onboarding screen that sends the user on according to their Firebase sign-in state, read from
 * the firebaseUser field of the base class. An anonymous user is asked to log in and sent to
 * registration. Any other signed-in user sees a full-screen ad and then goes to the dashboard.
 * With no user, a welcome video plays above a three-page pager of BoardFragment pages, each page
 * told to load its content when it is selected. Next clicks move through the pages; a Next on the
 * last page, or a tap on the footer or the video, logs the time spent and opens registration.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.OnBoardingEvent;
import com.app.appoaholic.speakenglish.app.RegistrationActivity;
import com.app.appoaholic.speakenglish.app.util.SuccessfulCallSyncer;
import com.app.appoaholic.speakenglish.app.views.adapters.OnBoardFragmentAdapter;
import com.app.appoaholic.speakenglish.app.views.fragment.BoardFragment;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class BoardingActivity extends BaseActivity implements BoardFragment.IOnNextClick {

    /**
     * Holds the three pages; the page-change listener and the delayed first-page load read it, so
     * it is only set after setupViewPager has run.
     */
    OnBoardFragmentAdapter adapter;
    @BindView(R.id.onBoard_container)
    ViewPager container;
    @BindView(R.id.mainLayout)
    RelativeLayout rootLayout;

    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.footerLayout)
    RelativeLayout startNow;


    /**
     * Set in onCreate; goForRegistrationPage turns the elapsed milliseconds into whole seconds,
     * e.g. 12,500 ms gives 12.
     */
    long enteredTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        enteredTime = System.currentTimeMillis();
        container.setAdapter(new OnBoardFragmentAdapter(getSupportFragmentManager()));
        if (container != null) {
            // setupViewPager replaces the adapter set just above with the one holding the three
            // pages. Page 0 is then selected without animation.
            setupViewPager(container);
            setCurrentItem(0, false);
        }
        if (firebaseUser != null) {
            if (firebaseUser.isAnonymous()) {
                // The return below stops the video and pager set-up for this user.
                SuccessfulCallSyncer.storeSuccessfullCall();
                Toast.makeText(BoardingActivity.this, "For Security reason, you need to validate your authenticity. Please Login.", Toast.LENGTH_LONG).show();
                startActivity(new Intent(BoardingActivity.this, RegistrationActivity.class));
                finish();
                return;
            }else
                goDashboard();
        } else {
            initVideo();
            // Selecting page 0 while it is already current reports no change to the page listener,
            // so the first page's data is loaded here after one second. Any exception from that
            // call is printed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((BoardFragment) adapter.getItem(0)).initData(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }

    }

    private void initVideo() {
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Plays the bundled raw video by resource URI. A controller is attached and then removed,
        // so no playback controls appear. Z-order on top draws the video surface above the window.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome_video);
        videoView.setVideoURI(uri);
        videoView.setCameraDistance(50);
        videoView.setMediaController(null);
        videoView.setZOrderOnTop(true);
        videoView.start();
        // Nothing happens when playback ends.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        container.setCurrentItem(position, smoothScroll);
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new OnBoardFragmentAdapter(getSupportFragmentManager());

        // All three pages share this activity as their Next listener, and each page reports its
        // own position to onNextClick.
        BoardFragment boardFragment = new BoardFragment();
        BoardFragment boardFragment2 = new BoardFragment();
        BoardFragment boardFragment3 = new BoardFragment();

        boardFragment.setListner(this);
        boardFragment2.setListner(this);
        boardFragment3.setListner(this);

        adapter.addFragment(boardFragment);

        adapter.addFragment(boardFragment2);

        adapter.addFragment(boardFragment3);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    ((BoardFragment) adapter.getItem(position)).initData(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onNextClick(int pos) {

        // Positions 0 and 1 go to the next page, e.g. 1 goes to page 2. Position 2, the last page,
        // or anything higher opens registration.
        if (pos < 2)
            container.setCurrentItem(pos + 1);
        else{
            goForRegistrationPage();
            }
    }

    /**
     * Bound to the footer and the video through the binding class, and also called from
     * onNextClick. finish keeps Back from returning to onboarding.
     */
    @OnClick({R.id.footerLayout, R.id.videoView})
    protected void goForRegistrationPage() {
        long timeSpent=(System.currentTimeMillis()-enteredTime)/1000;
        OnBoardingEvent.getInstance().logGetStarted(timeSpent);
        startActivity(new Intent(this, RegistrationActivity.class));
        finish();
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    private void goDashboard() {
        System.out.println("go dashboard");
        // The callback opens the dashboard whatever isCompleted and cancelled say, so a skipped or
        // failed ad still leads on.
        new AdsHandler(this).showAds(AdsType.FULL_ADS_INSTANT, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isCompleted, boolean cancelled) {
                Intent i = new Intent(BoardingActivity.this, DashboardNew.class);
                startActivity(i);
                finish();
            }
        });
    }

}
