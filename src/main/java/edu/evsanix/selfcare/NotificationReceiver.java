/*
 * Builds and posts a notification from the extras of the broadcast that fired. Its yes action
 * opens NotificationYesActionActivity and its no action broadcasts to NotificationDismissReceiver.
 * Both actions carry the notification id and request code forward, and the notification is posted
 * with the request code as its tag and the notificationId extra as its id, which is the pair both
 * handlers use to cancel it. On Android O and newer, the channel is created before posting;
 * otherwise the two branches build the same notification.
 */
package edu.evsanix.selfcare;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import edu.evsanix.selfcare.network.model.NagNotification;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * The same "notificationId" key is read by both the yes and no handlers.
     */
    private String NOTIFICATION_ID = "notificationId";
    /**
     * Serves as both the channel id and its visible name.
     */
    private String CHANNEL_ID = "selfcareId";

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context, intent);
    }

    public void showNotification(Context context, Intent intent) {
        String message = intent.getStringExtra("shortText");
        String title = intent.getStringExtra("noText");
        String positiveResponse = intent.getStringExtra("yesText");
        String subtext = intent.getStringExtra("longText");
        // The request code becomes the notification tag and, cast to int, part of each action's
        // data URI.
        long uniqueId = intent.getLongExtra("requestCode", -1);
        int notificationIdForNotificationStyle = intent.getIntExtra("noId", -1);
        int stepId = intent.getIntExtra("yesId", -1);
        // A missing value forwards -1, and the dismiss receiver repeats only while this count is
        // above 0.
        int repeatIterationsRemaining = intent.getIntExtra("repeatIterationsRemaining", -1);

        int resourceId = intent.getIntExtra(NOTIFICATION_ID, -1);
        // The no intent carries noId, the notification id, the request code and the remaining
        // repeats, which are all the values the dismiss receiver reads.
        Intent negativePressIntent = new Intent(context, NotificationDismissReceiver.class);
        negativePressIntent.putExtra("noId", notificationIdForNotificationStyle);
        negativePressIntent.putExtra(NOTIFICATION_ID, resourceId);
        negativePressIntent.putExtra("requestCode", uniqueId);
        negativePressIntent.putExtra("repeatIterationsRemaining", repeatIterationsRemaining);
        // PendingIntents are matched on action, data and request code, not extras. The data URI
        // holds the notification id and request code, so each notification keeps its own extras.
        negativePressIntent.setAction(title);
        negativePressIntent.setData(NagNotification.getNotificationIdentifier(resourceId, (int) uniqueId));
        // Every no intent uses request code 0, so telling them apart rests on the action and data
        // URI set above.
        PendingIntent pendingNegativePressIntent = PendingIntent.getBroadcast(context, 0,
                negativePressIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent positivePressIntent = new Intent(context, NotificationYesActionActivity.class);
        positivePressIntent.putExtra("stepId", stepId);
        positivePressIntent.putExtra(NOTIFICATION_ID, resourceId);
        positivePressIntent.putExtra("requestCode", uniqueId);
        // The yes label doubles as the intent action.
        positivePressIntent.setAction(positiveResponse);
        positivePressIntent.setData(NagNotification.getNotificationIdentifier(resourceId, (int) uniqueId));
        // The yes PendingIntent uses resourceId as its request code, the yes label as its action
        // and the same data URI as the no intent.
        PendingIntent pendingPositivePressIntent = PendingIntent.getActivity(context, resourceId,
                positivePressIntent, PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("description");

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Alert")
                    .setContentText(message)
                    .setDefaults(16)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(subtext))
                    .addAction(0, positiveResponse, pendingPositivePressIntent)
                    .addAction(0, title, pendingNegativePressIntent)
                    .setOngoing(false)
                    .setAutoCancel(true);

            Notification notification = mBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // notify below builds the notification again after the content and delete intents are
            // set. As a result, tapping the body acts as yes, and swiping it away acts as no.
            mBuilder.setContentIntent(pendingPositivePressIntent);
            mBuilder.setDeleteIntent(pendingNegativePressIntent);
            NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must exist before notify on O and newer; creating it again with the same
            // id does not add a second channel.
            notifManager.createNotificationChannel(notificationChannel);
            // The tag and id together form the key that the yes and no handlers pass to cancel.
            notifManager.notify("" + uniqueId, resourceId, mBuilder.build());
        } else {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Alert")
                    .setContentText(message)
                    .setDefaults(16)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(subtext))
                    .addAction(0, positiveResponse, pendingPositivePressIntent)
                    .addAction(0, title, pendingNegativePressIntent)
                    .setOngoing(false)
                    .setAutoCancel(true);

            Notification notification = mBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            mBuilder.setContentIntent(pendingPositivePressIntent);
            mBuilder.setDeleteIntent(pendingNegativePressIntent);
            NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posts with the same tag-and-id key as the O branch.
            notifManager.notify("" + uniqueId, resourceId, mBuilder.build());
        }
    }
}
