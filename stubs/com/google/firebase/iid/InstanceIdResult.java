// Stand-in for Firebase Instance ID's InstanceIdResult: the token this app instance gets messages by.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
