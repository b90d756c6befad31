package edu.evsanix.selfcare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import edu.evsanix.selfcare.data.database.DbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Each test is a fresh install on a fresh device; helpers drive the screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshProcess() throws Exception {
        // the app keeps its database helper in a static; a new process starts without one
        Field instance = DbHelper.class.getDeclaredField("dbInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopStandIn() throws Exception {
        StandIn.stop();
    }

    static BaseApplication application() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    static Activity launch() {
        Intent launch = application().getPackageManager().getLaunchIntentForPackage("edu.evsanix.selfcare");
        return Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
    }

    /** Waits for the screen to start another one and returns that intent. */
    static Intent nextActivity(Activity from) throws InterruptedException {
        StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen the intent names, as the system would. */
    static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String dialogMessage() throws InterruptedException {
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
