// Stand-in for Firebase Functions' HttpsCallableResult: what a callable answered (never made here, as
// every call fails).
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
