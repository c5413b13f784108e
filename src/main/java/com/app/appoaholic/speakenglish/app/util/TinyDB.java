package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;

/**
 * The app's name for the ads library's preference store; both read and write the same file.
 */
public class TinyDB extends library.android.adsengine.utils.TinyDB {

    public TinyDB(Context appContext) {
        super(appContext);
    }
}
