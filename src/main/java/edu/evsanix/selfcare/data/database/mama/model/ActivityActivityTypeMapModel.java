/*
 * Maps rows of the activity-to-type link table. getModel reads a Cursor row into an immutable
 * AutoParcel value, and createBuilder copies an ActivityActivityTypeMap network object into
 * ContentValues for writing. Both the plain ids (id, activity_id) and the underscored ids (_id,
 * _activity_id) are carried.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.ActivityTypeMapContract;
import edu.evsanix.selfcare.network.model.ActivityActivityTypeMap;

@AutoParcel
public abstract class ActivityActivityTypeMapModel implements ActivityTypeMapContract {
    /**
     * All five columns are read as int, including _id, which some other models in this package
     * read as long. The cursor must already be on a row.
     */
    public static ActivityActivityTypeMapModel getModel(Cursor cursor) {
        int _id = Db.getInt(cursor, "_id");
        int id = Db.getInt(cursor, "id");
        int activity_id = Db.getInt(cursor, "activity_id");
        int _activity_id = Db.getInt(cursor, "_activity_id");
        int type_id = Db.getInt(cursor, "type_id");

        return new AutoParcel_ActivityActivityTypeMapModel(
                _id,
                id,
                activity_id,
                _activity_id,
                type_id);
    }

    /**
     * Each setter puts one column and returns the same builder. There is no _id setter, so the row
     * key is never written through this builder and is left to the database or the caller.
     */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder id(int id) {
            values.put("id", id);
            return this;
        }

        public Builder activity_id(int activity_id) {
            values.put("activity_id", activity_id);
            return this;
        }

        public Builder _activity_id(int _activity_id) {
            values.put("_activity_id", _activity_id);
            return this;
        }

        public Builder type_id(int type_id) {
            values.put("type_id", type_id);
            return this;
        }

        /**
         * Returns the live map, not a copy, so later setter calls still affect it.
         */
        public ContentValues build() {
            return values;
        }
    }

    /**
     * Key order in the chain does not matter because each setter writes its own column name.
     */
    public static Builder createBuilder(ActivityActivityTypeMap networkModel) {
        return new Builder()
                .id(networkModel.getId())
                ._activity_id(networkModel.get_activity_id())
                .activity_id(networkModel.getActivity_id())
                .type_id(networkModel.getType_id());
    }

    public abstract int _activity_id();

    public abstract int _id();

    public abstract int activity_id();

    public abstract int id();

    public abstract int type_id();
}
