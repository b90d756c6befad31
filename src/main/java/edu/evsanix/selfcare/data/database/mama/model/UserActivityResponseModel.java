/*
 * Maps one user activity response between a database row, an immutable AutoParcel value and the
 * IHSCActivityUserResponse network object. getModel reads a positioned cursor row. getNetworkModel
 * and getListOfNetworkModels copy values out, singly or for a whole list. createBuilder turns a
 * network response into ContentValues for storage. UserActivityModel relies on the list conversion
 * to build the responses of a whole activity.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;

import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.UserActivityResponseContract;
import edu.evsanix.selfcare.network.model.IHSCActivityUserResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link AutoParcel} class for the user activity response table
 * allows for easy mapping between {@link Cursor} and network models
 */
@SuppressWarnings("unused")
@AutoParcel
public abstract class UserActivityResponseModel implements UserActivityResponseContract {
    
    public abstract long id();
    
    public abstract int userId();
    
    public abstract int activityId();

    /**
     * A separate column, _activity_id, held next to activityId. Both are carried unchanged through
     * every conversion in this class.
     */
    public abstract int _activityId();

    public abstract int durationMinutes();

    public abstract int frequencyPerWeek();

    public abstract boolean isDeleted();

    public abstract String createDate();

    public abstract String lastModified();

    /**
     * Read from the posted column with Db.getBoolean. Unlike isDeleted, the Builder writes it as a
     * Boolean rather than as an explicit 1 or 0.
     */
    public abstract boolean posted();

    
    /**
     * Reads the current cursor row without moving the cursor, so reading several rows requires the
     * caller to move the cursor between calls.
     */
    public static UserActivityResponseModel getModel(Cursor cursor) {

        // id
        long id = Db.getLong(cursor, "_id");
        
        // user id
        int userId = Db.getInt(cursor, "user_id");
        
        // activity id
        int activityId = Db.getInt(cursor, "activity_id");

        // other activity id
        int _activityId = Db.getInt(cursor, "_activity_id");

        // duration minutes
        int duration = Db.getInt(cursor, "duration_minutes");

        // frequency per week
        int freq = Db.getInt(cursor, "frequency_per_week");

        // is deleted
        boolean isDeleted = Db.getBoolean(cursor, "is_deleted");

        // create date
        String createDate = Db.getString(cursor, "create_date");

        // last modified
        String lastModified = Db.getString(cursor, "last_modified");

        // posted
        boolean posted = Db.getBoolean(cursor, "posted");

        // return the model
        return new AutoParcel_UserActivityResponseModel(id, userId, activityId, _activityId, duration, freq, isDeleted, createDate, lastModified, posted);
    }

    
    /**
     * Copies every field except the local _id, so the only identifiers on the network object are
     * userId, activityId and _activityId.
     */
    public static IHSCActivityUserResponse getNetworkModel(UserActivityResponseModel model) {

        // create network model
        IHSCActivityUserResponse response = new IHSCActivityUserResponse();

        // set values
        response.setUserId(model.userId());
        response.setActivityId(model.activityId());
        response.set_activityId(model._activityId());
        response.setDurationInMinutes(model.durationMinutes());
        response.setFrequencyPerWeek(model.frequencyPerWeek());
        response.setDeleted(model.isDeleted());
        response.setCreateDate(model.createDate());
        response.setLastModified(model.lastModified());
        response.setPosted(model.posted());

        // return model
        return response;
    }


    /**
     * Repeats the mapping of getNetworkModel inline for each element instead of calling it, so a
     * field added there must be added here too. Input order is kept, an empty list gives an empty
     * list, and a null list throws NullPointerException at the loop.
     */
    public static List<IHSCActivityUserResponse> getListOfNetworkModels(List<UserActivityResponseModel> models) {

        // create list
        List<IHSCActivityUserResponse> list = new ArrayList<>();

        // loop through list
        for (UserActivityResponseModel model : models) {

            // create network model
            IHSCActivityUserResponse response = new IHSCActivityUserResponse();

            // set values
            response.setUserId(model.userId());
            response.setActivityId(model.activityId());
            response.set_activityId(model._activityId());
            response.setDurationInMinutes(model.durationMinutes());
            response.setFrequencyPerWeek(model.frequencyPerWeek());
            response.setDeleted(model.isDeleted());
            response.setCreateDate(model.createDate());
            response.setLastModified(model.lastModified());
            response.setPosted(model.posted());

            // add to list
            list.add(response);
        }

        // return list
        return list;
    }
    
    
    /**
     * isDeleted is converted to 1 or 0 before it reaches the Builder, while posted is passed on as
     * a boolean. No _id is set, so the values cover the response columns only.
     */
    public static Builder createBuilder(IHSCActivityUserResponse userResponse) {
        return new Builder()
                .userId(userResponse.getUserId())
                .activityId(userResponse.getActivityId())
                ._activityId(userResponse.get_activityId())
                .durationMinutes(userResponse.getDurationInMinutes())
                .frequencyPerWeek(userResponse.getFrequencyPerWeek())
                .isDeleted(userResponse.isDeleted() ? 1 : 0)
                .createDate(userResponse.getCreateDate())
                .posted(userResponse.isPosted())
                .lastModified(userResponse.getLastModified());
    }


    /* Builder for the user activity response content values */
    @SuppressWarnings("SameParameterValue")
    public static final class Builder {

        /* Content values */
        private final ContentValues values;

        /* Constructor - Set initial values */
        public Builder() {
            // Every setter writes into this one instance and returns the Builder. build() returns
            // the instance itself, so later setter calls still alter values already handed out.
            values = new ContentValues();
        }


        /* Set the custom activity values */
        public Builder userId(int uId) {
            values.put("user_id", uId);
            return this;
        }

        public Builder activityId(int id) {
            values.put("activity_id", id);
            return this;
        }

        public Builder _activityId(int id) {
            values.put("_activity_id", id);
            return this;
        }

        public Builder durationMinutes(int d) {
            values.put("duration_minutes", d);
            return this;
        }

        public Builder frequencyPerWeek(int f) {
            values.put("frequency_per_week", f);
            return this;
        }

        public Builder isDeleted(int isDel) {
            values.put("is_deleted", isDel);
            return this;
        }

        public Builder posted(boolean p) {
            // Goes through ContentValues.put(String, Boolean), unlike isDeleted, which receives an
            // int that createBuilder has already converted.
            values.put("posted", p);
            return this;
        }

        public Builder createDate(String cd) {
            values.put("create_date", cd);
            return this;
        }

        public Builder lastModified(String lM) {
            values.put("last_modified", lM);
            return this;
        }

        /* Build the content values */
        public ContentValues build() {
            return values;
        }
    }
}
