/*
 * Robolectric tests of reminders and offline use. Queued reminders are read from the shadow
 * AlarmManager as the "notificationId" extra of each alarm's saved intent. Firing an alarm means
 * sending its PendingIntent, and the resulting notification and its Yes/Later actions are read
 * from the shadow NotificationManager. Other tests stop and restart the StandIn server, or wipe
 * the app's data, to cover offline start, later sync and login after data loss. The helpers queued
 * and alarmFor are the shared way to see and pick alarms.
 */
package edu.evsanix.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** J15, J16, J23: reminders and notifications; the local store, offline start and sync. */
public class ReminderSyncTest extends AppTestBase {

    /**
     * Set before each test by loggedIn.
     */
    Activity home;

    @Before
    public void loggedIn() throws Exception {
        home = samAtHome();
    }

    static ShadowAlarmManager alarms() {
        // Robolectric's shadow lists only alarms that are scheduled and not cancelled, so a
        // cancelled reminder drops out of queued().
        return shadowOf((AlarmManager) application().getSystemService(Context.ALARM_SERVICE));
    }

    static Intent alarmIntent(ShadowAlarmManager.ScheduledAlarm alarm) {
        // alarm.operation is the PendingIntent, and the saved intent is the one it wraps, which
        // carries the reminder's extras.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The notification ids of the queued reminders. */
    static List<Integer> queued() {
        // An alarm without the extra shows up as -1. Ids can repeat, and the order is the shadow's
        // schedule order.
        List<Integer> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            ids.add(alarmIntent(alarm).getIntExtra("notificationId", -1));
        }
        return ids;
    }

