package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GenderReviewDialog_ViewBinding implements Unbinder {
    private GenderReviewDialog target;

    /**
     * Kept only so unbind can detach the listeners.
     */
    private View view7f0a03f7;
    private View view7f0a0382;

    public GenderReviewDialog_ViewBinding(final GenderReviewDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the quoted text names the binding in that error.
        view = Utils.findRequiredView(source, R.id.tv_wrong_gender, "method 'reportWrongGender'");
        view7f0a03f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.reportWrongGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onDialogFinish'");
        view7f0a0382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDialogFinish();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target makes a second unbind call throw here instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing listeners stops the views from keeping the dialog reachable through them after
        // unbind.
        view7f0a03f7.setOnClickListener(null);
        view7f0a03f7 = null;
        view7f0a0382.setOnClickListener(null);
        view7f0a0382 = null;
    }
}
