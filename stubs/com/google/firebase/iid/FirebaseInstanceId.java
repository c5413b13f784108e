// Stand-in for FirebaseInstanceId: gives this app instance one random messaging token for the process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * A new token is made at each process start, whereas Firebase keeps an instance's token across
     * app restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
