// Stand-in for Firebase Messaging's RemoteMessage: a push message built from a Bundle of its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) data.put(key, (String) value);
        }
        return data;
    }
}
