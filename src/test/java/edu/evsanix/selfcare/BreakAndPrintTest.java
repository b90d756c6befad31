/*
 * Checks two flows that start from Sam at home. The break flow, opened from the home menu, must
 * store the chosen end time and schedule a reminder alarm. Printing a goal must first request
 * storage permission and then write a PDF containing the goal's text to the Downloads folder.
 */
package edu.evsanix.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.DatePicker;
import android.widget.TimePicker;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Calendar;

/** J14, J21: taking a break; printing a goal. */
public class BreakAndPrintTest extends AppTestBase {

    Activity home;

    @Before
    public void loggedIn() throws Exception {
        home = samAtHome();
    }

    @Test
    public void aBreakEndsWithAReminder() throws Exception {
        shadowOf(home).clickMenuItem(R.id.action_break);
        Activity breakPage = follow(nextActivity(home));
        // The break menu item opens the screen for step 130.
        assertEquals(130, breakPage.getIntent().getIntExtra("stepId", -1));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        // The end date is set two days ahead, and the time is set to 15:30 through the pickers.
        views(breakPage, DatePicker.class).get(0).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
                end.get(Calendar.DAY_OF_MONTH));
        views(breakPage, TimePicker.class).get(0).setHour(15);
        views(breakPage, TimePicker.class).get(0).setMinute(30);
        AccountTest.tap(breakPage, "Start my break");

        end.set(Calendar.HOUR_OF_DAY, 15);
        end.set(Calendar.MINUTE, 30);
        // Only whole minutes are compared, because end still carries the seconds and milliseconds
        // taken from now, which the pickers cannot set.
        assertEquals(end.getTimeInMillis() / 60000, application().data.breakTime / 60000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The pending intent of the next scheduled alarm must carry notification id 105.
        assertEquals(105, shadowOf(alarm.operation).getSavedIntent().getIntExtra("notificationId", -1));
    }

    @Test
    public void printingAGoalAsksForStorageThenPrintsTheStandInsPdf() throws Exception {
        Activity tracking = CoreAreaAndGoalTest.makeGoalWithActionStep(home);
        // Waits until the goal has its StandIn id, since goalId stays -1 until the post returns.
        StandIn.idleUntil(() -> application().data.goals.get(0).goalId != -1);
        withText(tracking, "Print my goal").performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(tracking).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(tracking).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the permission result by hand, with request code 2 and a granted result, as the
        // system would after the user allows it.
        tracking.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                application().getString(R.string.app_name) + ".pdf");
        // Waits until the downloaded file has content before loading it.
        StandIn.idleUntil(() -> pdf.length() > 0);
        try (PDDocument document = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text, text.contains("walk every day"));
        }
    }
}
