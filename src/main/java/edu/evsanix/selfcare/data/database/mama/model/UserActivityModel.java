/*
 * Maps a user activity between a database row, an immutable AutoParcel value and the IHSCActivity
 * network object. The row holds only scalar columns. Its responses and activity types arrive as
 * lists the caller has already loaded, and getNetworkModel converts those lists through the
 * response and activity type models. createBuilder goes the other way and produces ContentValues
 * for the scalar columns only, so child records are not part of its output.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;

import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.UserActivityContract;
import edu.evsanix.selfcare.network.model.IHSCActivity;

import java.util.List;

/**
 * {@link AutoParcel} class for the user activity table
 * allows for easy mapping between {@link Cursor} and network models
 */
@SuppressWarnings("unused")
@AutoParcel
public abstract class UserActivityModel implements UserActivityContract {
    
    public abstract long id();
    
    public abstract int activityId();

    public abstract boolean posted();
    
    public abstract int intensity();

    public abstract boolean isDeleted();

    public abstract String name();

    public abstract String createDate();

    public abstract String lastModified();

    /**
     * Supplied by the caller of getModel rather than read from the cursor. getNetworkModel passes
     * it to UserActivityResponseModel.getListOfNetworkModels, which iterates it, so it must not be
     * null.
     */
    public abstract List<UserActivityResponseModel> activityResponses();

    public abstract List<ActivityTypesModel> activityTypes();


    /**
     * Reads the row at the cursor's current position without advancing it. The two lists are
     * stored exactly as given, with no check that they belong to this row.
     */
    public static UserActivityModel getModel(Cursor cursor, List<UserActivityResponseModel> models, List<ActivityTypesModel> types) {

        // id
        long id = Db.getLong(cursor, "_id");

        // activity id
        int activityId = Db.getInt(cursor, "activity_id");

        // posted
        boolean posted = Db.getBoolean(cursor, "posted");
        
        // intensity
        int intensity = Db.getInt(cursor, "intensity");

        // is deleted
        boolean isDeleted = Db.getBoolean(cursor, "is_deleted");

        // name
        String name = Db.getString(cursor, "name");

        // create date
        String createDate = Db.getString(cursor, "create_date");

        // last modified
        String lastModified = Db.getString(cursor, "last_modified");

        // return the model
        return new AutoParcel_UserActivityModel(id, activityId, posted, intensity, isDeleted, name, createDate, lastModified, models, types);
    }

    
    /**
     * activityId, not the local _id, becomes the network id. Child lists are converted in full, so
     * an activity with three responses yields three IHSCActivityUserResponse objects, in the same
     * order.
     */
    public static IHSCActivity getNetworkModel(UserActivityModel model) {

        // create network model
        IHSCActivity activity = new IHSCActivity();

        // set values
        activity.setId(model.activityId());
        activity.setName(model.name());
        activity.setIntensityId(model.intensity());
        activity.setDeleted(model.isDeleted());
        activity.setCreateDate(model.createDate());
        activity.setLastModified(model.lastModified());
        activity.setActivityTypes(ActivityTypesModel.getListOfNetworkModels(model.activityTypes()));
        activity.setUserActivityResponses(UserActivityResponseModel.getListOfNetworkModels(model.activityResponses()));
        activity.setPosted(model.posted());

        // return model
        return activity;
    }


    /**
     * Posted is converted to 1 or 0 here, while the deleted flag is converted inside the Builder.
     * The result carries no _id and no child rows.
     */
    public static Builder createBuilder(IHSCActivity activity) {
        return new Builder()
                .activityId(activity.getId())
                .name(activity.getName())
                .intensity(activity.getIntensityId())
                .isDeleted(activity.isDeleted())
                .createDate(activity.getCreateDate())
                .lastModified(activity.getLastModified())
                .posted(activity.isPosted() ? 1 : 0);
    }
    
    
    /* Builder for the user activity content values */
    @SuppressWarnings("SameParameterValue")
    public static final class Builder {

        /* Content values */
        private final ContentValues values;

        /* Constructor - Set initial values */
        public Builder() {
            values = new ContentValues();
        }


        /* Set the activity values */
        public Builder activityId(Integer id) {
            // Takes an Integer, so a null id is put into the values as a null column value.
            values.put("activity_id", id);
            return this;
        }

        public Builder name(String n) {
            values.put("name", n);
            return this;
        }

        public Builder intensity(Integer i) {
            values.put("intensity", i);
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

        public Builder isDeleted(Boolean d) {
            // Unboxes its argument, so a null Boolean throws NullPointerException. true is stored
            // as 1 and false as 0.
            values.put("is_deleted", d ? 1 : 0);
            return this;
        }

        public Builder posted(int posted) {
            values.put("posted", posted);
            return this;
        }

        /* Build the content values */
        public ContentValues build() {
            return values;
        }
    }
}
