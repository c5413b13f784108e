/*
 * Shows the signed-in user's credit total stored under SUCCESSFUL_CALL_COUNT/<uid>/TotalCredits
 * and lets the user watch a video ad to add 10 credits. onCreate reads the total once into
 * myCredit. Each completed video raises that local copy and writes the whole value back, and the
 * on-screen text updates once the write succeeds.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class EarnActivity extends BaseActivity {
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_totalCredits)
    TextView totalCredit;
    /**
     * Local copy of TotalCredits. It stays 0 when nothing is stored, so the first completed video
     * writes 10.
     */
    long myCredit;
    AdsHandler adsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn);
        ButterKnife.bind(this);
        adsHandler = new AdsHandler(this);
        // A video's credits are added to the stored total, so it can be watched once that is read.
        findViewById(R.id.btn_viewAds).setEnabled(false);
        // A one-time read: myCredit is not refreshed after this, and each reward writes myCredit
        // back as a whole value. dbRef and firebaseUser come from BaseActivity.
        dbRef.getRef().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child("TotalCredits").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    // The Realtime Database returns integral numbers as Long, which is what makes
                    // this cast to long work.
                    myCredit = (long) dataSnapshot.getValue();
                    totalCredit.setText("" + myCredit + " Credits");
                }
                // Enabled even when no value is stored, so counting then starts from 0.
                findViewById(R.id.btn_viewAds).setEnabled(true);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // After a failed read, only this toast appears and the button stays disabled.
                Toast.makeText(EarnActivity.this, getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
            }
        });
        initActionBar();
    }


    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.btn_viewAds)
    protected void watchVideo() {
        // Checked first so no ad request is made without a network.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            adsHandler.showAds(AdsType.VIDEO_ADS, new IAdsInteractionComplete() {
                @Override
                public void onAdsInteractionComplition(boolean isCompleted, boolean isDismiss) {
                    if (!isCompleted) {
                        // Closing a shown video reports (false, true) after its reward: no "no video" message then.
                        if (!isDismiss)
                            Toast.makeText(EarnActivity.this, getResources().getString(R.string.no_video_ads_aviliable), Toast.LENGTH_SHORT).show();
                    } else {
                        // On a completed video the total rises by 10, so 30 becomes 40. The field
                        // is raised before the write, but the text changes only after the write
                        // succeeds.
                        myCredit += 10;
                        System.out.println("watch video ==completed");
                        // setValue replaces TotalCredits with the local total; it does not
                        // increment the value on the server.
                        dbRef.getRef().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child("TotalCredits").setValue(myCredit).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                totalCredit.setText("" + myCredit + " Credits");
                            }
                        });


                    }
                }
            });



        }
    }

}
