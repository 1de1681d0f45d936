/*
 * Stand-in for Firebase instance ids (the push service cannot be had here): only what the app
 * calls.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    /**
     * Firebase's interface also has getId(), which this stub leaves out.
     */
    String getToken();
}
