/*
 * Binds two views in the dialog's layout to its methods: the wrong-gender text calls
 * reportWrongGender and the close text calls onDialogFinish, both through debouncing click
 * listeners. unbind detaches both listeners and drops every reference.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GenderReviewDialog_ViewBinding implements Unbinder {
    private GenderReviewDialog target;

    private View wrongGenderClickView;
    private View closeClickView;

    public GenderReviewDialog_ViewBinding(final GenderReviewDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if source lacks this id, and the quoted method name is used in
        // that error message.
        view = Utils.findRequiredView(source, R.id.tv_wrong_gender, "method 'reportWrongGender'");
        wrongGenderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.reportWrongGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onDialogFinish'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDialogFinish();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks the bindings as cleared, so a second unbind throws here rather than
        // on the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing the listeners stops the views from holding the anonymous listeners, which keep
        // a reference to the dialog.
        wrongGenderClickView.setOnClickListener(null);
        wrongGenderClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
