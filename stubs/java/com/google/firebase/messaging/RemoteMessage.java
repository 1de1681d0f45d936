/*
 * Stand-in for Firebase messaging (the push service cannot be had here): a push message read
 * from the Bundle it arrives in. Keys "gcm.notification.title", "gcm.notification.body" and
 * "gcm.notification.image" make its notification part; "from" is the sender; every other key
 * is data.
 */
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Only gcm.notification.* keys and from are dropped here; Firebase's getData also
            // leaves out every other gcm.* and google.* key, message_type and collapse_key.
            if (!key.startsWith(NOTIFICATION) && !key.equals("from")) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle.getString(NOTIFICATION + "title") == null && bundle.getString(NOTIFICATION + "body") == null) {
            return null;
        }
        return new Notification();
    }

    public class Notification {

        public String getTitle() {
            return bundle.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION + "body");
        }

        public Uri getImageUrl() {
            String image = bundle.getString(NOTIFICATION + "image");
            return image == null ? null : Uri.parse(image);
        }
    }
}
