/*
 * Schedules and cancels reminder alarms for notifications held in the application's data. A
 * notification is looked up by id, and its texts and answer ids go into a broadcast intent for
 * NotificationReceiver. The intent is wrapped in a PendingIntent and handed to AlarmManager on the
 * elapsed-realtime clock. Calendar times are turned into a delay from now before scheduling.
 * Cancelling rebuilds an intent with the same data URI and request code, which is what lets
 * AlarmManager find the earlier alarm. cancelAllNotifications does this for every notification
 * against every goal and action-step id.
 */
package edu.evsanix.selfcare.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import edu.evsanix.selfcare.BaseApplication;
import edu.evsanix.selfcare.CustomServerActivity;
import edu.evsanix.selfcare.NotificationReceiver;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.network.model.IHSCGoalActionStep;
import edu.evsanix.selfcare.network.model.NagNotification;

import java.util.Calendar;

/**
 * Class that utilizes Android AlarmManager to schedule notifications based on specific times.
 * Pending intent's with {@link PendingIntent#FLAG_UPDATE_CURRENT} are used,
 * so that repeated notifications don't generate multiple pending intents.
 */
public class NotificationUtils {
    /**
     * Two days in milliseconds. The four-argument queueIntervalNotification doubles it, giving a
     * four-day delay.
     */
    public static final long INTERVAL_UNIT_IN_MILLIS = 2 * AlarmManager.INTERVAL_DAY;
    public static final String REQUEST_CODE = "requestCode";
    public static final String REPEAT_ITERATIONS_REMAINING = "repeatIterationsRemaining";

    /**
     * Only logs a warning. The callers go on to use the application, so a null still fails at that
     * later use.
     */
    private static void checkApplication(BaseApplication application) {
        if (application == null) {
            Log.w("NotificationUtils", "Application object null");
        }
    }

    /**
     * Schedules this notification once at the given calendar time
     *
     * @return the notification if scheduled, null otherwise
     */
    public static NagNotification queueCalendarNotification(BaseApplication application, int PNW_DETAIL_ID,
                                                            long requestCode, long calendarTime) {
        return queueMaxRepeatedCalendarNotification(application, PNW_DETAIL_ID, requestCode, calendarTime, 0);
    }

    /**
     * Turns the wall-clock time into a delay from now. A time already past gives a negative delay,
     * so the trigger lies in the past, and AlarmManager fires such alarms right away.
     */
    public static NagNotification queueMaxRepeatedCalendarNotification(BaseApplication application, int PNW_DETAIL_ID,
                                                                       long requestCode, long calendarTime, int repeatIterationsRemaining) {

        return queueIntervalNotification(application, PNW_DETAIL_ID, requestCode,
                calendarTime - System.currentTimeMillis(), false, repeatIterationsRemaining);
    }

    /**
     * Delays by INTERVAL_UNIT_IN_MILLIS * 2, four days. When the alarm repeats, the period is also
     * four days.
     */
    public static NagNotification queueIntervalNotification(BaseApplication application, int PNW_DETAIL_ID,
                                                            long requestCode, boolean isRepeatedNotification) {
        return queueIntervalNotification(application, PNW_DETAIL_ID, requestCode,
                INTERVAL_UNIT_IN_MILLIS * 2, isRepeatedNotification, 0);
    }

