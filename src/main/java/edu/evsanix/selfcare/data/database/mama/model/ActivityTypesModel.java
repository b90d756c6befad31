/*
 * Maps activity-type lookup rows between a Cursor, an immutable AutoParcel value and the
 * ActivityType network object. The network id is kept in the type_id column, separate from the
 * local _id, which only getContentValues adds. Both dates pass through DateUtils.parseDate when
 * read and when written, and is_deleted is stored as 1 or 0. getNetworkModel and
 * getListOfNetworkModels perform the same field copy, one for a single value and one per list
 * element.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.ActivityTypesContract;
import edu.evsanix.selfcare.network.model.ActivityType;
import edu.evsanix.selfcare.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

@AutoParcel
public abstract class ActivityTypesModel implements ActivityTypesContract {

    /**
     * Reads the cursor's current row by column name. The dates are normalised here so they match
     * what the Builder stores.
     */
    public static ActivityTypesModel getModel(Cursor cursor) {
        long _id = Db.getLong(cursor, "_id");
        int type_id = Db.getInt(cursor, "type_id");
        String label = Db.getString(cursor, "label");
        String create_date = DateUtils.parseDate(Db.getString(cursor, "create_date"));
        String last_modified = DateUtils.parseDate(Db.getString(cursor, "last_modified"));
        boolean is_deleted = Db.getBoolean(cursor, "is_deleted");
        return new AutoParcel_ActivityTypesModel(_id, type_id, label, create_date, last_modified, is_deleted);
    }

    /**
     * Each setter writes one column and returns the same builder; build() returns that live map,
     * and columns never set are left out of it.
     */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder typeId(int type_id) {
            values.put("type_id", type_id);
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
     * The network id goes into type_id, not _id. Booleans become 1 or 0, for example isDeleted()
     * false stores is_deleted = 0.
     */
    public static Builder createBuilder(ActivityType networkModel) {
        return new Builder()
                .typeId(networkModel.getId())
                .label(networkModel.getLabel())
                .createDate(networkModel.getCreateDate())
                .lastModified(networkModel.getLastModified())
                .isDeleted(networkModel.isDeleted() ? 1 : 0);
    }

    /**
     * Adds the local row key on top of the builder's values. For example, _id 12 with network id 4
     * yields _id = 12 and type_id = 4.
     */
    public static ContentValues getContentValues(ActivityType networkModel, long _id) {
        ContentValues values = createBuilder(networkModel).build();
        values.put("_id", _id);
        return values;
    }

    /**
     * The local id() is not copied; only typeId() becomes the network id.
     */
    public static ActivityType getNetworkModel(ActivityTypesModel model) {
        ActivityType networkModel = new ActivityType();
        networkModel.setId(model.typeId());
        networkModel.setLabel(model.label());
        networkModel.setLastModified(model.lastModified());
        networkModel.setCreateDate(model.createDate());
        networkModel.setDeleted(model.isDeleted());
        return networkModel;
    }

    /**
     * Repeats the getNetworkModel copy inline for each element and keeps the input order. An empty
     * list gives an empty list; a null list throws NullPointerException at the loop. Any change to
     * the field mapping has to be made in both places.
     */
    public static List<ActivityType> getListOfNetworkModels(List<ActivityTypesModel> models) {
        List<ActivityType> networkModels = new ArrayList<>();
        for (ActivityTypesModel res : models) {
            ActivityType networkModel = new ActivityType();
            networkModel.setId(res.typeId());
            networkModel.setLabel(res.label());
            networkModel.setLastModified(res.lastModified());
            networkModel.setCreateDate(res.createDate());
            networkModel.setDeleted(res.isDeleted());
            networkModels.add(networkModel);
        }
        return networkModels;
    }

    public abstract String createDate();

    public abstract long id();

    public abstract boolean isDeleted();

    public abstract String label();

    public abstract String lastModified();

    public abstract int typeId();
}
