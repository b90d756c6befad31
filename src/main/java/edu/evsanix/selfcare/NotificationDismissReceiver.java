/*
 * Handles the "no" action or dismissal of a notification posted by NotificationReceiver. It
 * cancels that notification by its request-code tag and id, then may queue it again. If the
 * application has lost its base data, stored app data is reloaded first so the app constants used
 * below can be looked up. A missing noId stops after the cancel; five listed noIds are queued
 * again through the overload that takes a boolean, and any other noId is queued again only while
 * repeat iterations remain, each time with one fewer.
 */
package edu.evsanix.selfcare;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.utils.NotificationUtils;

public class NotificationDismissReceiver extends BroadcastReceiver {
    /**
     * Both fields are reassigned on every onReceive call.
     */
    Context context;
    BaseApplication application;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        application = (BaseApplication) context.getApplicationContext();
        if (application.hasNoBaseData()) {
            Log.d("NotificationDismiss", "app constants empty");
            StoreManager storeManager = new StoreManager(context.getContentResolver(), application.getAppSharedPreferences());
            storeManager.loadData();
            application.data.processAppData(storeManager.getAppDataResponse());
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int notificationId = intent.getIntExtra("notificationId", -1);
        long requestCode = intent.getLongExtra("requestCode", -1);
        int noId = intent.getIntExtra("noId", -1);
        int repeatIterationsRemaining = intent.getIntExtra("repeatIterationsRemaining", 0);

        // The tag is the request code as text, the same tag NotificationReceiver posted with, so
        // this cancels that exact notification; a missing request code gives the tag "-1".
        nm.cancel("" + requestCode, notificationId);

        if (noId == -1) {
            return;
        }

        // Past-due action step and goal notifications wait two interval units before repeating,
        // and all others wait one; for example, NOTIF_AS_PAST_DUE gives 2 *
        // INTERVAL_UNIT_IN_MILLIS.
        int numDays = 1;

        if (notificationId == application.data.getAppConstantInt("NOTIF_AS_PAST_DUE") || notificationId ==
                application.data.getAppConstantInt("NOTIF_GOAL_PAST_DUE")) {
            numDays = 2;
        }

        boolean schedule = false;
        // These noIds are queued again whatever the repeat count is, with schedule set to true.
        if (noId == application.data.getAppConstantInt("NOTIF_NO_AS_24_REMINDER")
                || noId == application.data.getAppConstantInt("NOTIF_7_CA_SATISFACTION_UNSCORED")
                || noId == application.data.getAppConstantInt("NOTIF_CREATE_GOAL_GEN_REMINDER")
                || noId == application.data.getAppConstantInt("NOTIF_ARCH_GOAL_START_NEW")
                || noId == application.data.getAppConstantInt("NOTIF_MAINT_GOAL_REMINDER")) {
            schedule = true;
            NotificationUtils.queueIntervalNotification(application, noId, requestCode, schedule);
        } else if (repeatIterationsRemaining > 0) {
            // Each step of numDays is two days long.
            NotificationUtils.queueIntervalNotification(application, noId, requestCode, numDays * NotificationUtils.INTERVAL_UNIT_IN_MILLIS, schedule, repeatIterationsRemaining -
                    1);
        }
    }
}
