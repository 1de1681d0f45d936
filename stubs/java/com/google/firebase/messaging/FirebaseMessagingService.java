/*
 * Stand-in for Firebase messaging (the push service cannot be had here): the service the app
 * extends. Nothing delivers messages to it but a direct call of onMessageReceived / onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Firebase's service returns a binder here; this stub returns null.
        return null;
    }
}