    /**
     * A "Nag" is a reschedule.
     *
     * @return the notification if scheduled, null otherwise
     */
    public static NagNotification queueIntervalNotification(BaseApplication application, int PNW_DETAIL_ID,
                                                            long requestCode, long intervalInMillis,
                                                            boolean repeat, int repeatIterationsRemaining) {

        checkApplication(application);
        NagNotification pnwDetail = getNotification(application, PNW_DETAIL_ID);

        // An id missing from the notification map schedules nothing, and null is returned.
        if (pnwDetail != null) {
            // The alarm runs on elapsed realtime, which wall-clock changes do not move. The
            // wall-clock value below is used only for the log line.
            long elapsedTime = SystemClock.elapsedRealtime() + intervalInMillis;
            long proposedScheduleTime = System.currentTimeMillis() + intervalInMillis;

            PendingIntent pendingIntent = createNotificationIntent(application, pnwDetail,
                    requestCode, repeatIterationsRemaining);

            AlarmManager alarmMgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // A repeating alarm uses the interval both as the first delay and as the period. The
            // remaining-iterations count is only carried as an intent extra and is not enforced
            // here.
            if (repeat) {
                String extraInfo = "repeating(at " + intervalInMillis + " millis) interval";
                logAlarm(proposedScheduleTime, PNW_DETAIL_ID, repeatIterationsRemaining, extraInfo);
                alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedTime,
                        intervalInMillis, pendingIntent);
            } else {
                logAlarm(proposedScheduleTime, PNW_DETAIL_ID, repeatIterationsRemaining, "calendar");
                // From KitKat on, set() may be deferred by the system, so setExact keeps the
                // one-shot time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmMgr.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedTime, pendingIntent);
                } else {
                    alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedTime, pendingIntent);
                }
            }
        }

        return pnwDetail;
    }

    private static void logAlarm(long proposedScheduleTime, int PNW_DETAIL_ID,
                                 int repeatIterationsRemaining, String message) {

        Calendar proposedCalendar = Calendar.getInstance();
        proposedCalendar.setTimeInMillis(proposedScheduleTime);

        String logMessage = "Scheduling " + message + " alarm  with remaining repeat iterations:" +
                repeatIterationsRemaining + " for notificationId: " + PNW_DETAIL_ID + " @" +
                DateUtils.LOCAL_TIMESTAMP_FORMAT.format(proposedCalendar.getTime());

        Log.d("NotificationUtils", logMessage);
    }

    /**
     * Returns null when no notification has this id, which callers treat as "not scheduled".
     */
    private static NagNotification getNotification(BaseApplication application, int PNW_DETAIL_ID) {
        checkApplication(application);
        return application.data.notifications.get(PNW_DETAIL_ID);
    }

    public static PendingIntent createNotificationIntent(BaseApplication application,
                                                         NagNotification pnwDetail,
                                                         long requestCode,
                                                         int maxRepeatIterations) {

        return createNotificationIntent(application, pnwDetail, requestCode, maxRepeatIterations,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent createNotificationIntent(BaseApplication application, NagNotification pnwDetail,
                                                          long requestCode, int maxRepeatIterations, int pendingIntentUpdateFlags) {
        checkApplication(application);
        Intent notificationIntent = new Intent(application.getApplicationContext(), NotificationReceiver.class);

        // With no notification, -1 becomes the id part of the data URI. The intent then carries
        // only the request code.
        int notificationId = -1;
        if (pnwDetail != null) {
            notificationId = pnwDetail.getId();
            notificationIntent.putExtra("shortText", CustomServerActivity.replaceStringContent(application, pnwDetail.shortText));
            notificationIntent.putExtra("longText", CustomServerActivity.replaceStringContent(application, pnwDetail.longText));
            notificationIntent.putExtra("noText", pnwDetail.noText);
            notificationIntent.putExtra("yesText", pnwDetail.yesText);
            notificationIntent.putExtra("noId", pnwDetail.noId);
            notificationIntent.putExtra("notificationId", pnwDetail.id);

            // A yesId of -1 means none is set, and the user's last step is used instead.
            int yesId = pnwDetail.yesId != -1 ? pnwDetail.yesId : application.data.IHSCUser.lastStep;
            notificationIntent.putExtra("yesId", yesId);
            notificationIntent.putExtra(REPEAT_ITERATIONS_REMAINING, maxRepeatIterations);
        }
        notificationIntent.putExtra(REQUEST_CODE, requestCode);
        // Intents that differ only in extras count as equal, so the data URI built from
        // notification id and request code keeps a separate alarm for each pair. The long request
        // code is cast to int here and for getBroadcast below.
        notificationIntent.setData(NagNotification.getNotificationIdentifier(notificationId, (int) requestCode));
        Log.d("NotificationUtils", "Creating pending intent with uri " + notificationIntent.getDataString());

        return PendingIntent.getBroadcast(application.getApplicationContext(), (int) requestCode, notificationIntent, pendingIntentUpdateFlags);
    }

    public static void cancelNotification(BaseApplication application, NagNotification pnwDetail, long requestCode) {

        Log.d("NotificationUtils", "cancelling notification");

        checkApplication(application);
        // Cancelling needs a matching component, data URI, request code and the flags the alarm
        // was queued with. Extras are ignored by matching, so the repeat count of 0 does not
        // matter.
        PendingIntent intent = createNotificationIntent(application, pnwDetail, requestCode, 0,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intent);
    }

    public static void cancelNotification(BaseApplication application, int PNW_DETAIL_ID, long requestCode) {
        // A missing id passes null on, which targets the intent with id -1 rather than a real
        // notification.
        cancelNotification(application, getNotification(application, PNW_DETAIL_ID), requestCode);
    }

    /**
     * Matches the intent built with no notification and request code 0, that is id -1 and code 0.
     */
    public static void cancelClearOnLaunchNotifications(BaseApplication application) {
        cancelNotification(application, null, 0);
    }

    public static void cancelAllNotifications(BaseApplication application) {
        Log.d("NotificationUtils", "Canceling all notifications");

        cancelClearOnLaunchNotifications(application);

        // Each goal id and each action-step id is tried as a request code for every notification.
        // For example 3 notifications and 2 goals with 4 steps each make 3 × (2 + 8) = 30
        // cancellations, after the one above.
        int n = application.data.notifications.size();
        for (int i = 0; i < n; i++) {
            for (IHSCGoal g : application.data.goals) {
                cancelNotification(application, application.data.notifications.valueAt(i), g._goalId);
                for (IHSCGoalActionStep gs : g.getActionSteps()) {
                    cancelNotification(application, application.data.notifications.valueAt(i), gs._id);
                }
            }
        }

        Log.d("NotificationUtils", "Notifications canceled.");
    }
}
