package edu.evsanix.selfcare;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import edu.evsanix.selfcare.network.external.HttpConnection;
import edu.evsanix.selfcare.network.model.CoreArea;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.utils.NotificationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Calendar;
import java.util.ConcurrentModificationException;

import me.dozen.dpreference.DPreference;

public class BaseApplication extends Application {

    public static final String apiServerURL = System.getProperty("selfcare.apiServerURL", "https://server.example/api/");
    public static final String API_STATUS = "appAPI/Status";
    public static final String SERVER_ALIVE = "ALIVE";
    public static final boolean LOCAL_SSL = false;

    public BaseData data;
    private static BaseApplication instance;
    final String FILE_NAME = "cache";

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run.
        instance = this;
        Log.d("BaseApplication", "BaseApplication.onCreate()");
        // data starts empty here. The cache file is not read on startup.
        if (data == null) {
            data = new BaseData();
        }
        registerActivityLifecycleCallbacks(new LifeCycleHandler());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            private int numStarted = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("BaseApplication", "numStartedCount=" + numStarted);
                Log.d("BaseApplication", "onActivityStarted:" + activity.getLocalClassName());

                // The counter tracks activities started but not yet stopped. Startup runs only on
                // the 0 to 1 change, so moving between screens does not rerun it, because Android
                // starts the next activity before it stops the previous one.
                if (numStarted == 0) {
                    startUpOperations();
                }

                numStarted++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

                // Reaching zero means no activity is visible, so the state notification is queued
                // only when the app goes to the background.
                numStarted--;
                Log.d("BaseApplication", "numStartedCount=" + numStarted);

                if (numStarted == 0) {
                    closeOperations();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /*
    Retrieve self as singleton
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    // Preference Manager
    public DPreference getAppSharedPreferences() {
        // Each call builds a new DPreference.
        return new DPreference(getApplicationContext(), getString(R.string.app_context));
    }

    //============== DATA START =====================================================================

    /**
     * Read object from cache file
     */
    Object readData(String filename) {
        Log.d("BaseApplication", "readData()");
        // This returns null if the file is missing, empty, unreadable or of an unknown class.
        // Callers must handle null.
        Object cache = null;
        try {
            File file = new File(getFilesDir(), filename);
            if (file.exists() || file.createNewFile()) {
                try (FileInputStream fis = openFileInput(filename);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    cache = ois.readObject();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("BaseApplication", filename + " not found");
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            Log.e("BaseApplication", filename + " input stream corrupted");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("BaseApplication", "I/O error in reading " + filename);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cache;
    }

    BaseData readCache() {
        // This is null whenever readData fails. If the file holds any other type, the cast throws
        // ClassCastException.
        return (BaseData) readData(FILE_NAME);
    }

    void writeCache() {
        writeData(FILE_NAME, data);
    }

    /**
     * Write Object to Cache file
     */
    void writeData(final String filename, final Object data) {
        Log.d("BaseApplication", "BaseApplication.writeData()");
        // Writing happens on a background thread, so this method returns before the file is
        // written. Errors are only logged and never reach the caller.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // MODE_PRIVATE replaces any earlier contents of the file.
                    try (FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE);
                         ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                        oos.writeObject(data);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e("BaseApplication", filename + " not found");
                } catch (StreamCorruptedException e) {
                    e.printStackTrace();
                    Log.e("BaseApplication", filename + " output stream corrupted");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("BaseApplication", "I/O error in writing " + filename);
                } catch (ConcurrentModificationException e) {
                    //Ignored: the data changed while it was being written
                }

            }
        });
    }

    //================ NOTIFICATION ================================================================

    //Queue the notification for the user's current app state.
    //Archived-goal and maintenance reminders start after 3 days, all others after 1 day.
    public void createAppStateChangeNotification() {
        if (data == null) return;

        if (data.IHSCUser.getUserId() == -1) return; //No user ID, no notifications

        // breakTime is compared in epoch milliseconds. Nothing is queued until the current time
        // passes it.
        if (data.breakTime >= Calendar.getInstance().getTimeInMillis()) return; //wait for break to be over

        int notificationstate = getAppStateChangeNotificationId();

        Calendar calendar = Calendar.getInstance();

        // The delay is added to the current time. For example, 9:00 on the 30th plus 3 days gives
        // 9:00 on the 2nd or 3rd of the next month, because Calendar rolls the month over.
        if (notificationstate == data.getAppConstantInt("NOTIF_ARCH_GOAL_START_NEW")
            || notificationstate == data.getAppConstantInt("NOTIF_MAINT_GOAL_REMINDER"))

        {
            calendar.add(Calendar.DAY_OF_MONTH, 3); //Increase notification delay
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 1); //Increase notification delay
        }

