/*
 * A RelativeLayout that, on initView, picks a banner template by type name, fills it and adds it
 * as a child, or else hides itself. Expert shows a template whose click routes, by SharedData's
 * agent flag, to an enrol dialog or to CallScreenActivityNew. LocalAds and InHouseAds read a
 * BannerViewEntity once from the database's app-config node, show its image and open its click
 * URL. None hides the view, and any other name asks AdsHandler for a small banner. bannerView is
 * shared between the load callback and the click listener. Only the two-argument constructor
 * prepares what initView needs.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.customview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.BannerViewEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

/**
 * A RelativeLayout that inflates a banner view at runtime
 * from different templates, chosen by banner type.
 * Call initView() to set up the view.
 */

public class DashboardBannerView extends RelativeLayout {
    /**
     * Set only by the two-argument constructor; while it is null, initView does nothing at all.
     */
    LayoutInflater inflater;
    /**
     * Points at the APP_CONFIG child of the database root; banners are read beneath it by type
     * name.
     */
    DatabaseReference bannerRef;
    AdsHandler adsHandler;
    /**
     * Last loaded banner; null until a load callback delivers one, so earlier clicks do nothing.
     */
    BannerViewEntity bannerView = null;
    SharedData sharedData;
    /**
     * When true, an agent skips the remaining-time lookup and goes straight to the call screen.
     */
    boolean isOnlyForEPS = true;

    public DashboardBannerView(Context context) {
        super(context);
    }

