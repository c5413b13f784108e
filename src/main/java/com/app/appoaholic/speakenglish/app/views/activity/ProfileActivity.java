/*
 * Fills the profile screen in two passes. onCreate first writes values it can get at once: the
 * display name from the inherited firebaseUser, the country from the code saved in TinyDB, and the
 * level Beginner. Two one-shot reads on the inherited dbRef then overwrite them when their data
 * arrives. fetchUser replaces the name and the photo, and fetchLevel can raise the level label.
 * The two reads are independent and may finish in either order.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CountryDetector;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * The signed-in user's profile: photo and name from DB_USER, country from the saved country code,
 * and the highest level that has a call record.
 */
public class ProfileActivity extends BaseActivity {
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    /**
     * Found by ID rather than bound, so they are assigned in onCreate after ButterKnife.bind.
     */
    ImageView profileImage;
    TextView profileName, profileCountry, profileLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        initActionBar();
        profileImage = findViewById(R.id.iv_profileImage);
        profileName = findViewById(R.id.tv_profileName);
        profileCountry = findViewById(R.id.tv_profileCountry);
        profileLevel = findViewById(R.id.tv_profileLevel);

        profileName.setText(firebaseUser.getDisplayName());
        // If getCountryByCode knows no name for this code, for example when it is empty, the raw
        // code itself is shown.
        String countryCode = MyApplication.getTinyDB().getString("myCountryCode");
        String country = new CountryDetector(this).getCountryByCode(countryCode);
        profileCountry.setText(country != null ? country : countryCode);
        // A placeholder that fetchLevel replaces only when a higher level is found. It stays
        // Beginner when no record exists or the read fails.
        profileLevel.setText(AppConstant.SpeakerLevel.Beginner.name());
        fetchUser();
        fetchLevel();
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void fetchUser() {
        dbRef.child(AppConstant.DB_USER).child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                UserEntity userEntity = dataSnapshot.getValue(UserEntity.class);
                // The callback can arrive after the activity is gone. isDestroyed stops the view
                // updates there, and Glide.with rejects a destroyed activity.
                if (userEntity == null || isDestroyed()) {
                    return;
                }
                profileName.setText(userEntity.getName());
                // Only values containing "http" are loaded; otherwise the image from the layout
                // stays.
                if (userEntity.getProfile() != null && userEntity.getProfile().contains("http")) {
                    Glide.with(ProfileActivity.this).load(userEntity.getProfile()).into(profileImage);
                }
            }

            // A failed read is ignored, leaving the name shown by onCreate.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Reads the per-level call records as ProfileFragmentV2 does: the highest level with a record
     * is the user's level.
     */
    private void fetchLevel() {
        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Checked from highest to lowest, stopping at the first hit. For example, records
                // under both Intermediate and Advance show Advance. Beginner is not checked
                // because it is already shown.
                AppConstant.SpeakerLevel[] levels = {AppConstant.SpeakerLevel.Advance, AppConstant.SpeakerLevel.Intermediate};
                for (AppConstant.SpeakerLevel level : levels) {
                    // The presence of any value under the level's name counts; the stored count
                    // itself is not read.
                    if (dataSnapshot.child(level.name()).getValue() != null) {
                        profileLevel.setText(level.name());
                        return;
                    }
                }
            }

            // A failed read leaves the Beginner placeholder in place.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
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
