/*
 * Lets the user pick a gender and saves it to the user's node in the realtime database. Tapping a
 * row shows its tick, hides the other tick and records "M" or "F". Save refuses to proceed until a
 * choice exists. It then writes a UserEntity with that gender to DB_USER/<uid>. On success the
 * entity is also saved locally and the screen closes; on failure a toast shows and the screen
 * stays open.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

public class GenderSelectionActivity extends BaseActivity {

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_tick_male)
    ImageView maleTick;
    @BindView(R.id.iv_tick_femal)
    ImageView femaleTick;

    /**
     * Null until a row is tapped, then "M" or "F"; a later tap on the other row replaces it.
     */
    private String selectedGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_selection);
        ButterKnife.bind(this);
        initActionBar();
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbarTitle);
        toolbar_title.setText("Your Gender");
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

    @OnClick(R.id.rl_maleLayout)
    protected void onMaleClick() {
        femaleTick.setVisibility(View.GONE);
        maleTick.setVisibility(View.VISIBLE);
        selectedGender = "M";
    }

    @OnClick(R.id.rl_femaleLayout)
    protected void onFemaleClick() {
        femaleTick.setVisibility(View.VISIBLE);
        maleTick.setVisibility(View.GONE);
        selectedGender = "F";
    }

    @OnClick(R.id.tv_saveGender)
    protected void onSaveClick() {
        if (selectedGender == null) {
            Toast.makeText(this, getResources().getString(R.string.select_gender), Toast.LENGTH_SHORT).show();
        } else {
            // Only the gender is set here; setValue replaces the whole node with this entity, so
            // every other stored field comes from whatever the constructor filled.
            final UserEntity userEntity = new UserEntity(this);
            userEntity.setGender(selectedGender);
            showProgressBar(true, getResources().getString(R.string.updating_info));
            // dbRef comes from BaseActivity. The path is the DB_USER child keyed by the signed-in
            // uid.
            dbRef.child(AppConstant.DB_USER).
                    child(FirebaseAuth.getInstance().getUid())
                    .setValue(userEntity)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            showProgressBar(false, null);
                            // The local save runs only after the server confirms the write, so the
                            // local and remote copies agree.
                            userEntity.save(GenderSelectionActivity.this);
                            finish();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // selectedGender is kept, so tapping save again retries the same
                            // write.
                            showProgressBar(false, null);
                            Toast.makeText(GenderSelectionActivity.this, getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
