/*
 * Stand-in for Firebase instance ids (the push service cannot be had here): it hands out one
 * token made on this device for the life of the process, as a device token for the app's own
 * servers.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    /**
     * Needs no FirebaseApp here; Firebase throws while the default app is uninitialised.
     */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<InstanceIdResult>(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        }, null);
    }
}
