// Stand-in for Firebase Functions' HttpsCallableReference: calling it fails, as no function backend exists.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return Tasks.forException(new Exception("No backend serves the callable function " + name));
    }
}
