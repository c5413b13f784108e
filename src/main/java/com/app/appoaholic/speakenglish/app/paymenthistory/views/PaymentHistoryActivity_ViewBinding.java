/*
 * Binds the payment-history screen's list, empty-state image and toolbar to the activity's fields,
 * and clears them again. The one-argument constructor searches the window's decor view, so the
 * layout must already be set, and each lookup throws if its id is absent. unbind clears the fields
 * and the stored target, and a second call throws IllegalStateException.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.views;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PaymentHistoryActivity_ViewBinding implements Unbinder {
    private PaymentHistoryActivity target;

    public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target, View source) {
        this.target = target;

        target.paymentList = Utils.findRequiredViewAsType(source, R.id.rv_paymentHistory, "field 'paymentList'", RecyclerView.class);
        target.noCall = Utils.findRequiredViewAsType(source, R.id.iv_noCall, "field 'noCall'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        PaymentHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.paymentList = null;
        target.noCall = null;
        target.toolbar = null;
    }
}
