// Stand-in for the TwoStageRate library's com.morsebyte.shailesh.twostagerating.TwoStageRate: a rating prompt in
// two stages. Once the app is installed for the set number of days, or launched (with() is called at each start)
// or has counted events the set number of times, showIfMeetsConditions asks for a star rating; a rating at or
// above the threshold leads to a dialog offering the store page, a lower one to a feedback dialog whose text goes
// to the listener. "Never", a rating given or feedback sent end the prompts; a dismissal or a declined dialog
// starts the counts again where so set. Counts are kept in SharedPreferences.
package com.morsebyte.shailesh.twostagerating;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

public class TwoStageRate {

    private static final String PREFS = "TwoStageRate";
    private static final String INSTALL_TIME = "installTime";
    private static final String LAUNCHES = "launches";
    private static final String EVENTS = "events";
    private static final String STOPPED = "stopped";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Context context;
    private final SharedPreferences prefs;
    private FeedbackWithRatingReceivedListener feedbackListener;
    private int installDays;
    private int launchTimes;
    private int eventsTimes;
    private float thresholdRating;
    private boolean resetOnDismiss;
    private boolean resetOnFeedBackDeclined;
    private boolean resetOnRatingDeclined;
    private boolean showAppIcon;
    private String ratePromptTitle;
    private String ratePromptLaterText;
    private String ratePromptNeverText;
    private boolean ratePromptDismissible;
    private String confirmTitle;
    private String confirmDescription;
    private String confirmPositiveText;
    private String confirmNegativeText;
    private boolean confirmDismissible;
    private String feedbackTitle;
    private String feedbackDescription;
    private String feedbackPositiveText;
    private String feedbackNegativeText;
    private boolean feedbackDismissible;

