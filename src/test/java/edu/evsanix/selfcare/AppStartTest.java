/*
 * Launches the app through the manifest's launcher intent with StandIn in a different state for
 * each test, and checks where the splash screen leads. The outcomes are the tutorial with content
 * loaded into SQLite, an update dialog, a no-internet dialog, or the step screen reached after a
 * stored user is synced. Each test sets StandIn up with restartEmpty or stop before calling
 * launch, because the splash screen contacts the server as soon as it starts.
 */
package edu.evsanix.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** J1: the app starts the way a phone starts it, against the stand-in API server. */
public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartLoadsTheContentAndOpensTheTutorial() throws Exception {
        StandIn.restartEmpty();
        android.app.Activity splash = launch();
        assertEquals("v1.3.0(0)", ((android.widget.TextView) splash.findViewById(R.id.app_version)).getText().toString());
        Intent next = nextActivity(splash);
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(TutorialActivity.class, next).setup();
        // Opens the app's database read-only next to the app's own connection, and waits until the
        // step table has at least one row.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("selfcare.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        StandIn.idleUntil(() -> {
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM step", null)) {
                return c.moveToFirst() && c.getInt(0) > 0;
            }
        });
    }

    @Test
    public void anOldVersionShowsTheStandInsUpdateMessage() throws Exception {
        // StandIn is told to require 1.4.0, a newer version than the v1.3.0 the splash screen
        // shows.
        StandIn.restartEmpty("--require-version", "1.4.0");
        launch();
        assertEquals("Version 1.4.0 is required. Please update the app.", dialogMessage());
    }

    @Test
    public void withoutTheServerTheFirstStartSaysSo() throws Exception {
        StandIn.stop();
        launch();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.first_time_no_internet), dialogMessage());
    }

    @Test
    public void aStoredUserIsSyncedAndTakenToTheInitialStep() throws Exception {
        StandIn.restartEmpty();
        StandIn.post("NewUser/EN", "{\"firstName\":\"Sam\",\"lastName\":\"Lee\",\"email\":\"sam@example.org\","
                + "\"password\":\"secret1\",\"birthdayMonth\":\"3\",\"birthdayYear\":\"1990\",\"gender\":\"2\"}");
        nextActivity(launch());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_email, "sam@example.org");
        type(login, R.id.login_password, "secret1");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(CustomServerActivity.class.getName(), nextActivity(login).getComponent().getClassName());

        // a new process: the memory is empty, the device keeps its SQLite store
        application().data = new BaseData();
        // Empties the request log so that only the requests made by the second launch are checked.
        Files.writeString(Paths.get("target/standin.log"), "");
        Intent next = nextActivity(launch());
        assertEquals(CustomServerActivity.class.getName(), next.getComponent().getClassName());
        // The synced user is taken to the screen for step 100.
        assertEquals(100, next.getIntExtra("stepId", -1));
        String requests = Files.readString(Paths.get("target/standin.log"));
        // Each sync call must appear in the log; assertTrue's message names any call that is
        // missing.
        for (String call : new String[]{"PostLastStepsCompleted", "GetUpdatedAppData/EN", "GetAllGoals/ForUser/1000",
                "GetMostRecentUserResponses/ForUser/1000", "GetAllActivities/ForUser/EN/1000"}) {
            assertTrue(call, requests.contains(call));
        }
    }
}
