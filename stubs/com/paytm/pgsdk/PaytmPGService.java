// Stand-in for Paytm's com.paytm.pgsdk.PaytmPGService (payment gateway SDK): a billing stand-in that always
// answers unpaid. No payment can be taken here, so every transaction ends, on the main looper, in a
// TXN_FAILURE response for its order.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Payment not completed");
        if (order != null) {
            response.putString("MID", order.params.get("MID"));
            response.putString("ORDERID", order.params.get("ORDER_ID"));
            response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
