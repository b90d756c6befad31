/*
 * Holds one goal in memory with its detail fields, status and action steps, and offers static
 * lookups over the goal list in the application's data. The lookups filter that shared list by
 * status, core area and deleted flag. Where several goals match, they pick the latest modified
 * stamp; where none does, they build a fresh draft that is not yet in the list. Edits to steps go
 * through updateActionStep. updateToMemoryAndDb stamps the modified date, hands the goal to the
 * store manager, then replaces or appends it in the shared list keyed on _goalId. checkCurrent
 * promotes a complete draft to CURRENT.
 */
package edu.evsanix.selfcare.network.model;

import edu.evsanix.selfcare.BaseApplication;
import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class IHSCGoal implements Comparator<IHSCGoal> {
    /**
     * -1 marks these scores unset; checkCurrent requires important to be set, and the lookups
     * compare coreArea with the user's current core area id.
     */
    public int coreArea = -1;
    public int confidence = -1;
    public int important = -1;
    public int userId;

    /**
     * Both ids use -1 as unset: lookups, saveToMemory and step ownership match on _goalId, while
     * goalId is only copied into new action steps here.
     */
    public int goalId = -1;
    public long _goalId = -1;
    public GoalCommitmentLevel commitmentLevel = GoalCommitmentLevel.NONE;

    /**
     * Defaults to DRAFT; its ordinal is the numeric status id read and written through getStatusId
     * and setStatusId.
     */
    public GoalStatus Goalstatus = GoalStatus.DRAFT;

    public String description;
    public String measurableOther = "";
    public String measurableFrequency = "";
    public String measurableDistance = "";
    public String measurableAmount = "";
    public String measurableHow = "";

    public String specificOther = "";
    public String specificWhom = "";
    public String specificWhere = "";
    public String specificWhat = "";
    public String specificWhen = "";
    public String specific = "";

    /**
     * Dates are kept as strings; modifiedDate is parsed with DateUtils.LOCAL_TIMESTAMP_FORMAT when
     * goals are ranked by recency, so a stamp in another format counts as unparsable there.
     */
    public String achievementGoalDate = "";
    public String modifiedDate;
    public String createDate;
    public String descriptionStart;
    public String reportResponse  = "";

    public boolean isDeleted = false;
    public boolean success = false;

    public boolean timely = false;
    public boolean relevant = false;
    public boolean achievable = false;
    public boolean measurable = false;
    public boolean posted = false;



    public int getGoalId() {
        return goalId;
    }

    public void setGoalId(int goalId) {
        this.goalId = goalId;
    }

    public long get_goalId() {
        return _goalId;
    }

    public void set_goalId(long _goalId) {
        this._goalId = _goalId;
    }

    public int getImportant() {
        return important;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    /**
     * Ordinal-based, so reordering the GoalStatus constants changes the ids returned here and
     * accepted by setStatusId.
     */
    public int getStatusId() {
        return Goalstatus.ordinal();
    }

    /**
     * An id that matches no ordinal, such as a negative one, leaves the status unchanged instead
     * of failing.
     */
    public void setStatusId(int status_id) {

        for (GoalStatus status : GoalStatus.values()) {
            if (status.ordinal() == status_id) {
                this.Goalstatus = status;
            }
        }
    }

    public int getCoreArea() {
        return coreArea;
    }

    public void setCoreArea(int coreArea) {
        this.coreArea = coreArea;
    }

    public int getCommitmentLevelId() {
        return commitmentLevel.ordinal();
    }

    public void setCommitmentLevelId(int commitmentLevelId) {
        this.commitmentLevel = GoalCommitmentLevel.getCommitmentLevelById(commitmentLevelId);
    }

    public GoalCommitmentLevel getCommitmentLevel() {
        return commitmentLevel;
    }

    public void setCommitmentLevel(GoalCommitmentLevel commitmentLevel) {
        this.commitmentLevel = commitmentLevel;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean isSuccess) {
        this.success = isSuccess;
    }

    public boolean isMeasurable() {
        return measurable;
    }

    public void setMeasurable(boolean isMeasurable) {
        this.measurable = isMeasurable;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isAchievable() {
        return achievable;
    }

    public void setAchievable(boolean isAchievable) {
        this.achievable = isAchievable;
    }

    public boolean isRelevant() {
        return relevant;
    }

    public void setRelevant(boolean isRelevant) {
        this.relevant = isRelevant;
    }

    public boolean isTimely() {
        return timely;
    }

    public void setTimely(boolean isTimely) {
        this.timely = isTimely;
    }

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean isPosted) {
        this.posted = isPosted;
    }

    public String getReportResponse() {
        return this.reportResponse;
    }

    public void setReportResponse(String str) {
        this.reportResponse = str;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpecific() {
        return specific;
    }

    public void setSpecific(String specific) {
        this.specific = specific;
    }

    public String getMeasurableHow() {
        return measurableHow;
    }

    public void setMeasurableHow(String measurableHow) {
        this.measurableHow = measurableHow;
    }

    public String getAchievementGoalDate() {
        return achievementGoalDate;
    }

    public void setAchievementGoalDate(String achievementGoalDate) {
        this.achievementGoalDate = achievementGoalDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getDescriptionStart() {
        return descriptionStart;
    }

    public void setDescriptionStart(String descriptionStart) {
        this.descriptionStart = descriptionStart;
    }

    public String getSpecificWhat() {
        return specificWhat;
    }

    public void setSpecificWhat(String specificWhat) {
        this.specificWhat = specificWhat;
    }

    public String getSpecificWhen() {
        return specificWhen;
    }

    public void setSpecificWhen(String specificWhen) {
        this.specificWhen = specificWhen;
    }

    public String getSpecificWhere() {
        return specificWhere;
    }

    public void setSpecificWhere(String specificWhere) {
        this.specificWhere = specificWhere;
    }

    public String getSpecificWhom() {
        return specificWhom;
    }

    public void setSpecificWhom(String specificWhom) {
        this.specificWhom = specificWhom;
    }

    public String getSpecificOther() {
        return specificOther;
    }

    public void setSpecificOther(String specificOther) {
        this.specificOther = specificOther;
    }

    public String getMeasurableDistance() {
        return measurableDistance;
    }

    public void setMeasurableDistance(String measurableDistance) {
        this.measurableDistance = measurableDistance;
    }

    public String getMeasurableFrequency() {
        return measurableFrequency;
    }

    public void setMeasurableFrequency(String measurableFrequency) {
        this.measurableFrequency = measurableFrequency;
    }

    public String getMeasurableAmount() {
        return measurableAmount;
    }

    public void setMeasurableAmount(String measurableAmount) {
        this.measurableAmount = measurableAmount;
    }

    public String getMeasurableOther() {
        return measurableOther;
    }

    public void setMeasurableOther(String measurableOther) {
        this.measurableOther = measurableOther;
    }

    /**
     * Starts as an empty list from the constructor; updateActionStep replaces or appends into it
     * and the step lookups scan it.
     */
    public List<IHSCGoalActionStep> actionSteps;

    public List<IHSCGoalActionStep> getActionSteps() {
        return actionSteps;
    }

    public void setActionSteps(List<IHSCGoalActionStep> actionSteps) {
        this.actionSteps = actionSteps;
    }

    public GoalStatus getGoalstatus() {
        return Goalstatus;
    }

    public void setGoalstatus(GoalStatus goalstatus) {
        this.Goalstatus = goalstatus;
    }

    /**
     * Both dates share one stamp from DateUtils.getTodayDateLong, so a new goal's modified date
     * equals its creation date until it is saved again.
     */
    public IHSCGoal() {
        achievementGoalDate = "";
        descriptionStart = "";
        description = "";
        isDeleted = false;
        success = false;
        timely = false;
        relevant = false;
        achievable = false;
        measurable = false;
        posted = false;

        this.createDate = DateUtils.getTodayDateLong();
        this.modifiedDate = this.createDate;

        actionSteps = new ArrayList<>();
    }

    /**
     * A goal counts as active when it is not deleted and is CURRENT, MAINTENANCE, or a DRAFT with
     * a non-empty description; blank drafts are ignored.
     */
    public static boolean hasActiveGoal(BaseApplication baseApplication) {
        if (!baseApplication.data.goals.isEmpty()) {
            int dSize = baseApplication.data.goals.size();

            for (int index = 0; index < dSize; index++) {
                IHSCGoal g = baseApplication.data.goals.get(index);
                if (!g.isDeleted &&
                        (g.Goalstatus == GoalStatus.DRAFT && !"".equals(g.description)
                                || g.Goalstatus == GoalStatus.CURRENT || g.Goalstatus == GoalStatus.MAINTENANCE)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasArchiveGoal(BaseApplication baseApplication) {
        if (!baseApplication.data.goals.isEmpty()) {
            for (IHSCGoal g : baseApplication.data.goals) {
                if (!g.isDeleted &&
                        g.Goalstatus == GoalStatus.ARCHIVE)
                    return true;
            }
        }
        return false;
    }

    /**
     * True when a non-deleted MAINTENANCE goal has no action step in CURRENT status; a maintenance
     * goal with an empty step list counts as inactive.
     */
    public static boolean hasInactiveMaintenanceGoal(BaseApplication baseApplication) {
        if (!baseApplication.data.goals.isEmpty()) {
            for (IHSCGoal g : baseApplication.data.goals) {
                if (!g.isDeleted && g.Goalstatus == GoalStatus.MAINTENANCE) {
                    boolean maintenance_goal = true;
                    for (IHSCGoalActionStep ga : g.actionSteps) {
                        if (ga.getStatus() == GoalStatus.CURRENT)
                            maintenance_goal = false;
                    }

                    if (maintenance_goal)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the non-deleted DRAFT with a non-empty description whose modifiedDate is latest, or
     * null when none qualifies. Every goal's stamp is parsed before the status test, so an
     * unparsable stamp on a non-draft goal still prints a stack trace.
     */
    public static IHSCGoal getMostRecentDraftGoal(BaseApplication bApp) {
        SimpleDateFormat dateFormat = DateUtils.LOCAL_TIMESTAMP_FORMAT;
        int recentGoalIndex = -1;

        if (!bApp.data.goals.isEmpty()) {
            boolean first = true;
            // Seed value only; the first match overwrites it through the first flag.
            Date recent = new Date();

            int dSize = bApp.data.goals.size();

            for (int index = 0; index < dSize; index++) {
                Date Date_g = null;
                IHSCGoal g = bApp.data.goals.get(index);
                try {

                    Date_g = dateFormat.parse(g.modifiedDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (g.Goalstatus == GoalStatus.DRAFT && !"".equals(g.description) && !g.isDeleted) {
                    // The first match is taken whatever its date; after that only a strictly later
                    // stamp replaces it, so on a tie the earlier list entry wins. A stamp that
                    // fails to parse replaces nothing, and is replaced by any that parses.
                    if (first || Date_g != null && (recent == null || recent.before(Date_g))) {
                        first = false;
                        recent = Date_g;
                        recentGoalIndex = index;
                    }
                }
            }
        }

        if (recentGoalIndex != -1) {
            return bApp.data.goals.get(recentGoalIndex);
        }

        return null;
    }

    /**
     * Delegates with a null id, which selects by latest modified date.
     */
    public static IHSCGoal getGoal(BaseApplication bApp) {
        return getGoal(bApp, null);
    }

    /**
     * A non-null goalId searches by id. -1 takes the first DRAFT or CURRENT goal in the current
     * core area, deleted or not, and also any goal whose _goalId is -1; other values match _goalId
     * alone. A null id picks the most recently modified non-deleted goal in the current core area
     * with status DRAFT, CURRENT, MAINTENANCE or COMPLETED. With no match, a new DRAFT for the
     * current area and user is returned without being added to the goal list.
     */
    public static IHSCGoal getGoal(
            BaseApplication bApp,
            Long goalId) {
        int currentCoreAreaId = bApp.data.IHSCUser.getCurrentCoreAreaId();
        int recentGoalIndex = -1;

        if (!bApp.data.goals.isEmpty()) {
            if (goalId != null) {
                for (int index = 0; index < bApp.data.goals.size(); index++) {
                    IHSCGoal g = bApp.data.goals.get(index);
                    if ((goalId == -1 && (g.Goalstatus == GoalStatus.DRAFT || g.Goalstatus == GoalStatus.CURRENT) && g.coreArea == currentCoreAreaId)
                            || g._goalId == goalId) {
                        return g;
                    }
                }
            } else {
                Date recent = null;

                int dSize = bApp.data.goals.size();

                for (int index = 0; index < dSize; index++) {
                    IHSCGoal g = bApp.data.goals.get(index);
                    Date Date_g = parseDate(g.modifiedDate);

                    if ((g.Goalstatus == GoalStatus.DRAFT || g.Goalstatus == GoalStatus.CURRENT
                            || g.Goalstatus == GoalStatus.MAINTENANCE
                            || g.Goalstatus == GoalStatus.COMPLETED)
                            && g.coreArea == currentCoreAreaId && !g.isDeleted) {

                        // The first qualifying goal is taken even with an unparsable stamp; recent
                        // then stays null, so the next qualifying goal replaces it. After that
                        // only a strictly newer stamp wins, so ties keep the earlier entry: stamps
                        // 10:00, 09:00, 10:00 keep index 0.
                        if (recent == null || Date_g != null && recent.before(Date_g)) {
                            recent = Date_g;
                            recentGoalIndex = index;
                        }

                    }
                }

                if (recentGoalIndex != -1) {
                    return bApp.data.goals.get(recentGoalIndex);
                }
            }
        }
        // Fallback draft; it joins the shared list only once saveToMemory is called on it.
        IHSCGoal g = new IHSCGoal();
        g.coreArea = currentCoreAreaId;
        g.Goalstatus = GoalStatus.DRAFT;
        g.userId = bApp.data.IHSCUser.UserId;
        return g;

    }

    /**
     * A null id selects the most recently modified live step.
     */
    public IHSCGoalActionStep getIHSCGoalActionStepForGoal() {
        return this.getIHSCGoalActionStepForGoal(null);
    }

    /**
     * Uses the same selection rules as getGoal over this goal's steps. -1 takes the first DRAFT
     * step or any step whose _id is -1; another id matches _id; null takes the latest non-deleted
     * DRAFT, CURRENT or COMPLETED step by modified date. The fallback is a new DRAFT step carrying
     * this goal's ids and userId, and it is not added to actionSteps.
     */
    public IHSCGoalActionStep getIHSCGoalActionStepForGoal(Integer actionStepId) {
        int recentGoalIndex = -1;

        if (!actionSteps.isEmpty()) {
            if (actionStepId != null) {
                for (int index = 0; index < actionSteps.size(); index++) {
                    if ((actionStepId == -1 && actionSteps.get(index).getStatus() == GoalStatus.DRAFT) ||
                            actionSteps.get(index).get_id() == actionStepId) {
                        return actionSteps.get(index);
                    }
                }
            } else {
                Date recent = null;

                int dSize = actionSteps.size();

                for (int index = 0; index < dSize; index++) {
                    Date Date_g = DateUtils.convertStringToDate(actionSteps.get(index).getModifiedDate());

                    if ((actionSteps.get(index).getStatus() == GoalStatus.DRAFT ||
                            actionSteps.get(index).getStatus() == GoalStatus.CURRENT ||
                            actionSteps.get(index).getStatus() == GoalStatus.COMPLETED)
                            && !actionSteps.get(index).isDeleted()) {
                        // recent is null only until the first match, so the first qualifying step
                        // is taken whatever its date; afterwards only a strictly later date
                        // replaces it, and ties keep the earlier step.
                        if (recent == null || recent.before(Date_g)) {
                            recent = Date_g;
                            recentGoalIndex = index;
                        }
                    }
                }

                if (recentGoalIndex != -1) {
                    return actionSteps.get(recentGoalIndex);
                }
            }
        }

        IHSCGoalActionStep ga = new IHSCGoalActionStep();
        ga.setStatus(GoalStatus.DRAFT);
        ga.setGoalId(this.goalId);
        ga.set_goalId(this._goalId);
        ga.setUserId(this.userId);
        return ga;
    }

    /**
     * Returns null instead of throwing when the string does not match
     * DateUtils.LOCAL_TIMESTAMP_FORMAT, so callers can skip unparsable stamps.
     */
    public static Date parseDate(String dateString) {
        Date date;
        try {
            return DateUtils.LOCAL_TIMESTAMP_FORMAT.parse(dateString);
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }

    /**
     * Limited to the user's current core area; the deleted flag is not checked.
     */
    public static boolean hasCompletedGoal(BaseApplication baseApplication) {
        for (IHSCGoal g : baseApplication.data.goals) {
            if (g.coreArea == baseApplication.data.IHSCUser.getCurrentCoreAreaId() && g.Goalstatus == GoalStatus.COMPLETED)
                return true;
        }
        return false;
    }

    /**
     * Checks every core area and, like hasCompletedGoal, does not check the deleted flag.
     */
    public static boolean hasMaintenanceGoals(BaseApplication baseApplication) {
        for (IHSCGoal g : baseApplication.data.goals) {
            if (g.Goalstatus == GoalStatus.MAINTENANCE)
                return true;
        }
        return false;
    }

    /**
     * Promotes a goal that is not yet CURRENT and returns true only when all of these hold:
     * achievement date, description and descriptionStart are non-empty, important is not -1, and
     * at least one specific field and one measurable field are filled. A goal already CURRENT
     * returns false unchanged, so false means either already current or incomplete. Example: with
     * specificWhen and measurableAmount as the only filled fields in those groups, plus the other
     * required fields, the goal is promoted.
     */
    public boolean checkCurrent() {
        if (this.Goalstatus == GoalStatus.CURRENT)
            return false;

        boolean valid = true;

        if (this.achievementGoalDate == null || this.achievementGoalDate.isEmpty())
            valid = false;

        if (this.description == null || this.description.isEmpty())
            valid = false;

        if (this.descriptionStart == null || this.descriptionStart.isEmpty())
            valid = false;

        if (this.important == -1)
            valid = false;

        // Any one of the five specific fields is enough; the combined specific field is not
        // checked.
        if ((this.specificWhat == null || this.specificWhat.isEmpty()) &&
                (this.specificWhen == null || this.specificWhen.isEmpty()) &&
                (this.specificWhere == null || this.specificWhere.isEmpty()) &&
                (this.specificWhom == null || this.specificWhom.isEmpty()) &&
                (this.specificOther == null || this.specificOther.isEmpty())) {
            valid = false;
        }

        if ((this.measurableHow == null || this.measurableHow.isEmpty()) &&
                (this.measurableDistance == null || this.measurableDistance.isEmpty()) &&
                (this.measurableFrequency == null || this.measurableFrequency.isEmpty()) &&
                (this.measurableAmount == null || this.measurableAmount.isEmpty()) &&
                (this.measurableOther == null || this.measurableOther.isEmpty())) {
            valid = false;
        }

        if (valid) {
            this.Goalstatus = GoalStatus.CURRENT;
            return true;
        }

        return false;
    }

    /**
     * Stamps the step's modified date before matching, then replaces the first step with the same
     * _id or appends. An unsaved step has _id -1, so a second unsaved step replaces the first
     * instead of being added.
     */
    public void updateActionStep(IHSCGoalActionStep actionStep) {
        actionStep.setModifiedDate(DateUtils.getTodayDateLong());

        boolean updated = false;

        if (!actionSteps.isEmpty()) {
            for (int i = 0; i < actionSteps.size(); i++) {
                if (actionSteps.get(i).get_id() == actionStep.get_id()) {
                    actionSteps.set(i, actionStep);
                    updated = true;
                    break;
                }
            }
        }
        if (!updated) {
            actionSteps.add(actionStep);
        }
    }

    /**
     * The modified date is stamped before the store call, so the stored copy and the in-memory
     * copy carry the same value; the store is written before the list is updated.
     */
    public void updateToMemoryAndDb(
            BaseApplication baseApplication,
            StoreManager storeManager) {
        this.setModifiedDate(DateUtils.getTodayDateLong());
        storeManager.saveGoal(baseApplication, this);
        saveToMemory(baseApplication);
    }

    /**
     * Replaces every list entry that has the same _goalId with this object, and appends when none
     * matches; while _goalId is -1 nothing matches, so each call appends this goal again.
     */
    public void saveToMemory(BaseApplication baseApplication) {
        int dSize = baseApplication.data.goals.size();
        boolean updated = false;
        for (int index = 0; index < dSize; index++) {
            if (this.get_goalId() != -1 && this._goalId == baseApplication.data.goals.get(index)._goalId) {
                baseApplication.data.goals.set(index, this);
                updated = true;
            }
        }
        if (!updated) { //never saved, adding
            baseApplication.data.goals.add(this);
        }
    }

    /**
     * Returns the first goal whose step list holds a step with the given _id, skipping null or
     * empty lists, or null when no goal owns it.
     */
    public static IHSCGoal getFromActionStep(BaseApplication baseApplication, long actionStepId) {

        if (!baseApplication.data.goals.isEmpty()) {
            for (IHSCGoal ihscGoal : baseApplication.data.goals) {
                if (ihscGoal.actionSteps != null && ihscGoal.actionSteps.size() > 0) {
                    for (IHSCGoalActionStep actionStep : ihscGoal.actionSteps) {
                        if (actionStep.get_id() == actionStepId) {
                            return ihscGoal;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int compare(IHSCGoal o1, IHSCGoal o2) {
        return 0;
    }
}
