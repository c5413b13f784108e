// Stand-in for FirebaseMessagingService: the service a push message is handed to through
// onMessageReceived (off the main thread, as the real one is). Nothing here sends messages; a sender
// calls onMessageReceived on the running service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
