/*
 * Shows a full-screen dialog where the current user rates the user whose ID SharedData returns
 * from getLastCallerID, and picks at most one reason chip. onCreateView binds the views and reads
 * that ID, and the dialog closes at once if the ID is blank. onReasonClicked keeps exactly one
 * chip highlighted and sets abuseMessage and isGenderIssue. The submit button runs reportAbuse,
 * which may write an abuse feedback document and a wrong-gender report. It then reads, updates and
 * rewrites the RatingReview counters for that user, and calls blockUser once more than 20 distinct
 * reporters have flagged abuse. onDestroy clears the stored ID, so the next dialog needs a fresh
 * one.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserReviewDialog extends DialogFragment {
    @BindView(R.id.tv_report_network)
    TextView networkIssue;
    @BindView(R.id.tv_report_audio)
    TextView audioIssue;
    @BindView(R.id.tv_report_unwilling)
    TextView unwillingIssue;
    @BindView(R.id.tv_report_rude)
    TextView rudeIssue;
    @BindView(R.id.tv_report_abusive)
    TextView abusiveIssue;
    @BindView(R.id.tv_report_offensive)
    TextView offensiveIssue;
    @BindView(R.id.tv_report_good)
    TextView goodUser;
    @BindView(R.id.tv_report_average)
    TextView averageUser;
    @BindView(R.id.tv_report_poor)
    TextView poorUser;
    @BindView(R.id.tv_report_wronggender)
    TextView wrongGender;

    @BindView(R.id.rb_userrating)
    RatingBar ratingBar;
    @BindView(R.id.et_feedbackMesz)
    EditText messageEdit;
    /**
     * State set by onReasonClicked and read by reportAbuse. abuseMessage holds the chip text for
     * the rude, abusive or offensive chips and is empty otherwise. isGenderIssue is true only
     * after the wrong-gender chip.
     */
    private boolean isAbuse = false, isGenderIssue = false;
    private String abuseMessage = "";
    /**
     * Set in onAttach, and used for the Toasts shown from the Firestore callbacks.
     */
    Context mContext;
    FirebaseFirestore db;
    /**
     * Key of the RatingReview document and of every report written for the rated user, read once
     * in onCreateView.
     */
    String userID;
    SharedData sharedData;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_review, container);
        // Fills the annotated fields and hooks up the click handlers, so it must run before any
        // field is used.
        ButterKnife.bind(this, view);
        db = FirebaseFirestore.getInstance();
        sharedData = new SharedData(getContext());
        // Every write is keyed by this ID, so without one the dialog dismisses itself. It allows
        // state loss because this can happen before the state is settled.
        userID = sharedData.getLastCallerID();
        if (userID == null || userID.trim().isEmpty())
            dismissAllowingStateLoss();
        return view;
    }

    /**
     * Adds the bar's rating to totalRating and increments ratingCount, carrying totalAbuse and
     * abuseReporters over unchanged. For example, a stored 7.5 over 2 ratings plus a rating of 4
     * becomes 11.5 over 3.
     */
    protected void submitRating() {
        final float rating = ratingBar.getRating();
        db.collection("RatingReview").document(userID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    double totalRating = 0;
                    long rateCount = 0, abuseCount = 0;

                    // Each field is read only if present, so a user with no document yet starts
                    // from zero for every counter.
                    if (task.getResult().contains("totalRating"))
                        totalRating = (double) task.getResult().getData().get("totalRating");

                    if (task.getResult().contains("ratingCount"))
                        rateCount = (long) task.getResult().getData().get("ratingCount");

                    if (task.getResult().contains("totalAbuse"))
                        abuseCount = (long) task.getResult().getData().get("totalAbuse");

                    totalRating = totalRating + ratingBar.getRating();

                    Map<String, Object> data = new HashMap<>();

                    data.put("totalRating", totalRating);
                    data.put("ratingCount", rateCount + 1);
                    data.put("totalAbuse", abuseCount);
                    // The reporter list is copied because set replaces the whole document, and
                    // leaving it out would erase it.
                    if (task.getResult().contains("abuseReporters"))
                        data.put("abuseReporters", task.getResult().getData().get("abuseReporters"));

                    task.getResult().getReference().set(data);

                    Toast.makeText(mContext, getResources().getString(R.string.successful), Toast.LENGTH_SHORT).show();
                    // The confirmation and dismiss happen only on a successful read, so after a
                    // failed read the dialog stays open.
                    dismissAllowingStateLoss();
                }
            }
        });

    }

    /**
     * Submit handler: it saves the optional abuse text and wrong-gender report first, then updates
     * the counters.
     */
    @OnClick(R.id.btn_submit_report)
    protected void reportAbuse() {
        // The reporter's uid names the feedback document and is the entry stored in
        // abuseReporters.
        final String reporterID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        if (abuseMessage != null && !abuseMessage.isEmpty()) {

            Map<String, Object> feedBack = new HashMap<>();
            feedBack.put("feedback", abuseMessage);
            feedBack.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            feedBack.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());

            // One document per reporter under each reported user, so a repeat report by the same
            // reporter overwrites the earlier one.
            db.collection("SpeakEnglish")
                    .document("AbusiveFeedback")
                    .collection(userID)
                    .document(reporterID)
                    .set(feedBack);
        }

        // setValue replaces the child, so only the most recent reporter's uid is kept for each
        // reported user.
        if (isGenderIssue)
            FirebaseDatabase.getInstance().getReference(AppConstant.FS_USER_WRONG_GENDER_REPORT)
                    .child(userID).setValue(FirebaseAuth.getInstance().getCurrentUser().getUid());


        // These earlier writes are not awaited, so this read and update run alongside them.
        db.collection("RatingReview").document(userID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    double totalRating = 0;
                    long rateCount = 0, abuseCount = 0;

                    if (task.getResult().contains("totalRating"))
                        totalRating = (double) task.getResult().getData().get("totalRating");

                    if (task.getResult().contains("ratingCount"))
                        rateCount = (long) task.getResult().getData().get("ratingCount");

                    if (task.getResult().contains("totalAbuse"))
                        abuseCount = (long) task.getResult().getData().get("totalAbuse");


                    // Each reporter's abuse counts once: the reporters so far are kept with the counters.
                    List<String> reporters = new ArrayList<>();
                    // The stored list is copied into a new ArrayList so the reporter can be
                    // appended before writing back.
                    if (task.getResult().contains("abuseReporters"))
                        reporters.addAll((List<String>) task.getResult().getData().get("abuseReporters"));

                    // Every submit adds one rating, whatever the chosen reason.
                    totalRating = totalRating + ratingBar.getRating();
                    rateCount = rateCount + 1;

                    // For example, with totalAbuse 3 and reporters [a, b], an abuse report from c
                    // gives 4 and [a, b, c], while a second report from a leaves 3 unchanged.
                    if (!abuseMessage.isEmpty() && !reporters.contains(reporterID)) {
                        abuseCount = abuseCount + 1;
                        reporters.add(reporterID);
                    }

                    Map<String, Object> data = new HashMap<>();

                    data.put("totalRating", totalRating);
                    data.put("ratingCount", rateCount);
                    data.put("totalAbuse", abuseCount);
                    data.put("abuseReporters", reporters);
                    task.getResult().getReference().set(data);

                    // More than 20, so the 21st distinct reporter triggers it. After that, every
                    // later submit for this user calls blockUser again.
                    if (abuseCount > 20) {
                        blockUser(userID);
                    }

                    Toast.makeText(mContext, "Submitted Successfully.", Toast.LENGTH_SHORT).show();
                    dismissAllowingStateLoss();
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Makes three Realtime Database writes for the user. It sets active to false under DB_USER,
     * records the current time in milliseconds under DB_USER_BLACKLIST, and removes the user's
     * status node.
     */
    private void blockUser(String userID) {

        FirebaseDatabase.getInstance().getReference(AppConstant.DB_USER)
                .child(userID)
                .child("active").setValue(false);

        FirebaseDatabase.getInstance().getReference()
                .child(AppConstant.DB_USER_BLACKLIST)
                .child(userID)
                .setValue(System.currentTimeMillis());
        // Which status node is cleared depends on MyApplication.isUserAgent() in the app doing the
        // reporting.
        FirebaseDatabase.getInstance().getReference()
                .child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS)
                .child(userID)
                .setValue(null);
    }

    /**
     * Commits allowing state loss, so showing after the host has saved its state does not throw.
     * Any IllegalStateException is only logged.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            @SuppressLint("RestrictedApi") FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    /**
     * Stretches the window to full screen with a transparent background, so only the layout's own
     * drawables show.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Single selection: every chip is reset, the tapped one is highlighted, then the flags are set
     * from its id. Tapping rude and then wrong gender leaves abuseMessage empty and isGenderIssue
     * true. The good, average and poor chips fall to the default case and leave both flags
     * cleared.
     */
    @OnClick({R.id.tv_report_network, R.id.tv_report_audio, R.id.tv_report_unwilling,
            R.id.tv_report_rude, R.id.tv_report_abusive, R.id.tv_report_offensive,
            R.id.tv_report_good, R.id.tv_report_average, R.id.tv_report_poor, R.id.tv_report_wronggender})
    protected void onReasonClicked(TextView textView) {
        setInActivate(networkIssue);
        setInActivate(audioIssue);
        setInActivate(unwillingIssue);
        setInActivate(rudeIssue);
        setInActivate(abusiveIssue);
        setInActivate(offensiveIssue);
        setInActivate(goodUser);
        setInActivate(averageUser);
        setInActivate(poorUser);
        setInActivate(wrongGender);

        setActivate(textView);
        abuseMessage = "";
        isGenderIssue = false;
        isAbuse = false;
        switch (textView.getId()) {
            case R.id.tv_report_network:
            case R.id.tv_report_audio:
            case R.id.tv_report_unwilling:
                isAbuse = false;
                break;
            case R.id.tv_report_rude:
            case R.id.tv_report_abusive:
            case R.id.tv_report_offensive:
                isAbuse = true;
                abuseMessage = textView.getText().toString();
                break;
            case R.id.tv_report_wronggender:
                isGenderIssue = true;
                break;
            default:
                isAbuse = false;
                break;

        }
    }

    /**
     * The active style is 13dip white text on the active outline, and the inactive style is 11dip
     * dark grey text on the inactive outline.
     */
    private void setActivate(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setBackgroundResource(R.drawable.outline_chip_active);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    private void setInActivate(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setBackgroundResource(R.drawable.outline_chip_inactive);
        textView.setTextColor(getResources().getColor(R.color.greay_dark_text));
    }

    /**
     * Cancel closes the dialog without writing anything.
     */
    @OnClick(R.id.tv_cancel)
    protected void onDialogFinish() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored ID, so a dialog opened again without a new caller ID dismisses itself
        // in onCreateView.
        sharedData.setLastCallerID("");
    }
}
