/*
 * Maps activity-intensity lookup rows between a Cursor, an immutable AutoParcel value and the
 * ActivityIntensity network object. The network id goes into the intensity_id column, while the
 * separate local _id is added only by getContentValues. Both dates pass through
 * DateUtils.parseDate on read and on write, and is_deleted is stored as 1 or 0.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.ActivityIntensitiesContract;
import edu.evsanix.selfcare.network.model.ActivityIntensity;
import edu.evsanix.selfcare.utils.DateUtils;

@AutoParcel
public abstract class ActivityIntensityModel implements ActivityIntensitiesContract {

    /**
     * Reads the cursor's current row. The two dates are normalised with parseDate so they match
     * the format the Builder writes.
     */
    public static ActivityIntensityModel getModel(Cursor cursor) {
        long _id = Db.getLong(cursor, "_id");
        int intensity_id = Db.getInt(cursor, "intensity_id");
        String label = Db.getString(cursor, "label");
        String create_date = DateUtils.parseDate(Db.getString(cursor, "create_date"));
        String last_modified = DateUtils.parseDate(Db.getString(cursor, "last_modified"));
        boolean is_deleted = Db.getBoolean(cursor, "is_deleted");
        return new AutoParcel_ActivityIntensityModel(_id, intensity_id, label, create_date, last_modified, is_deleted);
    }

    /**
     * Each setter puts one column into a single ContentValues and returns the same builder;
     * build() hands back that same map, not a copy.
     */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder intensityId(int intensity_id) {
            values.put("intensity_id", intensity_id);
            return this;
        }

        public Builder label(String label) {
            values.put("label", label);
            return this;
        }

        public Builder createDate(String create_date) {
            values.put("create_date", DateUtils.parseDate(create_date));
            return this;
        }

        public Builder lastModified(String last_modified) {
            values.put("last_modified", DateUtils.parseDate(last_modified));
            return this;
        }

        public Builder isDeleted(int is_deleted) {
            values.put("is_deleted", is_deleted);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }

    /**
     * Carries no _id, so its output on its own suits writes where the database assigns the row
     * key. isDeleted() true becomes 1 and false becomes 0.
     */
    public static Builder createBuilder(ActivityIntensity networkModel) {
        return new Builder()
                .intensityId(networkModel.getId())
                .label(networkModel.getLabel())
                .createDate(networkModel.getCreateDate())
                .lastModified(networkModel.getLastModified())
                .isDeleted(networkModel.isDeleted() ? 1 : 0);
    }

    /**
     * Adds the caller's local row key to the builder's values. For example, _id 7 with network id
     * 3 gives _id = 7 and intensity_id = 3.
     */
    public static ContentValues getContentValues(ActivityIntensity networkModel, long _id) {
        ContentValues values = createBuilder(networkModel).build();
        values.put("_id", _id);
        return values;
    }

    /**
     * Reverses createBuilder: intensityId() becomes the network id. The local id() is not copied,
     * so that value is lost on the way out.
     */
    public static ActivityIntensity getNetworkModel(ActivityIntensityModel model) {
        ActivityIntensity networkModel = new ActivityIntensity();
        networkModel.setId(model.intensityId());
        networkModel.setLabel(model.label());
        networkModel.setLastModified(model.lastModified());
        networkModel.setCreateDate(model.createDate());
        networkModel.setDeleted(model.isDeleted());
        return networkModel;
    }

    public abstract String createDate();

    public abstract long id();

    public abstract int intensityId();

    public abstract boolean isDeleted();

    public abstract String label();

    public abstract String lastModified();
}