        //General reminder repeats by calendar, all others every 2 days
        if (notificationstate == data.getAppConstantInt("NOTIF_GENERAL_24_REMINDER")) {
            // Only the general reminder uses the calendar time computed above.
            NotificationUtils.queueMaxRepeatedCalendarNotification(this, notificationstate, 0, calendar.getTimeInMillis(), 2);
        } else {
            // AlarmManager.INTERVAL_DAY * 2 is 172,800,000 ms, a repeat every 2 days.
            NotificationUtils.queueIntervalNotification(this, notificationstate, 0, AlarmManager.INTERVAL_DAY * 2, false, 0);
        }
    }

    /**
     * Determines notification ID from current app state (no active weekly goal exists, etc.)
     *
     * @return ID of appropriate notification, -1 if there is no data
     */
    public int getAppStateChangeNotificationId() {
        // With no data, -1 is returned and no constant is looked up.
        if (data == null) return -1;

        int[] ca_ratings = CoreArea.getRatings(this);

        for (int i = 0; i < ca_ratings.length; i++) {
            if (ca_ratings[i] == 0)//First unscored CoreArea rating
            {
                return data.getAppConstantInt("NOTIF_7_CA_SATISFACTION_UNSCORED");
            }
        }

        //Determine the user's current step
        int currentStep = data.IHSCUser.lastStep; //most current step = lastStep stored by IHSCUser
        // A lastStep with no entry in appFlowStepsByStepId falls back to the general reminder.
        if (data.appFlowStepsByStepId.get(currentStep) == null)
            return data.getAppConstantInt("NOTIF_GENERAL_24_REMINDER"); //No current step => general reminder


        // The order of checks matters because the first match wins. Unscored core areas come
        // first, then a missing step, then no goal at all, and so on; archived goals are checked
        // below.
        if (!IHSCGoal.hasActiveGoal(this) && !IHSCGoal.hasArchiveGoal(this)) //No active goal
            return 113;

        if (IHSCGoal.getMostRecentDraftGoal(this) != null) {
            return data.getAppConstantInt("NOTIF_DRAFT_GOAL_W_NO_CURRENT");
        }


        if (IHSCGoal.hasArchiveGoal(this) && !IHSCGoal.hasActiveGoal(this)) {
           return data.getAppConstantInt("NOTIF_ARCH_GOAL_START_NEW");
        }

        //CheckForMaintenanceGoals here
        if (IHSCGoal.hasInactiveMaintenanceGoal(this)) {
            return data.getAppConstantInt("NOTIF_MAINT_GOAL_REMINDER");

        }


        return data.getAppConstantInt("NOTIF_GENERAL_24_REMINDER"); //if nothing else applies, then generic reminder
    }

    //================== APP OPERATIONS ============================================================

    public void closeOperations() {
        Log.d("BaseApplication", "CLOSE OPERATIONS");

        createAppStateChangeNotification();
    }

    public void startUpOperations() {

        Log.d("BaseApplication", "STARTUP OPERATIONS");
        checkNetworkConnectionAsync();
        NotificationUtils.cancelClearOnLaunchNotifications(this);

    }


    //================= NETWORKING TESTS ===========================================================

    public boolean hasNoBaseData() {

        // An empty blockContents counts the same as a missing one.
        return data == null || data.blockContents == null || data.blockContents.size() == 0;
    }

    public boolean hasNoUserData() {
        return data == null || data.IHSCUser == null || data.IHSCUser.UserId == -1;
    }

    public boolean hadNetworkConnection() {
        return data.noInternet == NoInternet.HAVE_INTERNET;
    }

    public boolean checkNetworkConnection() {//Tests connection by requesting the API server status page, returns true on response code 200

        boolean networkConnectionIsActive = tryNetworkConnection();
        recordNetworkConnection(networkConnectionIsActive, "BaseApp.checkNetwork");

        return networkConnectionIsActive;
    }

    public void recordNetworkConnection(boolean networkConnectionIsActive, String logTag) {

        if (networkConnectionIsActive) {
            data.noInternet = NoInternet.HAVE_INTERNET;
            Log.d(logTag, "Network connection SUCCESS status reported: " + data.noInternet.toString());
        } else {
            // A failure moves HAVE_INTERNET to SHOW_MESSAGE only. Any other state is left as it
            // is, so repeated failures do not reset it.
            if (data.noInternet.equals(NoInternet.HAVE_INTERNET)) {//Only a lost connection switches to showing the message
                data.noInternet = NoInternet.SHOW_MESSAGE;
            }
            Log.d(logTag, "Network connection FAILURE status reported: " + data.noInternet.toString());
        }
    }

    //Use to safely check the status of an Internet connection without crashing due to trying to send on main UI thread
    public void checkNetworkConnectionAsync() {
        // The check runs off the main thread because network access there throws. The result is
        // stored only in data.noInternet.
        new AsyncTask<Void, String, Boolean>() {
            @Override
            public Boolean doInBackground(Void... voids) {
                return checkNetworkConnection();
            }

        }.execute();
    }

    private boolean tryNetworkConnection() {//Tries to connect to the API servers, returns true on response code 200
        boolean networkConnectionIsActive = false;
        try {
            HttpConnection httpConnection = new HttpConnection(this, apiServerURL + API_STATUS, 5000);
            String response = httpConnection.connect();
            int responseCode = httpConnection.getResponseCode();
            Log.d("TryNetworkConnection", "ResponseCode:" + responseCode + " Response: " + response);
            // Only exactly 200 counts as connected. Any other code, or any exception, gives false.
            networkConnectionIsActive = responseCode == 200;
        } catch (Exception e)
        {
            Log.e("NETWORK_ACTIVITY", "Error checking internet connection", e);
            networkConnectionIsActive = false;
        }
        return networkConnectionIsActive;
    }

}
