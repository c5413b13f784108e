/*
 * Sets up Firebase references in onCreate and offers fragment helpers that write the user's
 * presence and level to the Realtime Database, show a progress dialog on the host activity, filter
 * the cached purchase listing and show a one-button alert. The helpers read dbRef, so they work
 * only after onCreate has run, and several also need the fragment attached and a user signed in.
 */
package com.app.appoaholic.speakenglish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.MyProgressDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    private FragmentManager fragmentManager;
    public DatabaseReference dbRef;
    public FirebaseUser firebaseUser;
    public FirebaseRemoteConfig remoteConfig;

    /**
     * The single progress dialog this fragment shows; each show replaces it.
     */
    MyProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here, so every database helper below depends on onCreate having run.
        dbRef = FirebaseDatabase.getInstance().getReference();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Status 1 deletes the presence node; any other status replaces it with country, status, level
     * and, when known, gender, under the experts branch for agents and the normal branch
     * otherwise. It needs dbRef set, a signed-in user and an attached fragment for getContext.
     */
    protected void updateUserStatus(int status) {
        if (status == 1) {
            makeUserOffline(FirebaseAuth.getInstance().getUid());
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("country", MyApplication.getTinyDB().getString("myCountryCode"));
            hashMap.put("status", status);
            hashMap.put("level", AppConstant.SELECTED_LEVEL);
            UserEntity userEntity = new UserEntity(getContext());
            String gender = userEntity.getGender();
            if (gender != null) {
                hashMap.put("gender", gender);
            }

            dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(hashMap);
        }
    }


    /**
     * Writing null deletes the node; uid must not be null.
     */
    protected void makeUserOffline(String uid) {
        dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS).child(uid).setValue(null);
    }


    /**
     * Changes only the level child and leaves the other presence fields alone; with no node yet,
     * this creates one holding just the level.
     */
    protected void updateUserLevel(String level) {
        dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("level").setValue(level);
    }


    /**
     * Always the normal user branch, whatever isUserAgent returns.
     */
    protected void removeMeFromNormalUser() {
        dbRef.getRef().child(AppConstant.DB_USER_STATUS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(null);
    }

    /**
     * Shows through the host activity's fragment manager, so the fragment must be attached; a show
     * first dismisses any dialog this fragment already has open.
     */
    public void showProgressBar(boolean isShow, String message) {
        if (isShow) {
            if (dialog != null)
                dialog.dismissAllowingStateLoss();
            dialog = new MyProgressDialog();
            dialog.setMessage(message);
            fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null)
                dialog.show(fragmentManager, "ProgressDialog");
        } else {
            if (dialog != null)
                dialog.dismissAllowingStateLoss();
        }
    }


    /**
     * Replaces the whole call request node for uid with the given entity.
     */
    protected void updateCallRequestStatus(String uid, CallRequestEntity callRequestEntity) {
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS).child(uid).setValue(callRequestEntity);
    }

    /**
     * Same filter as in the activity, over the listing cached under inappListing; returns an empty
     * list when nothing is cached.
     */
    protected List<PremiumFeatureEntity> getMatchingFeatures(int featureID) {
        List<PremiumFeatureEntity> featureEntityList = new ArrayList<>();

        String featureInApp = MyApplication.getTinyDB().getString("inappListing");

        if (featureInApp == null || featureInApp.isEmpty()) {
            return featureEntityList;
        }

        List<PremiumFeatureEntity> premiumFeatureEntityList = new Gson().fromJson(featureInApp, new TypeToken<List<PremiumFeatureEntity>>() {
        }.getType());

        for (PremiumFeatureEntity premiumFeatureEntity : premiumFeatureEntityList) {
            if (premiumFeatureEntity.getFeatureID() == (long) featureID) {
                featureEntityList.add(premiumFeatureEntity);
            }
        }
        return featureEntityList;
    }

    /**
     * Fills the shared dialog layout with title, message and button text. cancellable governs both
     * back-press and outside-touch dismissal; the listener fires only when the button is tapped,
     * not when the dialog is cancelled.
     */
    protected void showAlertMessage(String title, String message, String buttonText, boolean cancellable, OnDialogDismiss dialogDismissListner) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_enroll_quiz, null);
        LinearLayout getItNowButton = dialogView.findViewById(R.id.ln_getitNow);
        TextView titleView = dialogView.findViewById(R.id.tense_name);
        titleView.setText(title);

        TextView tvUnlocktitle = dialogView.findViewById(R.id.tv_unlocktitle);
        tvUnlocktitle.setText(message);

        TextView tvButtonText = dialogView.findViewById(R.id.tv_buttonText);
        tvButtonText.setText(buttonText);

        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(cancellable);
        // show builds and displays the dialog, and the button listener below closes over this
        // instance.
        final AlertDialog dialog = dialogBuilder.show();
        dialog.setCanceledOnTouchOutside(cancellable);
        getItNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogDismissListner != null)
                    dialogDismissListner.onDismiss();
            }
        });
    }

    /**
     * Empty hooks that subclasses can override.
     */
    protected void onServiceConnected() {
    }

    protected void onServiceDisconnected() {
    }

    /**
     * Called after the alert's button has closed it.
     */
    public interface OnDialogDismiss {
        public void onDismiss();
    }

}
