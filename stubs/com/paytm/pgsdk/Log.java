// Stand-in for Paytm's com.paytm.pgsdk.Log (payment SDK): its debug log, written to the Android log.
package com.paytm.pgsdk;

public class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