    public DashboardBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater, database reference, ads handler and SharedData are created here only; the
        // other two constructors leave them null.
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        bannerRef = FirebaseDatabase.getInstance().getReference().child(AppConstant.APP_CONFIG);
        adsHandler = new AdsHandler(getContext());
        sharedData = new SharedData(getContext().getApplicationContext());
    }

    public DashboardBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void initView(String bannerType) {

        if (inflater != null) {
            View view = null;
            // Matching ignores case, so "expert" and "EXPERT" both select the Expert template.
            if (bannerType.equalsIgnoreCase(AppConstant.BannerType.Expert.name())) {

                // Inflated without a parent; the view gets its layout params from addView below.
                view = inflater.inflate(R.layout.template_eps, null, false);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initTrainerRemmainingTime();
                    }
                });
            } else if (bannerType.equalsIgnoreCase(AppConstant.BannerType.LocalAds.name())) {
                view = inflater.inflate(R.layout.template_inhouse, null, false);

                ImageView bannerImage = view.findViewById(R.id.iv_bannerImage);

                // The local ad's id comes from Remote Config under ADS_ID_LOCAL, and the
                // single-value listener reads the node once, ignoring later changes.
                bannerRef.child(AppConstant.BannerType.LocalAds.name()).child(FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.ADS_ID_LOCAL)).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        bannerView = dataSnapshot.getValue(BannerViewEntity.class);

                        // A screen closed before the data arrived takes no image.
                        if (bannerView != null && !((Activity) getContext()).isDestroyed()) {

                            Glide.with(getContext()).load(bannerView.getImageUrl()).into(bannerImage);
                            // Sets the image height to 45% of MyApplication.WIDHT; a WIDHT of 1080
                            // gives 486. The value is written straight into the image's existing
                            // layout params.
                            bannerImage.getLayoutParams().height = (int) (MyApplication.WIDHT * 0.45f);

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // banner data may not be loaded yet
                        if (bannerView != null) {
                            openWebPage(bannerView.getClickUrl());
                        }
                    }
                });
            } else if (bannerType.equalsIgnoreCase(AppConstant.BannerType.InHouseAds.name())) {

                view = inflater.inflate(R.layout.template_inhouse, null, false);

                ImageView bannerImage = view.findViewById(R.id.iv_bannerImage);
                // Unlike LocalAds, this reads the InHouseAds node itself, with no Remote Config
                // id, and leaves the image height unchanged.
                bannerRef.child(AppConstant.BannerType.InHouseAds.name()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        bannerView = dataSnapshot.getValue(BannerViewEntity.class);

                        if (bannerView != null && !((Activity) getContext()).isDestroyed()) {
                            Glide.with(getContext()).load(bannerView.getImageUrl()).into(bannerImage);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // banner data may not be loaded yet
                        if (bannerView != null) {
                            openWebPage(bannerView.getClickUrl());
                        }
                    }
                });
            } else if (bannerType.equalsIgnoreCase(AppConstant.BannerType.None.name())) {
                // No view is created here, so nothing is added below.
                setVisibility(GONE);
            } else {
                // Hidden first; the view becomes visible below only if the ad container already
                // holds a child when the check runs.
                setVisibility(GONE);
                view = new LinearLayout(getContext());
                adsHandler.showBannerAds(AdsType.BANNER_SMALL, (LinearLayout) view);
            }
            // The cast expects each template's root to be a ViewGroup; a view without children is
            // not added, and the visibility set above stays.
            if (view != null && ((ViewGroup) view).getChildCount() > 0) {
                setVisibility(VISIBLE);
                this.addView(view);
            }
        }
    }

    private void initTrainerRemmainingTime() {

        // Non-agents get the enrol dialog; agents open the call screen at once or, when
        // isOnlyForEPS is false, first read their remaining trainer time.
        if (!sharedData.isAgent()) {
            showEPSEnrollDialgo(true);
        } else if (isOnlyForEPS) {
            openCallingPage();
        } else {
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            ref.child(AppConstant.TRAINER_DURATION)
                    .child(currentUser.getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            try {
                                // A missing or non-Long value makes this cast throw, and the empty
                                // catch then starts no call.
                                AppConstant.REMAINING_TIME_TRAINER = (long) dataSnapshot.getValue();
                                // The call starts if isThisMe is set or any time remains: 120
                                // starts it, 0 does not.
                                if (AppConstant.isThisMe || AppConstant.REMAINING_TIME_TRAINER > 0) {
                                    Intent sipcal = new Intent(getContext(), CallScreenActivityNew.class);
                                    AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Trainer;
                                    getContext().startActivity(sipcal);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        }
    }

    private void openCallingPage() {

        // Marks the user as an agent before launching, so later Expert clicks skip the enrol
        // dialog.
        sharedData.setIsAgent(true);
        System.out.println("Is User Agent = " + MyApplication.isUserAgent());
        Intent sipcal = new Intent(getContext(), CallScreenActivityNew.class);
        // Set before startActivity, so it already holds Trainer when the new activity starts.
        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Trainer;
        getContext().startActivity(sipcal);
    }


    public void openWebPage(String url) {
        try {
            Uri webpage = Uri.parse(url);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
            // Only a missing handler activity is caught below; any other failure propagates to the
            // caller.
            getContext().startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "No application can handle this request."
                    + " Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void showEPSEnrollDialgo(final boolean isEPS) {
        try {
            Bundle bundle = new Bundle();
            // Logs an EnrollEPS event carrying the Firebase user id before the dialog is built.
            bundle.putString("userid", FirebaseAuth.getInstance().getUid());
            MyApplication.getAnalytics().logEvent("EnrollEPS", bundle);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            // The cast needs an Activity context; otherwise the outer catch swallows the exception
            // and no dialog appears.
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.eps_alert_dialog, null);

            builder.setView(view);
            builder.setCancelable(true);
            // show() builds, displays and returns the dialog, so the buttons below can dismiss it.
            final AlertDialog dialog = builder.show();

            TextView warning = view.findViewById(R.id.tv_eps_warning);
            if (isEPS) {
                warning.setText(getResources().getString(R.string.will_enroll_for_eps));
            } else {
                warning.setText(getResources().getString(R.string.will_enroll_for_english));
            }
            TextView ok = view.findViewById(R.id.tv_eps_ok);
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openCallingPage then sets the agent flag to true, so it ends true whatever
                    // isEPS held.
                    sharedData.setIsAgent(isEPS);
                    dialog.dismiss();
                    openCallingPage();
                }
            });
            TextView cancel = view.findViewById(R.id.tv_eps_cancel);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }
}
