/*
 * Maps a goal record between three forms: a database row read through a Cursor, an immutable
 * AutoParcel value that also carries the goal's action steps, and the IHSCGoal network object.
 * Reading goes through getModel or getModelList, sending goes through getNetworkModel, which also
 * converts the attached action steps, and writing goes through createBuilder and Builder into
 * ContentValues keyed by column name. Boolean fields are stored as 1 or 0 and read back with
 * Db.getBoolean. The Builder passes create_date and last_modified through DateUtils.parseDate on
 * write, and getModel does the same on read.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.GoalContract;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoParcel generates AutoParcel_GoalModel, whose constructor takes the properties in the order
 * the abstract getters below are declared. Both constructor calls in this class list their
 * arguments in that order, so adding, removing or moving a getter means updating both calls to
 * match.
 */
@AutoParcel
public abstract class GoalModel implements GoalContract {

    /**
     * Reads the row at the cursor's current position and does not move the cursor, so the caller
     * must position it first. The action step list is stored exactly as passed, with no filtering
     * by goal, so the caller must supply only the steps that belong to this goal.
     */
    public static GoalModel getModel(Cursor c, List<ActionStepModel> actionStepModels) {
        int id = Db.getInt(c, "_id");
        int goalId = Db.getInt(c, "goal_id");
        String createDate = DateUtils.parseDate(Db.getString(c, "create_date"));
        String specific = Db.getString(c, "specific");
        // Db.getBoolean reads back the 1 or 0 integers that the Builder stores for measurable,
        // achievable, relevant, timely, is_deleted and posted.
        boolean isMeasurable = Db.getBoolean(c, "measurable");
        String measurableHow = Db.getString(c, "measurable_how");
        boolean isAchievable = Db.getBoolean(c, "achievable");
        boolean isRelevant = Db.getBoolean(c, "relevant");
        int importance = Db.getInt(c, "importance");
        boolean isTimely = Db.getBoolean(c, "timely");
        String description = Db.getString(c, "description");
        int status = Db.getInt(c, "status");
        String achievementGoalDate = Db.getString(c, "achievement_goal_date");
        String lastModified = DateUtils.parseDate(Db.getString(c, "last_modified"));
        boolean isDeleted = Db.getBoolean(c, "is_deleted");
        int userId = Db.getInt(c, "user_id");
        int confidence = Db.getInt(c, "confidence");
        int coreArea = Db.getInt(c, "core_area");
        int commitmentLevel = Db.getInt(c, "commitment_level");
        String descriptionStart = Db.getString(c, "description_start");
        String specificWhat = Db.getString(c, "specific_what");
        String specificWhen = Db.getString(c, "specific_when");
        String specificWhere = Db.getString(c, "specific_where");
        String specificWhom = Db.getString(c, "specific_whom");
        String specificOther = Db.getString(c, "specific_other");
        String measurableDistance = Db.getString(c, "measurable_distance");
        String measurableFrequency = Db.getString(c, "measurable_frequency");
        String measurableAmount = Db.getString(c, "measurable_amount");
        String measurableOther = Db.getString(c, "measurable_other");
        boolean posted = Db.getBoolean(c, "posted");

        return new AutoParcel_GoalModel(id, goalId, createDate, specific, isMeasurable, measurableHow,
                isAchievable, isRelevant, importance, isTimely, description, status, achievementGoalDate,
                lastModified, isDeleted, userId, confidence,
                coreArea, commitmentLevel, descriptionStart,
                specificWhat, specificWhen, specificWhere, specificWhom, specificOther,
                measurableDistance, measurableFrequency, measurableAmount, measurableOther, posted, actionStepModels);
    }

