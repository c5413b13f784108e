/*
 * Turns incoming Firebase data messages into a system notification that opens the splash screen.
 * onMessageReceived reads title, body, type and image URL from the data map and does nothing while
 * ChatActivity has a live instance. Otherwise it asks handleNotificationType for a PendingIntent
 * and hands that to sendNotificationBackground, which builds and posts the notification. The image
 * is fetched synchronously with Glide on the thread that delivers the message, so posting waits
 * for the download to end.
 */
package com.app.appoaholic.speakenglish.app.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.ExecutionException;

public class FcmListenerService extends FirebaseMessagingService {

    public FcmListenerService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        System.out.println("FCM Called ===1" + remoteMessage.getData());

        if (remoteMessage.getData() != null) {

            // Skip the notification while the chat screen is open
            if (ChatActivity.instance == null) {
                PendingIntent resultPendingIntent = null;
                String bodyStr = remoteMessage.getData().get("body"); //get intent body
                String titleStr = remoteMessage.getData().get("title"); //get intent title
                String intentType = remoteMessage.getData().get("notification_type"); //get notification type
                String imageUrl = remoteMessage.getData().get("image_url"); //get intent image url

                resultPendingIntent = handleNotificationType(intentType, titleStr, bodyStr, imageUrl);
                if (resultPendingIntent != null) {
                    // Only a missing type or type 1 drops the image; type 2 and any other value
                    // keep imageUrl, so a picture is shown whenever one was sent with them.
                    if (intentType == null || intentType.equalsIgnoreCase("1")) {
                        imageUrl = null;
                    }
                    sendNotificationBackground(bodyStr, titleStr, imageUrl, resultPendingIntent);
                }
            }

        }

    }

    /**
     * Builds the tap intent, and every branch targets SplashScreen. Type 2 is the only case that
     * passes the image URL on; type 1 and unknown values pass title and body; a null type adds
     * neither extras nor CLEAR_TOP.
     */
    private PendingIntent handleNotificationType(String type, String title, String body, String imageUrl) {
        Intent resultIntent = null;

        // Null is handled before the switch because switching on a null String throws
        // NullPointerException.
        if (type == null) {

            resultIntent = new Intent(this, SplashScreen.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            switch (type) {

                case "1":
                    resultIntent = new Intent(this, SplashScreen.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("notificationTitle", title);
                    resultIntent.putExtra("notificationBody", body);
                    break;

                case "2":
                    resultIntent = new Intent(this, SplashScreen.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("notificationTitle", title);
                    resultIntent.putExtra("notificationBody", body);
                    resultIntent.putExtra("notificationImageUrl", imageUrl);
                    break;

                default:

                    resultIntent = new Intent(this, SplashScreen.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("notificationTitle", title);
                    resultIntent.putExtra("notificationBody", body);
            }
        }

        // A unique action per call makes each intent differ under Intent.filterEquals. With
        // request code 0, each notification therefore gets its own PendingIntent instead of
        // FLAG_UPDATE_CURRENT rewriting the extras of an earlier one.
        resultIntent.setAction(Long.toString(System.currentTimeMillis()));

        return PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    private void sendNotificationBackground(final String messageBody, final String title, final String imageUrl, PendingIntent resultPendingIntent) {

        final NotificationCompat.Builder notificationBuilder;

        // From Android O onward notifications need a channel, so the builder is tied to
        // channel_all there; older versions use the channel-less constructor.
        if (Utils.getCurrentAPILevel() < Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(this);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this, "channel_all");
        }
        // Below Lollipop the launcher mipmap is the small icon; from Lollipop on, the app_icon
        // drawable is used and tinted with colorPrimary.
        if (Utils.getCurrentAPILevel() < Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        }

        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id: every notification posted here replaces the one before it, so only the latest
        // message stays visible.
        int notification_id = 99;

        System.out.println("Notification ID == " + notification_id);
        notificationBuilder.setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody)).setContentText(messageBody)
                .setAutoCancel(true).setContentIntent(resultPendingIntent);

        if (imageUrl != null) {


            try {
                // get() blocks until Glide has decoded the full-size bitmap or failed; this
                // blocking call works here because FirebaseMessagingService calls
                // onMessageReceived off the main thread.
                Bitmap bmp = Glide.with(getApplicationContext()).asBitmap().load(imageUrl).
                        skipMemoryCache(false).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                // BigPictureStyle replaces the BigTextStyle set above, so the expanded view shows
                // the image rather than the full text.
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bmp));
            } catch (InterruptedException | ExecutionException e) {
                // Image could not be loaded; post the text-only notification
            } finally {

                // Because this sits in finally, the notify runs whether or not the bitmap arrived,
                // and in the failure case the builder still carries the big-text style.
                Notification notification = notificationBuilder.build();

                if (notificationManager != null)
                    notificationManager.notify(notification_id,
                            notification);
            }

        } else {

            Notification notification = notificationBuilder.build();

            if (notificationManager != null)
                notificationManager.notify(notification_id,
                        notification);

        }
    }

}
