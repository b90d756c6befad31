/*
 * Converts action-step records between three shapes: a row read from a SQLite Cursor, the
 * immutable AutoParcel value that getModel returns, and the IHSCGoalActionStep network object. On
 * reads, getModel pulls each column by name through the Db helpers, and getListOfNetworkModels
 * turns a list of those values into network objects. On writes, createBuilder copies a network
 * object into a Builder, and its build() yields ContentValues keyed by the same column names. The
 * creation and modification dates pass through DateUtils.parseDate both when read and when
 * written, while the other date columns are stored exactly as given.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.ActionStepContract;
import edu.evsanix.selfcare.network.model.GoalStatus;
import edu.evsanix.selfcare.network.model.IHSCGoalActionStep;
import edu.evsanix.selfcare.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoParcel generates the concrete AutoParcel_ActionStepModel subclass from the abstract
 * accessors at the bottom; in this file, instances are created by getModel.
 */
@AutoParcel
public abstract class ActionStepModel implements ActionStepContract {

    /**
     * Reads from the cursor's current row, so the cursor must already be moved onto a valid
     * position. Each value is looked up by column name, so renaming a column means changing both
     * this method and the Builder key that writes it.
     */
    public static ActionStepModel getModel(Cursor cursor) {
        long _id = Db.getLong(cursor, "_id");
        int goal_id = Db.getInt(cursor, "goal_id");
        int _goal_id = Db.getInt(cursor, "_goal_id");
        int goal_action_step_id = Db.getInt(cursor, "goal_action_step_id");
        int user_id = Db.getInt(cursor, "user_id");
        String description = Db.getString(cursor, "description");
        String specific = Db.getString(cursor, "specific");
        boolean measurable = Db.getBoolean(cursor, "measurable");
        boolean achievable = Db.getBoolean(cursor, "achievable");
        boolean relevant = Db.getBoolean(cursor, "relevant");
        boolean timely = Db.getBoolean(cursor, "timely");
        int status = Db.getInt(cursor, "status");
        int success = Db.getInt(cursor, "success");
        String due_date = Db.getString(cursor, "due_date");
        String encouragement_date = Db.getString(cursor, "encouragement_date");
        String contingency_plan = Db.getString(cursor, "contingency_plan");
        String contingency_plan_b = Db.getString(cursor, "contingency_plan_b");
        // Only these two dates are normalised through DateUtils.parseDate; due_date and
        // encouragement_date are passed through exactly as stored.
        String modified_date = DateUtils.parseDate(Db.getString(cursor, "modified_date"));
        String create_date = DateUtils.parseDate(Db.getString(cursor, "create_date"));
        String report_response = Db.getString(cursor, "report_response");
        boolean is_deleted = Db.getBoolean(cursor, "is_deleted");
        // The arguments are positional, so their order must match the generated constructor's
        // parameter order. success is carried in the value but has no counterpart in
        // getListOfNetworkModels.
        return new AutoParcel_ActionStepModel(_id, goal_id, _goal_id, goal_action_step_id,
                user_id, description, specific, measurable, achievable, relevant, timely, status,
                success, due_date, encouragement_date, contingency_plan, contingency_plan_b,
                modified_date, create_date, report_response, is_deleted);
    }

    /**
     * Returns a new list with one network object per step, in input order. An empty input gives an
     * empty list; a null input throws NullPointerException when the loop starts.
     */
    public static List<IHSCGoalActionStep> getListOfNetworkModels(List<ActionStepModel> steps) {
        List<IHSCGoalActionStep> networkModels = new ArrayList<>();
        for (ActionStepModel step : steps) {
            IHSCGoalActionStep networkModel = new IHSCGoalActionStep();
            networkModel.set_goalId(step._goalId());
            // The local row id is a long and is narrowed to int here, so a value above
            // Integer.MAX_VALUE would wrap to a different number.
            networkModel.set_id((int) step.id());
            networkModel.setGoalId(step.goalId());
            networkModel.setGoalActionStepId(step.goalActionStepId());
            networkModel.setAchievable(step.achievable());
            networkModel.setContingencyPlan(step.contingencyPlan());
            networkModel.setContingencyPlanB(step.contingencyPlanB());
            networkModel.setCreateDate(step.createDate());
            networkModel.setModifiedDate(step.modifiedDate());
            networkModel.setDeleted(step.isDeleted());
            networkModel.setDescription(step.description());
            networkModel.setDueDate(step.dueDate());
            networkModel.setEncouragementDate(step.encouragementDate());
            networkModel.setMeasurable(step.measurable());
            networkModel.setRelevant(step.relevant());
            networkModel.setReportResponse(step.reportResponse());
            networkModel.setSpecific(step.specific());
            // The stored int is used as an index into GoalStatus.values(), so 0 maps to the first
            // declared constant and 1 to the second. Any value below 0, or equal to or above the
            // number of constants, throws ArrayIndexOutOfBoundsException. The mapping therefore
            // depends on the enum's declaration order.
            networkModel.setStatus(GoalStatus.values()[step.status()]);
            networkModel.setTimely(step.timely());
            networkModel.setUserId(step.userId());
            networkModels.add(networkModel);
        }
        return networkModels;
    }

