/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which is not served.
 * No Firebase app is set up in this build, so getInstance() fails as the SDK does then.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {
    public static FirebaseInstanceId getInstance() {
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
    }

    public Task<InstanceIdResult> getInstanceId() {
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
    }
}
