/*
 * Connects a payment-history row holder to the views inside its row layout and later releases
 * them. The constructor looks up each view by id in source, casting five of them to TextView, and
 * stores each in the holder's matching field. Utils.findRequiredView throws when an id is missing,
 * so a layout lacking any of these ids fails when the holder is created. unbind nulls the fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PaymentHistoryAdapter$PaymentHistoryHolder_ViewBinding implements Unbinder {
    private PaymentHistoryAdapter.PaymentHistoryHolder target;

    public PaymentHistoryAdapter$PaymentHistoryHolder_ViewBinding(PaymentHistoryAdapter.PaymentHistoryHolder target, View source) {
        this.target = target;

        target.featureName = Utils.findRequiredViewAsType(source, R.id.tv_featureName, "field 'featureName'", TextView.class);
        target.orderID = Utils.findRequiredViewAsType(source, R.id.tv_orderID, "field 'orderID'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amount'", TextView.class);
        target.startDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'startDate'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'endDate'", TextView.class);
        // No type cast here: the adapter only sets this view's background color, which any View
        // supports.
        target.barColor = Utils.findRequiredView(source, R.id.barColor, "field 'barColor'");
    }

    @Override
    public void unbind() {
        PaymentHistoryAdapter.PaymentHistoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.featureName = null;
        target.orderID = null;
        target.amount = null;
        target.startDate = null;
        target.endDate = null;
        target.barColor = null;
    }
}
