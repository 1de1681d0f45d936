/*
 * Turns each incoming push message into a system notification, and stores each refreshed device
 * token. onMessageReceived picks the activity to open from the data payload and wraps it in a
 * one-shot PendingIntent. It fills the notification from the notification payload, adds a
 * downloaded picture when one is named, and on Android O or later registers the channel before
 * posting. onNewToken saves the token to preferences under "device_token" and then hands it to
 * sendRegistrationToServer. getBitmapfromUrl does the blocking image fetch that the picture style
 * needs.
 */
package com.pelriria.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.NotificationActivity;
import com.pelriria.general.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static final String default_notification_channel_id = "default" ;
    public static final String NOTIFICATION_CHANNEL_ID = "10001" ;

    public MyFirebaseMessagingService() {
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "From: " + remoteMessage.getData());
        Log.e(TAG, "Notification: " + (remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null));

        // An "image-url" entry in the data map is null when the key is absent; when present it
        // takes precedence over the notification's own image URL further down.
        String imageUrl = remoteMessage.getData().get("image-url");

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody() + " " + remoteMessage.getNotification().getTitle());
        }

        Map<String, String> data = remoteMessage.getData();
        // The data map is copied into a JSONObject so the "expro" value can be read with
        // getString, which throws when no usable value is found under that key.
        JSONObject dataJson = new JSONObject(data);

        Intent intent;
        // Messages carrying an "expro" key open NotificationActivity with that value as the
        // "expro" extra. Any other message, or a failure reading the value, opens SplashActivity
        // with no extras.
        if (remoteMessage.getData().containsKey("expro")) {
            try {
                intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("expro", dataJson.getString("expro"));
            } catch (Exception e) {
                intent = new Intent(this, SplashActivity.class);
                e.printStackTrace();
            }
        } else {
            intent = new Intent(this, SplashActivity.class);
        }

        // FLAG_ONE_SHOT lets this PendingIntent fire only once. The request code is the current
        // time, so each notification gets its own PendingIntent and keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The id is the current time cast to int, so notifications posted in different
        // milliseconds get different ids and do not replace each other in the shade.
        int NOTIFICATION_ID = (int) System.currentTimeMillis();
        // This URI is used only as the channel sound on Android O and later. The builder's own
        // sound, which is what counts below O, is Settings.System.DEFAULT_NOTIFICATION_URI.
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Title and body go through Html.fromHtml below, so markup sent in the message is
        // rendered, not shown as text. A message with only data has neither.
        String title = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;
        String body = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;

        // The builder starts with the long-text style, which gets the raw body, while the
        // collapsed content text gets the HTML-rendered body. PRIORITY_MAX matters below Android
        // O, where no channel sets importance.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getResources().getString(R.string.default_notification_channel_id))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true)
                        .setContentTitle(title == null ? null : Html.fromHtml(title))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(body))
                        .setContentText(body == null ? null : Html.fromHtml(body))
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(pendingIntent);

         /*Set if notification messages comes with imageUrl*/
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getImageUrl() != null) {
            // A picture is fetched only when the notification payload itself names an image, and
            // even then the data "image-url" wins. If the download fails the bitmap is null, but
            // the picture style still replaces the text style.
            Bitmap bitmap = getBitmapfromUrl(imageUrl != null ? imageUrl : remoteMessage.getNotification().getImageUrl().toString());
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)	/*Notification with Image*/
                    .bigLargeIcon(null))
                    .setLargeIcon(bitmap);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // The channel uses the same resource id the builder was created with, so posted
            // notifications land in it. Once a channel with that id exists, the system keeps its
            // existing sound and importance instead of applying the values passed here.
            NotificationChannel channel = new NotificationChannel(getResources().getString(R.string.default_notification_channel_id),
                    getResources().getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);

            channel.setSound(notificationUri, audioAttributes);
            notificationBuilder.setChannelId(getResources().getString(R.string.default_notification_channel_id));
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "Refreshed token: " + token);
        // The token is stored under the key "device_token" before sendRegistrationToServer runs;
        // that method has an empty body.
        Constants_Storage.savePreferences(getApplicationContext(), "device_token", token);
        sendRegistrationToServer(token);
    }

    /**
     * Placeholder for sending the token to a server; currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }

    /**
     * Opens an HTTP connection to imageUrl and decodes the response stream into a Bitmap on the
     * calling thread. Any exception, including a malformed URL, is logged and turned into a null
     * return. BitmapFactory.decodeStream also returns null when the bytes are not an image, so
     * callers must accept null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Log.e("awesome", "Error in getting notification image: " + e.getLocalizedMessage());
            return null;
        }
    }
}
