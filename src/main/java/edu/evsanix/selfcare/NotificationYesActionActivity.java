/*
 * Carries out the yes action of a notification. It makes sure app constants and the user are
 * loaded, cancels the notification, then opens the step screen chosen by the notification id. The
 * request code is read as a goal id for some notifications and as an action step id for others.
 * Some branches also save the goal and make its core area the user's current one before moving on.
 * A notification id of -1 only cancels and opens nothing.
 */
package edu.evsanix.selfcare;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import edu.evsanix.selfcare.network.model.CoreArea;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.utils.DateUtils;

public class NotificationYesActionActivity extends BaseActivity {

    @Override
    public boolean showTakeABreak() {
        return false;
    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("NotificationYesAction", "onCreate()");

        super.onCreate(savedInstanceState);

        // The process may have restarted since posting. If the user cannot be restored, login is
        // launched and this screen closes.
        if (application.data.appConstants.isEmpty()) {
            Log.d("NotificationYes", "app constants empty");
            mStoreManager.loadData();

            application.data.processAppData(mStoreManager.getAppDataResponse());

            if (!application.data.loadUserDataFromStore(mStoreManager)) {
                Log.e("NotificationYes", "User lost. Cannot load previous context from " +
                        "notfication yes action. Must log in.");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("splash", false);
                startActivity(intent);
                finish();
                return;
            }
        }
        NotificationManager nm = (NotificationManager) application.getSystemService(Context
                .NOTIFICATION_SERVICE);

        Intent intent = getIntent();
        // stepId is stored in the inherited field, and the last three branches pass it on as the
        // step to open.
        this.stepId = intent.getIntExtra("stepId", -1);
        int notificationId = intent.getIntExtra("notificationId", -1);
        long requestCode = intent.getLongExtra("requestCode", -1);

        // Uses the tag and id that NotificationReceiver posted with.
        nm.cancel("" + requestCode, notificationId);

        if (notificationId == -1) {
            return;
        }

        // A draft-goal reminder opens the index step of the most recent draft goal's core area.
        // With no draft goal, nothing is opened and this screen stays.
        if (notificationId == application.data.getAppConstantInt("NOTIF_DRAFT_GOAL_W_NO_CURRENT")) {
            IHSCGoal draftGoal = IHSCGoal.getMostRecentDraftGoal(application);

            if (draftGoal != null) {
                Intent goDraft = new Intent(NotificationYesActionActivity.this, CustomServerActivity.class);
                goDraft.putExtra("stepId", CoreArea.getIndexStepId(application, draftGoal
                        .getCoreArea()));
                startActivity(goDraft, CoreArea.getIndexStepId(application, draftGoal.getCoreArea()));
            }

        } else if (notificationId == application.data.getAppConstantInt("NOTIF_NO_AS_24_REMINDER")) {
            // Here the request code is a goal id, and the step opened is the one
            // CoreArea.getActionStepExStepId returns for that goal's core area.
            IHSCGoal ihscGoal = IHSCGoal.getGoal(application, requestCode);
            Intent pickStep = new Intent(NotificationYesActionActivity.this,
                    CustomServerActivity.class);
            pickStep.putExtra("stepId", CoreArea.getActionStepExStepId(application, ihscGoal
                    .coreArea));
            startActivity(pickStep, CoreArea.getActionStepExStepId(application, ihscGoal.coreArea));

        } else if (notificationId == application.data.getAppConstantInt("NOTIF_AS_CUST_REMINDER")
                || notificationId == application.data.getAppConstantInt("NOTIF_AS_DUE_IN_24")
                || notificationId == application.data.getAppConstantInt("NOTIF_AS_DUE_TODAY")
                || notificationId == application.data.getAppConstantInt("NOTIF_AS_PAST_DUE")) {

            // For action step reminders, the request code names an action step. The goal owning it
            // is looked up, and only the matching step gets today's modified date; for example,
            // request code 12 touches just the step whose _id is 12.
            IHSCGoal ihscGoal = IHSCGoal.getFromActionStep(application, requestCode);
            for (int i = 0; i < ihscGoal.actionSteps.size(); i++) {
                if (requestCode == ihscGoal.actionSteps.get(i)._id) {
                    ihscGoal.actionSteps.get(i).setModifiedDate(DateUtils.getTodayDateLong());
                }
            }

            // Saves the changed step and points the user at the goal's core area before the step
            // screen opens.
            updateGoalAndCoreAreaContext(ihscGoal);

            Intent assess = new Intent(NotificationYesActionActivity.this,
                    CustomServerActivity.class);
            assess.putExtra("stepId", stepId);
            startActivity(assess);

        } else if (notificationId == application.data.getAppConstantInt("NOTIF_NO_AS_SETUP") ||
                notificationId == application.data.getAppConstantInt("NOTIF_GOAL_DUE_IN_72")) {

            // These notifications carry a goal id, so the goal is written back as loaded and the
            // user's current core area moves to it.
            IHSCGoal ihscGoal = IHSCGoal.getGoal(application, requestCode);
            updateGoalAndCoreAreaContext(ihscGoal);

            Intent assess = new Intent(NotificationYesActionActivity.this,
                    CustomServerActivity.class);
            assess.putExtra("stepId", stepId);
            startActivity(assess);

        } else {
            // Any other notification opens the step from the yesId extra, with no data changes.
            Intent assess = new Intent(NotificationYesActionActivity.this,
                    CustomServerActivity.class);
            assess.putExtra("stepId", stepId);
            startActivity(assess);
        }
    }

    /**
     * Writes the goal to memory and the store, sets its core area as the user's current one, then
     * saves the user, so the stored user reflects the new core area.
     */
    private void updateGoalAndCoreAreaContext(IHSCGoal ihscGoal) {
        ihscGoal.updateToMemoryAndDb(application, mStoreManager);
        application.data.IHSCUser.setCurrentCoreAreaId(ihscGoal.coreArea);
        mStoreManager.updateUser(application);
    }
}
