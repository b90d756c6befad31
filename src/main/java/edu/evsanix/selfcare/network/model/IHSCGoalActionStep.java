/*
 * Holds one action step of a goal: its status, due and encouragement dates, description and
 * contingency plans. Each step is identified by _id and tied to its goal by goalId and _goalId.
 * Steps sort by due date with blank dates first. checkCurrent promotes a draft once it has a due
 * date and a description. The static lookup finds a step in a goal's list or builds a new draft
 * for that goal.
 */
package edu.evsanix.selfcare.network.model;

import edu.evsanix.selfcare.BaseApplication;
import edu.evsanix.selfcare.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

public class IHSCGoalActionStep implements Comparator<IHSCGoalActionStep> {
    /**
     * goalActionStepId and _id are separate ids with -1 as unset; updateActionStep,
     * IHSCGoal.getFromActionStep and the lookups match on _id, while goalId and _goalId link the
     * step to its goal.
     */
    public int goalActionStepId = -1;
    public int goalId = -1;
    public long _goalId = -1;
    public long _id = -1;
    public int userId;
    public GoalStatus status = GoalStatus.DRAFT;

    /**
     * The due date is parsed with DateUtils.LOCAL_DATE_FORMAT when sorting, and modifiedDate goes
     * through DateUtils.convertStringToDate when steps are ranked by recency.
     */
    public String dueDate = "";
    public String encouragementDate = "";
    public String createDate;
    public String modifiedDate;
    public String description = "";
    public String specific = "";

    public String reportResponse  = "";
    public String contingencyPlanB = "";
    public String contingencyPlan = "";

    public boolean isDeleted = false;

    public boolean timely = false;
    public boolean relevant = false;
    public boolean achievable = false;
    public boolean measurable = false;

    /**
     * Orders by due date with blank dates first: a blank against a non-blank gives -1, two blanks
     * give 0, and otherwise both are parsed and compared as dates. A parse failure prints the
     * trace and reports the pair as equal.
     */
    @Override
    public int compare(IHSCGoalActionStep a, IHSCGoalActionStep b) {
        if (!a.dueDate.isEmpty() && b.dueDate.isEmpty())
            return 1;
        if (a.dueDate.isEmpty() && !b.dueDate.isEmpty())
            return -1;
        if (a.dueDate.isEmpty() && b.dueDate.isEmpty())
            return 0;
        DateFormat dateFormat = DateUtils.LOCAL_DATE_FORMAT;

        try {
            return dateFormat.parse(a.dueDate).compareTo(dateFormat.parse(b.dueDate));

        } catch (ParseException | IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public GoalStatus getStatus() {
        return status;
    }

    public void setStatus(GoalStatus status) {
        this.status = status;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getGoalActionStepId() {
        return goalActionStepId;
    }

    public void setGoalActionStepId(int goalActionStepId) {
        this.goalActionStepId = goalActionStepId;
    }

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Ordinal of the status, so the value shifts if the GoalStatus constants are reordered.
     */
    public int getStatusId() {
        return status.ordinal();
    }

    public boolean isTimely() {
        return timely;
    }

    public void setTimely(boolean timely) {
        this.timely = timely;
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

    public boolean isMeasurable() {
        return measurable;
    }

    public void setMeasurable(boolean isMeasurable) {
        this.measurable = isMeasurable;
    }

    public boolean isRelevant() {
        return relevant;
    }

    public void setRelevant(boolean isRelevant) {
        this.relevant = isRelevant;
    }

    public String getContingencyPlan() {
        return contingencyPlan;
    }

    public void setContingencyPlan(String contingencyPlan) {
        this.contingencyPlan = contingencyPlan;
    }

    public String getContingencyPlanB() {
        return contingencyPlanB;
    }

    public void setContingencyPlanB(String contingencyPlanB) {
        this.contingencyPlanB = contingencyPlanB;
    }

    public String getReportResponse() {
        return this.reportResponse;
    }
    public void setReportResponse(String str){
        this.reportResponse = str;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getEncouragementDate() {
        return encouragementDate;
    }

    public void setEncouragementDate(String encouragementDate) {
        this.encouragementDate = encouragementDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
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

    /**
     * Created and modified dates share one stamp, so both start equal until updateActionStep or
     * setModifiedDate changes the latter.
     */
    public IHSCGoalActionStep() {
        encouragementDate = "";
        dueDate = "";
        isDeleted = false;
        timely = false;
        relevant = false;
        achievable = false;
        measurable = false;
        description = "";

        contingencyPlanB = "";
        contingencyPlan = "";
        reportResponse  = "";

        this.createDate = DateUtils.getTodayDateLong();
        this.modifiedDate = this.createDate;
    }

    /**
     * Promotes the step to CURRENT and returns true once it has a due date and a description; a
     * step already CURRENT returns false without change.
     */
    public boolean checkCurrent() {
        if (this.status == GoalStatus.CURRENT  )
            return false;

        boolean valid = true;

        if (this.dueDate == null || this.dueDate.isEmpty())
            valid = false;

        if (this.description == null || this.description.isEmpty())
            valid = false;

        if (valid) {
            this.status = GoalStatus.CURRENT;
            return true;
        }
        return false;
    }

    /**
     * Static counterpart of IHSCGoal.getIHSCGoalActionStepForGoal. -1 takes the first DRAFT step
     * or any step with _id -1; other ids match _id; null takes the most recently modified
     * non-deleted DRAFT, CURRENT or COMPLETED step. The fallback draft takes its user id from the
     * application's user rather than from the goal.
     */
    public static IHSCGoalActionStep getIHSCGoalActionStepForGoal(BaseApplication base, IHSCGoal goal, Integer goalActionStepId) {
        int recentActionStepIndex = -1;

        if (!goal.actionSteps.isEmpty()) {
            if (goalActionStepId != null) {
                for (int index = 0; index < goal.actionSteps.size(); index++) {
                    if ((goalActionStepId == -1 && goal.actionSteps.get(index).getStatus() == GoalStatus.DRAFT) ||
                            goal.actionSteps.get(index).get_id() == goalActionStepId) {
                        return goal.actionSteps.get(index);
                    }
                }
            } else {
                Date recent = new Date();
                boolean first = true;

                int dSize = goal.actionSteps.size();

                for (int index = 0; index < dSize; index++) {
                    Date Date_g = DateUtils.convertStringToDate(goal.actionSteps.get(index).getModifiedDate());
                    if ((goal.actionSteps.get(index).getStatus() == GoalStatus.DRAFT ||
                            goal.actionSteps.get(index).getStatus() == GoalStatus.CURRENT ||
                            goal.actionSteps.get(index).getStatus() == GoalStatus.COMPLETED)
                            && !goal.actionSteps.get(index).isDeleted()) {
                        // The first flag takes the first qualifying step whatever its date; later
                        // steps replace it only with a strictly later date, so ties keep the
                        // earlier step.
                        if (first || recent.before(Date_g)) {
                            first = false;
                            recent = Date_g;
                            recentActionStepIndex = index;

                        }
                    }
                }

                if (recentActionStepIndex != -1) {
                    return goal.actionSteps.get(recentActionStepIndex);
                }
            }
        }

        // The new draft is not added to goal.actionSteps; IHSCGoal.updateActionStep does that when
        // called with it.
        IHSCGoalActionStep ga = new IHSCGoalActionStep();
        ga.setStatus(GoalStatus.DRAFT);
        ga.setGoalId(goal.getGoalId());
        ga.set_goalId(goal.get_goalId());
        ga.setUserId(base.data.IHSCUser.getUserId());
        return ga;
    }
}
