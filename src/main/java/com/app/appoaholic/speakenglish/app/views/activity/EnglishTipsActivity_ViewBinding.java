/*
 * Fills EnglishTipsActivity's adsLayout and toolbar fields from its views. The one-argument
 * constructor searches the window's decor view; the two-argument one searches any given root. Both
 * fail at once if either id is absent or has the wrong type. unbind nulls both fields and the
 * stored target, so it may be called only once.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class EnglishTipsActivity_ViewBinding implements Unbinder {
    private EnglishTipsActivity target;

    @UiThread
    public EnglishTipsActivity_ViewBinding(EnglishTipsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnglishTipsActivity_ViewBinding(EnglishTipsActivity target, View source) {
        this.target = target;

        target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnglishTipsActivity target = this.target;
        // The first unbind sets target to null, so a second call lands here and throws instead of
        // silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adsLayout = null;
        target.toolbar = null;
    }
}