    /**
     * Builds one goal per remaining row of the cursor and gives each goal the subset of
     * actionStepModels whose goalId matches that row's goal_id. A null cursor or a cursor with no
     * rows yields an empty list, never null. The cursor is not closed here.
     */
    @Deprecated
    public static List<GoalModel> getModelList(Cursor c, List<ActionStepModel> actionStepModels) {
        List<GoalModel> goalList = new ArrayList<>();
        // moveToNext advances from the current position. A fresh cursor, which sits before its
        // first row, is therefore read from row one, while a cursor that has already been moved
        // forward skips the rows it has passed.
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                int id = Db.getInt(c, "_id");
                int goalId = Db.getInt(c, "goal_id");
                // Steps are matched on the goal_id column, not on _id. Each row scans the whole
                // step list, so the work grows with the number of goals times the number of steps.
                List<ActionStepModel> goalActionStepModels = actionStepsForGoalId(goalId, actionStepModels);
                // Unlike getModel, this path keeps create_date and last_modified exactly as they
                // are stored, without passing them through DateUtils.parseDate.
                String createDate = Db.getString(c, "create_date");
                String specific = Db.getString(c, "specific");
                boolean isMeasurable = Db.getBoolean(c, "measurable");
                String measurableHow = Db.getString(c, "measurable_how");
                boolean isAchievable = Db.getBoolean(c, "achievable");
                boolean isRelevant = Db.getBoolean(c, "relevant");
                int importance = Db.getInt(c, "importance");
                boolean isTimely = Db.getBoolean(c, "timely");
                String description = Db.getString(c, "description");
                int status = Db.getInt(c, "status");
                String achievementGoalDate = Db.getString(c, "achievement_goal_date");
                String lastModified = Db.getString(c, "last_modified");
                boolean isDeleted = Db.getBoolean(c, "is_deleted");
                int userId = Db.getInt(c, "user_id");
                int confidence = Db.getInt(c, "confidence");
                int coreArea = Db.getInt(c, "core_area");
                int commitmentLevel = Db.getInt(c, "commitment_level");
                String descriptionStart = Db.getString(c, "description_start");
                String specificWhat = Db.getString(c, "specific_what");
                String specificWhen = Db.getString(c, "specific_when");
                String specificWhere = Db.getString(c, "specific_where");
                String specificWhom = Db.getString(c, "specific_whom");
                String specificOther = Db.getString(c, "specific_other");
                String measurableDistance = Db.getString(c, "measurable_distance");
                String measurableFrequency = Db.getString(c, "measurable_frequency");
                String measurableAmount = Db.getString(c, "measurable_amount");
                String measurableOther = Db.getString(c, "measurable_other");
                boolean posted = Db.getBoolean(c, "posted");


                goalList.add(new AutoParcel_GoalModel(id, goalId, createDate, specific, isMeasurable, measurableHow,
                        isAchievable, isRelevant, importance, isTimely, description, status, achievementGoalDate,
                        lastModified, isDeleted, userId, confidence,
                        coreArea, commitmentLevel, descriptionStart,
                        specificWhat, specificWhen, specificWhere, specificWhom, specificOther,
                        measurableDistance, measurableFrequency, measurableAmount, measurableOther, posted, goalActionStepModels));
            }
        }
        return goalList;
    }

    /**
     * Returns a new list holding the steps whose goalId() equals goalId, in their original order,
     * or an empty list if none match. The loop iterates actionStepModels directly, so it must not
     * be null.
     */
    private static List<ActionStepModel> actionStepsForGoalId(int goalId, List<ActionStepModel> actionStepModels) {
        List<ActionStepModel> list = new ArrayList<>();
        for (ActionStepModel step : actionStepModels) {
            if (step.goalId() == goalId)
                list.add(step);
        }
        return list;
    }

    /**
     * Copies every property, including the converted action steps, into a new IHSCGoal.
     */
    public static IHSCGoal getNetworkModel(GoalModel model) {
        IHSCGoal goal = new IHSCGoal();

        // Both identifiers are sent: the local _id goes to set_goalId and goal_id goes to
        // setGoalId, so the receiver gets both the row and the goal identity.
        goal.set_goalId(model.id());
        goal.setGoalId(model.goalId());
        goal.setCreateDate(model.createDate());
        goal.setSpecific(model.specific());
        goal.setMeasurable(model.measurable());
        goal.setMeasurableHow(model.measurableHow());
        goal.setAchievable(model.achievable());
        goal.setRelevant(model.relevant());
        goal.setImportant(model.importance());
        goal.setTimely(model.timely());
        goal.setDescription(model.description());
        goal.setStatusId(model.status());
        goal.setAchievementGoalDate(model.achievementGoalDate());
        goal.setModifiedDate(model.lastModified());
        goal.setDeleted(model.isDeleted());
        goal.setUserId(model.userId());
        goal.setConfidence(model.confidence());
        goal.setCoreArea(model.coreArea());
        goal.setCommitmentLevelId(model.commitmentLevel());
        goal.setDescriptionStart(model.descriptionStart());
        goal.setSpecificWhat(model.specificWhat());
        goal.setSpecificWhen(model.specificWhen());
        goal.setSpecificWhere(model.specificWhere());
        goal.setSpecificWhom(model.specificWhom());
        goal.setSpecificOther(model.specificOther());
        goal.setMeasurableDistance(model.measurableDistance());
        goal.setMeasurableFrequency(model.measurableFrequency());
        goal.setMeasurableAmount(model.measurableAmount());
        goal.setMeasurableOther(model.measurableOther());
        // The attached steps are converted with ActionStepModel's own mapper. For a model built by
        // getModel, these are whatever steps the caller passed in.
        goal.setActionSteps(ActionStepModel.getListOfNetworkModels(model.actionSteps()));
        goal.setPosted(model.posted());

        return goal;
    }

    /**
     * Starts a Builder from a network goal. Each boolean becomes 1 or 0 to suit the integer
     * columns. No _id is set, and the goal's action steps are not part of these values. The
     * returned Builder can still take more setters before build().
     */
    public static Builder createBuilder(IHSCGoal goal) {
        return new Builder().goalId(goal.getGoalId())
                .specific(goal.getSpecific())
                .measurable(goal.isMeasurable() ? 1 : 0)
                .measurableHow(goal.getMeasurableHow())
                .achievable(goal.isAchievable() ? 1 : 0)
                .relevant(goal.isRelevant() ? 1 : 0)
                .importance(goal.getImportant())
                .timely(goal.isTimely() ? 1 : 0)
                .description(goal.getDescription())
                .status(goal.getStatusId())
                .achievementGoalDate(goal.getAchievementGoalDate())
                .lastModified(goal.getModifiedDate())
                .isDeleted(goal.isDeleted() ? 1 : 0)
                .userId(goal.getUserId())
                .confidence(goal.getConfidence())
                .coreArea(goal.getCoreArea())
                .commitmentLevel(goal.getCommitmentLevelId())
                .descriptionStart(goal.getDescriptionStart())
                .specific_what(goal.getSpecificWhat())
                .specific_when(goal.getSpecificWhen())
                .specific_where(goal.getSpecificWhere())
                .specific_whom(goal.getSpecificWhom())
                .specific_other(goal.getSpecificOther())
                .measurable_distance(goal.getMeasurableDistance())
                .measurable_frequency(goal.getMeasurableFrequency())
                .measurable_amount(goal.getMeasurableAmount())
                .measurable_other(goal.getMeasurableOther())
                .createDate(goal.getCreateDate())
                .posted(goal.isPosted() ? 1 : 0);
    }

    //Getters
    public abstract int id();

    /**
     * Holds the goal_id column, which getModelList uses to match action steps. It is distinct from
     * id(), which holds _id.
     */
    public abstract int goalId();

    /**
     * Holds the date after DateUtils.parseDate when the model was built by getModel, and the raw
     * column text when it was built by getModelList.
     */
    public abstract String createDate();

    public abstract String specific();

    /**
     * This and the other boolean getters come from integer columns holding 1 or 0.
     */
    public abstract boolean measurable();

    public abstract String measurableHow();

    public abstract boolean achievable();

    public abstract boolean relevant();

    /**
     * Sent to the network object through setImportant.
     */
    public abstract int importance();

    public abstract boolean timely();

    public abstract String description();

    /**
     * Sent to the network object through setStatusId.
     */
    public abstract int status();

    public abstract String achievementGoalDate();

    public abstract String lastModified();

    public abstract boolean isDeleted();

    public abstract int userId();

    public abstract int confidence();

    public abstract int coreArea();

    /**
     * Sent to the network object through setCommitmentLevelId.
     */
    public abstract int commitmentLevel();

    public abstract String descriptionStart();

    public abstract String specificWhat();

    public abstract String specificWhen();

    public abstract String specificWhere();

    public abstract String specificWhom();

    public abstract String specificOther();

    public abstract String measurableDistance();

    public abstract String measurableFrequency();

    public abstract String measurableAmount();

    public abstract String measurableOther();

    /**
     * Mirrors the posted column. createBuilder writes it as 1 or 0 from IHSCGoal.isPosted, and
     * getNetworkModel sends it back through setPosted.
     */
    public abstract boolean posted();

    /**
     * Holds the list handed to the factory. getModelList fills it only with steps whose goalId
     * equals this goal's goalId().
     */
    public abstract List<ActionStepModel> actionSteps();




    /**
     * Collects column values into a single ContentValues. Each setter puts its value under the
     * column key and returns this for chaining. Calling the same setter twice overwrites the
     * earlier value, and a column that is never set is absent from the result rather than null.
     */
    public static final class Builder {
        /**
         * build() returns this same instance rather than a copy, so any setter called after
         * build() also changes the values already returned.
         */
        private final ContentValues values = new ContentValues();

        public Builder goalId(int goalId) {
            values.put("goal_id", goalId);
            return this;
        }

        /**
         * The date is normalized with DateUtils.parseDate before storage, the same call getModel
         * applies when reading create_date.
         */
        public Builder createDate(String date) {
            values.put("create_date", DateUtils.parseDate(date));
            return this;
        }

        public Builder specific(String specific) {
            values.put("specific", specific);
            return this;
        }

        /**
         * Expects 1 or 0, as createBuilder passes, so that Db.getBoolean can read it back as a
         * boolean.
         */
        public Builder measurable(int measurable) {
            values.put("measurable", measurable);
            return this;
        }

        public Builder measurableHow(String measurableHow) {
            values.put("measurable_how", measurableHow);
            return this;
        }

        public Builder achievable(int achievable) {
            values.put("achievable", achievable);
            return this;
        }

        public Builder relevant(int relevant) {
            values.put("relevant", relevant);
            return this;
        }

        public Builder importance(int importance) {
            values.put("importance", importance);
            return this;
        }

        public Builder timely(int timely) {
            values.put("timely", timely);
            return this;
        }

        public Builder achievementGoalDate(String achievementGoalDate) {
            values.put("achievement_goal_date", achievementGoalDate);
            return this;
        }

        /**
         * Stores a 1 or 0 flag, which getModel and getModelList read back as isDeleted().
         */
        public Builder isDeleted(int isDeleted) {
            values.put("is_deleted", isDeleted);
            return this;
        }

        public Builder userId(int userId) {
            values.put("user_id", userId);
            return this;
        }

        public Builder confidence(int confidence) {
            values.put("confidence", confidence);
            return this;
        }

        public Builder coreArea(int coreArea) {
            values.put("core_area", coreArea);
            return this;
        }

        public Builder commitmentLevel(int commitmentLevel) {
            values.put("commitment_level", commitmentLevel);
            return this;
        }

        public Builder description(String desc) {
            values.put("description", desc);
            return this;
        }

        public Builder status(int status) {
            values.put("status", status);
            return this;
        }

        /**
         * Normalized with DateUtils.parseDate, as createDate is, before it goes into the
         * last_modified column.
         */
        public Builder lastModified(String lastModified) {
            values.put("last_modified", DateUtils.parseDate(lastModified));
            return this;
        }

        public Builder descriptionStart(String descriptionStart) {
            values.put("description_start", descriptionStart);
            return this;
        }

        public Builder specific_what(String specific_what) {
            values.put("specific_what", specific_what);
            return this;
        }

        public Builder specific_when(String specific_when) {
            values.put("specific_when", specific_when);
            return this;
        }

        public Builder specific_where(String specific_where) {
            values.put("specific_where", specific_where);
            return this;
        }

        public Builder specific_whom(String specific_whom) {
            values.put("specific_whom", specific_whom);
            return this;
        }

        public Builder specific_other(String specific_other) {
            values.put("specific_other", specific_other);
            return this;
        }

        public Builder measurable_distance(String measurable_distance) {
            values.put("measurable_distance", measurable_distance);
            return this;
        }

        public Builder measurable_frequency(String measurable_frequency) {
            values.put("measurable_frequency", measurable_frequency);
            return this;
        }

        public Builder measurable_amount(String measurable_amount) {
            values.put("measurable_amount", measurable_amount);
            return this;
        }

        public Builder measurable_other(String measurable_other) {
            values.put("measurable_other", measurable_other);
            return this;
        }

        public Builder posted(int posted) {
            values.put("posted", posted);
            return this;
        }

        /**
         * Returns the builder's own ContentValues, including only the columns whose setters were
         * called.
         */
        public ContentValues build() {
            return values;
        }
    }


}
