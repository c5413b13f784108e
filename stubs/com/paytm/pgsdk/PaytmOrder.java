// Stand-in for Paytm's com.paytm.pgsdk.PaytmOrder (payment SDK): the order's parameters (MID, ORDER_ID,
// TXN_AMOUNT, CHECKSUMHASH, ...).
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    final Map<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