    static ShadowAlarmManager.ScheduledAlarm alarmFor(int notificationId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (alarmIntent(alarm).getIntExtra("notificationId", -1) == notificationId) {
                return alarm;
            }
        }
        // The message lists what is queued, so a failure shows which reminder is missing.
        throw new AssertionError("no reminder " + notificationId + " in " + queued());
    }

    @Test
    public void goalAndActionStepRemindersAreQueuedAndCancelled() throws Exception {
        Activity tracking = CoreAreaAndGoalTest.makeGoal(home);
        // containsAll lets other reminders be queued too; only these four must be.
        assertTrue(queued().toString(), queued().containsAll(List.of(106, 115, 116, 117)));
        tracking = CoreAreaAndGoalTest.addActionStep(tracking, "walk to work", 5);
        assertTrue(queued().toString(), queued().containsAll(List.of(108, 109, 110)));
        // Adding an action step takes 106 ("Plan your first step" below) out of the queue.
        assertFalse(queued().toString(), queued().contains(106));

        Activity editOrReport = AccountTest.tap(tracking, "walk to work");
        Activity report = AccountTest.tap(editOrReport, "Report");
        views(report, EditText.class).get(0).setText("done");
        tracking = AccountTest.tap(report, "Done");
        // Reporting the step done cancels 109; reporting the goal achieved then cancels 116.
        assertFalse(queued().toString(), queued().contains(109));
        AccountTest.tap(AccountTest.tap(tracking, "Report on my goal"), "I achieved it");
        assertFalse(queued().toString(), queued().contains(116));
    }

    @Test
    public void aFiredReminderShowsTheStandInsTextAndItsAnswersAct() throws Exception {
        CoreAreaAndGoalTest.makeGoal(home);
        // Sending the PendingIntent fires the reminder at once instead of waiting for its time.
        // The notification is built asynchronously, so the test waits for it.
        alarmFor(106).operation.send();
        NotificationManager manager = (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.idleUntil(() -> shadowOf(manager).getAllNotifications().size() > 0);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Plan your first step", shadowOf(shown).getContentText().toString());
        assertEquals("Set up an action step for your new goal.", shadowOf(shown).getBigText().toString());
        assertEquals("Yes", shown.actions[0].title.toString());
        // The code below relies on index 0 being Yes and index 1 being Later.
        assertEquals("Later", shown.actions[1].title.toString());

        // Follows the Yes action's intent; the screen it opens starts step 470.
        Activity answer = follow(shadowOf(shown.actions[0].actionIntent).getSavedIntent());
        // Yes on "plan your first step" opens the goal's own tracking
        assertEquals(470, nextActivity(answer).getIntExtra("stepId", -1));

        // 102 must be absent beforehand, so its later presence is caused by Later.
        assertFalse(queued().contains(102));
        shown.actions[1].actionIntent.send();
        StandIn.idleUntil(() -> shadowOf(manager).getAllNotifications().isEmpty());
        // No puts off the set-up reminder with the one-day follow-up
        assertTrue(queued().toString(), queued().contains(102));

        // two reminders with the same answers: Later on the second puts off that one alone
        alarmFor(106).operation.send();
        // Both notifications are shown together. Only the one reading "Goal due soon" gets Later,
        // and exactly one must stay.
        alarmFor(115).operation.send();
        StandIn.idleUntil(() -> shadowOf(manager).getAllNotifications().size() == 2);
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            if (shadowOf(each).getContentText().toString().equals("Goal due soon")) {
                each.actions[1].actionIntent.send();
            }
        }
        StandIn.idleUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals("Plan your first step", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void aReminderAnsweredOnceTheUserIsGoneAsksForALogin() throws Exception {
        CoreAreaAndGoalTest.makeGoal(home);
        alarmFor(106).operation.send();
        NotificationManager manager = (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.idleUntil(() -> shadowOf(manager).getAllNotifications().size() > 0);
        // Captures the Yes intent before the data is wiped; the intent is followed afterwards.
        Intent yes = shadowOf(shadowOf(manager).getAllNotifications().get(0).actions[0].actionIntent).getSavedIntent();

        // the phone restarts the app with its data gone, then the user answers Yes
        freshProcess();
        // Clears both the in-memory data and the local database, so the app knows no user when Yes
        // arrives.
        application().data = new BaseData();
        application().deleteDatabase("selfcare.db");
        Activity answer = follow(yes);
        assertEquals(LoginActivity.class.getName(), nextActivity(answer).getComponent().getClassName());
        // The answer opens LoginActivity and finishes its own screen.
        assertTrue(answer.isFinishing());
    }

    @Test
    public void leavingTheAppQueuesTheReminderForItsStateAndReturningClearsIt() throws Exception {
        sendAppToBackground();
        // no core area is rated yet
        assertEquals(Integer.valueOf(112), Integer.valueOf(alarmIntent(alarms().getNextScheduledAlarm()).getIntExtra("notificationId", -1)));
        bringAppBack();
        // Returning to the app cancels every queued reminder.
        assertTrue(queued().toString(), queued().isEmpty());
    }

    @Test
    public void withEveryAreaRatedAndTheGoalArchivedLeavingQueuesTheNewGoalReminder() throws Exception {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_item_seven_areas);
        // Rates all seven areas, makes a goal and archives it. Going to the background then must
        // queue 114 and not 113.
        Activity areas = CoreAreaAndGoalTest.rateAllSevenAreas(follow(nextActivity(home)));
        Activity tracking = CoreAreaAndGoalTest.makeGoal(areas);
        AccountTest.tap(AccountTest.tap(tracking, "Report on my goal"), "Archive it");
        sendAppToBackground();
        assertTrue(queued().toString(), queued().contains(114));
        assertFalse(queued().toString(), queued().contains(113));
    }

    @Test
    public void offlineTheAppStartsFromItsStoreAndSyncsWhenTheServerIsBack() throws Exception {
        // With the server down and the in-memory data empty, the launch can only be filled from
        // the local store: it reaches step 100 and greets Sam.
        StandIn.stop();
        freshProcess();
        application().data = new BaseData();
        Intent next = nextActivity(launch());
        assertEquals(100, next.getIntExtra("stepId", -1));
        Activity start = follow(next);
        withText(start, "Welcome Sam");

        Activity questions = AccountTest.tap(start, "Questions");
        views(questions, EditText.class).get(0).setText("written offline");
        Activity after = AccountTest.tap(questions, "Next");
        // StandIn.start does not clear the state file, unlike restartEmpty. A background and
        // foreground cycle plus the network check let the app sync, and the test waits until block
        // 20201 on the server holds the offline text.
        StandIn.start();
        sendAppToBackground();
        Activity back = bringAppBack();
        StandIn.idleUntil(() -> application().hadNetworkConnection());
        AccountTest.tap(back, "Home");
        StandIn.idleUntil(() -> {
            try {
                com.google.gson.JsonObject stored = FlowTest.storedResponse(20201);
                return stored != null && stored.get("responseText").getAsString().equals("written offline");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void withoutTheServerTheNextScreenSaysSoOnce() throws Exception {
        // With the server stopped, the first navigation shows the no_internet dialog. Resetting
        // ShadowDialog means the null check below sees only dialogs shown afterwards, proving the
        // message appears once.
        StandIn.stop();
        Activity about = AccountTest.tap(home, "About");
        Activity next = AccountTest.tap(about, "Back to home");
        assertEquals(application().getString(R.string.no_internet), dialogMessage());
        org.robolectric.shadows.ShadowDialog.reset();
        AccountTest.tap(next, "About");
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
