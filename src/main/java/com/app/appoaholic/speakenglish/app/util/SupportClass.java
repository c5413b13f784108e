/*
 * Starts share and rate intents for the app's own store listing. The URL is built from the runtime
 * package name, so it follows whatever package the installed build has. Both methods start
 * activities from the held Context.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.appoaholic.speakenglish.R;

/**
 * Share and rate actions of the drawer and the exit sheet. Both point at this app's store page.
 */
public class SupportClass {

    private Context mContext;

    public SupportClass(Context mContext) {
        this.mContext = mContext;
    }

    private String getStoreUrl() {
        // The web form of the listing, used in the share text and as the rate fallback.
        return "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
    }

    public void shareUrl() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Practise speaking English with learners around the world: " + getStoreUrl());
        // The chooser asks for a target every time instead of using a default app.
        mContext.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public void rateUs() {
        try {
            // The market: scheme is tried first. When no app handles it, ActivityNotFoundException
            // sends the same listing to the browser through the https URL.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl())));
        }
    }
}
