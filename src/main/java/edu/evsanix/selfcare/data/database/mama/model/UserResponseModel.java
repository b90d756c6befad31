/*
 * Converts a stored user response between its database row, an immutable AutoParcel value, the
 * network `UserResponse` object and the `ContentValues` used for writes. `getModel` reads one
 * cursor row and attaches an option list that the caller loads separately. `getNetworkModel`
 * flattens the value into a `UserResponse`, reducing the options to their ids. `createBuilder`
 * goes the other way, from a network object to a `Builder` whose `build()` yields column-keyed
 * values. Dates pass through `DateUtils.parseDate` both when a row is read and when one is
 * written.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.UserResponseContract;
import edu.evsanix.selfcare.network.model.UserResponse;
import edu.evsanix.selfcare.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

@AutoParcel
public abstract class UserResponseModel implements UserResponseContract {

    /**
     * Reads the row at the cursor's current position; the option models come from the caller
     * because they live in other rows. The constructor arguments are positional, so their order
     * must match the generated constructor's parameter list, not the column order above.
     */
    public static UserResponseModel getModel(Cursor cursor, List<UserResponseOptionModel> options) {
        long _id = Db.getLong(cursor, "_id");
        int response_id = Db.getInt(cursor, "response_id");
        int user_id = Db.getInt(cursor, "user_id");
        int step_id = Db.getInt(cursor, "step_id");
        int block_id = Db.getInt(cursor, "block_id");
        // A null `response_text` becomes "", so the model holds no null text and `getNetworkModel`
        // passes "" on to the network object.
        String response_text = Db.getString(cursor, "response_text") != null ? Db.getString(cursor, "response_text") : "";
        int goal_id = Db.getInt(cursor, "goal_id");
        int action_step_id = Db.getInt(cursor, "action_step_id");
        // Null date columns are replaced with "" before parsing, so `parseDate` is never handed
        // null; `last_modified` below follows the same rule.
        String create_date = DateUtils.parseDate(Db.getString(cursor, "create_date") != null ? Db.getString(cursor, "create_date") : "");
        String last_modified = DateUtils.parseDate(Db.getString(cursor, "last_modified") != null ? Db.getString(cursor, "last_modified") : "");
        int _action_step_id = Db.getInt(cursor, "_action_step_id");
        int _goal_id = Db.getInt(cursor, "_goal_id");
        boolean posted = Db.getBoolean(cursor, "posted");

        return new AutoParcel_UserResponseModel(_id, response_id, block_id, goal_id, _goal_id, action_step_id, _action_step_id, user_id, step_id, posted, create_date, last_modified, response_text, options);

    }


    /**
     * Copies each scalar accessor onto a new `UserResponse`. `userResponseOptions()` must not be
     * null, since the loop iterates it directly; an empty list yields an empty id list.
     */
    public static UserResponse getNetworkModel(UserResponseModel userResponse) {
        final UserResponse ur = new UserResponse();
        ur.setId(userResponse.responseId());
        ur.set_id(userResponse._id());
        ur.setUserId(userResponse.userId());
        ur.setStepId(userResponse.stepId());
        ur.setBlockId(userResponse.blockId());
        ur.setResponseString(userResponse.responseText());
        ur.setGoalId(userResponse.goalId());
        ur.set_goalId(userResponse._goal_Id());
        ur.setActionStepId(userResponse.action_step_id());
        ur.set_action_step_id(userResponse._action_step_id());
        ur.setCreateDate(userResponse.createDate());
        ur.setLastModified(userResponse.lastModified());
        ur.setPosted(userResponse.posted());
        // Only option ids survive, in list order; options with `option_id` 3 and 7 give [3, 7].
        List<Integer> optionIds = new ArrayList<>();
        for (UserResponseOptionModel uro : userResponse.userResponseOptions()) {
            optionIds.add(uro.option_id());
        }
        ur.setOptions(optionIds);
        return ur;
    }

    /**
     * Builds column values from a network object; no `_id` is set here. The boolean posted flag is
     * stored as 1 or 0, and both dates are normalised by the `Builder` setters.
     */
    public static UserResponseModel.Builder createBuilder(UserResponse userResponse) {
            return new Builder()
                .responseId(userResponse.getId())
                .userId(userResponse.getUserId())
                ._goal_id(userResponse.get_goalId())
                .action_step_id(userResponse.getActionStepId())
                ._action_step_id(userResponse.get_action_step_id())
                .posted(userResponse.isPosted() ? 1 : 0)
                .stepId(userResponse.getStepId())
                .blockId(userResponse.getBlockId())
                .responseText(userResponse.getResponseString())
                .goalId(userResponse.getGoalId())
                .action_step_id(userResponse.getActionStepId())
                .createDate(userResponse.getCreateDate())
                .lastModified(userResponse.getLastModified());
    }

    public abstract long _action_step_id();

    public abstract long _goal_Id();

    public abstract long _id();

    public abstract int action_step_id();

    public abstract int blockId();

    public abstract String createDate();

    public abstract int goalId();

    public abstract String lastModified();

    public abstract boolean posted();

    public abstract int responseId();

    public abstract String responseText();

    public abstract int stepId();

    public abstract int userId();

    public abstract List<UserResponseOptionModel> userResponseOptions();

    /**
     * Each setter writes one column into a single shared `ContentValues`. `build()` returns that
     * same instance rather than a copy, so calling a setter after `build()` changes the map that
     * was already returned.
     */
    public static final class Builder {

        private final ContentValues values;

        public Builder() {
            values = new ContentValues();
        }

        public Builder _id(long _id) {
            values.put("_id", _id);
            return this;
        }

        public Builder responseId(long responseId) {
            values.put("response_id", responseId);
            return this;
        }

        public Builder posted(int isPosted) {
            values.put("posted", isPosted);
            return this;
        }
        public Builder blockId(int block_id) {
            values.put("block_id", block_id);
            return this;
        }

        public Builder goalId(int cid) {
            values.put("goal_id", cid);
            return this;
        }

        public Builder _goal_id(long _id) {
            values.put("_goal_id", _id);
            return this;
        }

        public Builder _action_step_id(long _id) {
            values.put("_action_step_id", _id);
            return this;
        }

        public Builder action_step_id(int aid) {
            values.put("action_step_id", aid);
            return this;
        }

        public Builder userId(int userId) {
            values.put("user_id", userId);
            return this;
        }

        public Builder stepId(int stepId) {
            values.put("step_id", stepId);
            return this;
        }

        /**
         * Runs the incoming date through `DateUtils.parseDate`, the same normalisation `getModel`
         * applies on read; `lastModified` below does likewise.
         */
        public Builder createDate(String createDate) {
            values.put("create_date", DateUtils.parseDate(createDate));
            return this;
        }

        public Builder lastModified(String lastModified) {
            values.put("last_modified", DateUtils.parseDate(lastModified));
            return this;
        }

        public Builder responseText(String responseText) {
            values.put("response_text", responseText);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
}