    /**
     * Collects column values for an insert or update. Each setter writes one key and returns the
     * same builder, so calls can be chained in any order; setting a key twice keeps the last
     * value.
     */
    public static final class Builder {
        /**
         * Columns that are never set are absent from the map, so an update through SQLiteDatabase
         * leaves them unchanged. Passing null to an Integer or String setter stores an explicit
         * null instead.
         */
        private final ContentValues values = new ContentValues();

        public Builder goalId(long goal_id) {
            values.put("goal_id", goal_id);
            return this;
        }

        public Builder _goalId(long _goal_id) {
            values.put("_goal_id", _goal_id);
            return this;
        }

        public Builder goalActionStepId(Integer goal_action_step_id) {
            values.put("goal_action_step_id", goal_action_step_id);
            return this;
        }

        public Builder specific(String specific) {
            values.put("specific", specific);
            return this;
        }

        public Builder description(String description) {
            values.put("description", description);
            return this;
        }

        public Builder status(Integer status) {
            values.put("status", status);
            return this;
        }

        public Builder measurable(Integer measurable) {
            values.put("measurable", measurable);
            return this;
        }

        public Builder achievable(Integer achievable) {
            values.put("achievable", achievable);
            return this;
        }

        public Builder relevant(int relevant) {
            values.put("relevant", relevant);
            return this;
        }

        public Builder timely(int timely) {
            values.put("timely", timely);
            return this;
        }

        public Builder dueDate(String due_date) {
            values.put("due_date", due_date);
            return this;
        }

        public Builder modifiedDate(String modified_date) {
            // The date is normalised here just as it is on read, so the stored value and the value
            // getModel returns go through the same parseDate step.
            values.put("modified_date", DateUtils.parseDate(modified_date));
            return this;
        }

        public Builder isDeleted(Integer is_deleted) {
            values.put("is_deleted", is_deleted);
            return this;
        }

        public Builder userId(Integer user_id) {
            values.put("user_id", user_id);
            return this;
        }

        public Builder contingencyPlan(String contingency_plan) {
            values.put("contingency_plan", contingency_plan);
            return this;
        }

        public Builder contingencyPlanB(String contingency_plan_b) {
            values.put("contingency_plan_b", contingency_plan_b);
            return this;
        }

        public Builder encouragementDate(String encouragement_date) {
            values.put("encouragement_date", encouragement_date);
            return this;
        }

        public Builder reportResponse(String report_response) {
            values.put("report_response", report_response);
            return this;
        }

        public Builder createDate(String create_date) {
            values.put("create_date", DateUtils.parseDate(create_date));
            return this;
        }

        /**
         * Returns the builder's own map rather than a copy, so setters called after build() still
         * change the values already handed out.
         */
        public ContentValues build() {
            return values;
        }
    }

    /**
     * Copies every network field except the local _id and success. Booleans become 1 or 0 because
     * these setters take integers; for example, isMeasurable() true stores measurable = 1. The
     * status column is filled from getStatusId().
     */
    public static Builder createBuilder(IHSCGoalActionStep step) {
        return new Builder()
                .goalId(step.getGoalId())
                ._goalId(step.get_goalId())
                .goalActionStepId(step.getGoalActionStepId())
                .userId(step.getUserId())
                .description(step.getDescription())
                .specific(step.getSpecific())
                .measurable(step.isMeasurable() ? 1 : 0)
                .achievable(step.isAchievable() ? 1 : 0)
                .relevant(step.isRelevant() ? 1 : 0)
                .timely(step.isTimely() ? 1 : 0)
                .status(step.getStatusId())
                .dueDate(step.getDueDate())
                .encouragementDate(step.getEncouragementDate())
                .contingencyPlan(step.getContingencyPlan())
                .contingencyPlanB(step.getContingencyPlanB())
                .modifiedDate(step.getModifiedDate())
                .createDate(step.getCreateDate())
                .isDeleted(step.isDeleted() ? 1 : 0)
                .reportResponse(step.getReportResponse());
    }

    public abstract long _goalId();

    public abstract boolean achievable();

    public abstract String contingencyPlan();

    public abstract String contingencyPlanB();

    public abstract String createDate();

    public abstract String description();

    public abstract String dueDate();

    public abstract String encouragementDate();

    public abstract int goalActionStepId();

    public abstract int goalId();

    public abstract long id();

    public abstract boolean isDeleted();

    public abstract boolean measurable();

    public abstract String modifiedDate();

    public abstract boolean relevant();

    public abstract String reportResponse();

    public abstract String specific();

    /**
     * Kept as a plain int; it becomes a GoalStatus only in getListOfNetworkModels, through its
     * ordinal lookup.
     */
    public abstract int status();

    public abstract int success();

    public abstract boolean timely();

    public abstract int userId();
}
