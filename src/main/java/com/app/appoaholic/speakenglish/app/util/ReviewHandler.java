/*
 * Wraps the TwoStageRate rating prompt. The constructor configures its conditions and dialog texts
 * once, and callers report app events through incrementEvent(), which may show the prompt. When
 * the user submits rating feedback, the rating and text are stored in Firestore under
 * AppRating/uid with the user's name, email and country, and a short toast thanks them.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.morsebyte.shailesh.twostagerating.FeedbackWithRatingReceivedListener;
import com.morsebyte.shailesh.twostagerating.TwoStageRate;

import java.util.HashMap;
import java.util.Map;

public class ReviewHandler {

    private Context mContext;
    private TwoStageRate twoStageRate;
    public ReviewHandler(Context mContext)
    {
        this.mContext=mContext;
        initDialog();

    }


    private void initDialog()
    {
        twoStageRate =TwoStageRate.with(mContext);
        // Fires when the feedback dialog is submitted; setThresholdRating(4) decides which ratings
        // lead to that dialog rather than the store review dialog.
        twoStageRate.setFeedbackWithRatingReceivedListener(new FeedbackWithRatingReceivedListener() {
            @Override
            public void onFeedbackReceived(float rating, String feedback) {
                uploadFeedback(feedback,rating);
                Toast.makeText(mContext, "Thank you ...", Toast.LENGTH_SHORT).show();
            }
        });
        // Display conditions: days since install, number of launches and number of counted events.
        twoStageRate.setInstallDays(99);
        twoStageRate.setLaunchTimes(50);
        twoStageRate.setEventsTimes(2);
        twoStageRate.setThresholdRating(4);
        // Dismissing the prompt or declining either dialog resets the counters, so the prompt can
        // come back later.
        twoStageRate.resetOnDismiss(true);
        twoStageRate.resetOnFeedBackDeclined(true).resetOnRatingDeclined(true);
        twoStageRate.setShowAppIcon(true);
        twoStageRate.setRatePromptTitle("Motivate us with 5 star rating?")
                .setRatePromptLaterText("Later")
                .setRatePromptNeverText("Never")
                .setRatePromptDismissible(true);
        twoStageRate.setConfirmRateDialogTitle("Thank you!")
                .setConfirmRateDialogDescription("Would you like to write your review on Play Store. This will help and motivate us a lot.")
                .setConfirmRateDialogPositiveText("Yes! Sure")
                .setConfirmRateDialogNegativeText("")
                .setConfirmRateDialogDismissible(true);

        twoStageRate.setFeedbackDialogTitle("We Appreciate!")
                .setFeedbackDialogDescription("Please let us know what we can improve for your 5 star rating.")
                .setFeedbackDialogPositiveText("Submit")
                .setFeedbackDialogNegativeText("No Thanks!")
                .setFeedbackDialogDismissible(true);

    }

    /**
     * Each call counts one event, then lets the library decide whether every configured condition
     * now holds and the prompt should appear.
     */
    public void incrementEvent()
    {
        twoStageRate.incrementEvent();
        twoStageRate.showIfMeetsConditions();
    }

    /**
     * set() overwrites the user's document, so only the latest rating per UID is kept; the date is
     * filled in by the server's clock.
     */
    private void uploadFeedback(String feedback, float rating) {

        Map<String,Object> data=new HashMap<>();
        data.put("feedback",feedback);
        data.put("rating",rating);
        data.put("email",FirebaseAuth.getInstance().getCurrentUser().getEmail());
        data.put("name",FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        data.put("country",MyApplication.getTinyDB().getString("myCountryCode"));
        data.put("date", FieldValue.serverTimestamp());
        FirebaseFirestore.getInstance().collection("AppRating").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(data);
    }

}
