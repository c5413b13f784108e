/*
 * Connects FavouriteCallActivity to its layout. It fills noDataLayout and toolbar by id, and
 * routes clicks on btn_addCallers to onAddCallerClicked through a debouncing listener. It keeps
 * the button so unbind can detach that listener. unbind clears everything and works only once.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FavouriteCallActivity_ViewBinding implements Unbinder {
    private FavouriteCallActivity target;

    /**
     * Kept so unbind can remove the click listener, which holds a reference to the activity.
     */
    private View btnAddCallers;

    @UiThread
    public FavouriteCallActivity_ViewBinding(FavouriteCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FavouriteCallActivity_ViewBinding(final FavouriteCallActivity target, View source) {
        this.target = target;

        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noFavouriteCallerLayout, "field 'noDataLayout'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_addCallers, "method 'onAddCallerClicked'");
        btnAddCallers = view;
        // The debouncing listener drops rapid repeat taps, so startActivityForResult is not fired
        // twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCallerClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FavouriteCallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataLayout = null;
        target.toolbar = null;

        // Removing the listener drops the anonymous class's hold on the old target before the view
        // reference is cleared.
        btnAddCallers.setOnClickListener(null);
        btnAddCallers = null;
    }
}