    private TwoStageRate(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(INSTALL_TIME)) editor.putLong(INSTALL_TIME, System.currentTimeMillis());
        editor.putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1).apply();
    }

    public static TwoStageRate with(Context context) {
        return new TwoStageRate(context);
    }

    public TwoStageRate setFeedbackWithRatingReceivedListener(FeedbackWithRatingReceivedListener listener) {
        feedbackListener = listener;
        return this;
    }

    public TwoStageRate setInstallDays(int days) {
        installDays = days;
        return this;
    }

    public TwoStageRate setLaunchTimes(int times) {
        launchTimes = times;
        return this;
    }

    public TwoStageRate setEventsTimes(int times) {
        eventsTimes = times;
        return this;
    }

    public TwoStageRate setThresholdRating(float rating) {
        thresholdRating = rating;
        return this;
    }

    public TwoStageRate resetOnDismiss(boolean reset) {
        resetOnDismiss = reset;
        return this;
    }

    public TwoStageRate resetOnFeedBackDeclined(boolean reset) {
        resetOnFeedBackDeclined = reset;
        return this;
    }

    public TwoStageRate resetOnRatingDeclined(boolean reset) {
        resetOnRatingDeclined = reset;
        return this;
    }

    public TwoStageRate setShowAppIcon(boolean show) {
        showAppIcon = show;
        return this;
    }

    public TwoStageRate setRatePromptTitle(String text) {
        ratePromptTitle = text;
        return this;
    }

    public TwoStageRate setRatePromptLaterText(String text) {
        ratePromptLaterText = text;
        return this;
    }

    public TwoStageRate setRatePromptNeverText(String text) {
        ratePromptNeverText = text;
        return this;
    }

    public TwoStageRate setRatePromptDismissible(boolean dismissible) {
        ratePromptDismissible = dismissible;
        return this;
    }

    public TwoStageRate setConfirmRateDialogTitle(String text) {
        confirmTitle = text;
        return this;
    }

    public TwoStageRate setConfirmRateDialogDescription(String text) {
        confirmDescription = text;
        return this;
    }

    public TwoStageRate setConfirmRateDialogPositiveText(String text) {
        confirmPositiveText = text;
        return this;
    }

    public TwoStageRate setConfirmRateDialogNegativeText(String text) {
        confirmNegativeText = text;
        return this;
    }

    public TwoStageRate setConfirmRateDialogDismissible(boolean dismissible) {
        confirmDismissible = dismissible;
        return this;
    }

    public TwoStageRate setFeedbackDialogTitle(String text) {
        feedbackTitle = text;
        return this;
    }

    public TwoStageRate setFeedbackDialogDescription(String text) {
        feedbackDescription = text;
        return this;
    }

    public TwoStageRate setFeedbackDialogPositiveText(String text) {
        feedbackPositiveText = text;
        return this;
    }

    public TwoStageRate setFeedbackDialogNegativeText(String text) {
        feedbackNegativeText = text;
        return this;
    }

    public TwoStageRate setFeedbackDialogDismissible(boolean dismissible) {
        feedbackDismissible = dismissible;
        return this;
    }

    public void incrementEvent() {
        prefs.edit().putInt(EVENTS, prefs.getInt(EVENTS, 0) + 1).apply();
    }

    public void showIfMeetsConditions() {
        if (prefs.getBoolean(STOPPED, false)) return;
        long days = (System.currentTimeMillis() - prefs.getLong(INSTALL_TIME, 0)) / DAY_MILLIS;
        if (met(days, installDays) || met(prefs.getInt(LAUNCHES, 0), launchTimes) || met(prefs.getInt(EVENTS, 0), eventsTimes)) {
            showRatePrompt();
        }
    }

    private static boolean met(long count, int needed) {
        return needed > 0 && count >= needed;
    }

    private void showRatePrompt() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(ratePromptTitle)
                .setView(ratingBar)
                .setCancelable(ratePromptDismissible)
                .setNegativeButton(ratePromptLaterText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissed(resetOnDismiss);
                    }
                })
                .setNeutralButton(ratePromptNeverText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stop();
                    }
                })
                .setOnCancelListener(onCancel());
        if (showAppIcon) builder.setIcon(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        final AlertDialog prompt = builder.show();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (!fromUser) return;
                prompt.dismiss();
                if (rating >= thresholdRating) {
                    showConfirmRateDialog();
                } else {
                    showFeedbackDialog(rating);
                }
            }
        });
    }

    private void showConfirmRateDialog() {
        new AlertDialog.Builder(context)
                .setTitle(confirmTitle)
                .setMessage(confirmDescription)
                .setCancelable(confirmDismissible)
                .setPositiveButton(confirmPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stop();
                        openStorePage();
                    }
                })
                .setNegativeButton(confirmNegativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissed(resetOnRatingDeclined);
                    }
                })
                .setOnCancelListener(onCancel())
                .show();
    }

    private void showFeedbackDialog(final float rating) {
        final EditText feedback = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(feedbackTitle)
                .setMessage(feedbackDescription)
                .setView(feedback)
                .setCancelable(feedbackDismissible)
                .setPositiveButton(feedbackPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stop();
                        if (feedbackListener != null) {
                            feedbackListener.onFeedbackReceived(rating, feedback.getText().toString());
                        }
                    }
                })
                .setNegativeButton(feedbackNegativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissed(resetOnFeedBackDeclined);
                    }
                })
                .setOnCancelListener(onCancel())
                .show();
    }

    private DialogInterface.OnCancelListener onCancel() {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissed(resetOnDismiss);
            }
        };
    }

    /** Starts the counts again when reset is set; otherwise the prompt comes back at the next check. */
    private void dismissed(boolean reset) {
        if (reset) {
            prefs.edit().putLong(INSTALL_TIME, System.currentTimeMillis()).putInt(LAUNCHES, 0).putInt(EVENTS, 0).apply();
        }
    }

    private void stop() {
        prefs.edit().putBoolean(STOPPED, true).apply();
    }

    private void openStorePage() {
        String id = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
