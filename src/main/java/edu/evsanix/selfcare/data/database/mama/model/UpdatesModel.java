package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;

import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.UpdatesContract;
import edu.evsanix.selfcare.utils.DateUtils;

import java.util.Date;

/**
 * {@link AutoParcel} class for updates table
 * allows for easy mapping between {@link Cursor} and network models
 */
@SuppressWarnings("unused")
@AutoParcel
public abstract class UpdatesModel implements UpdatesContract {

    public abstract long id();

    public abstract long updateId();

    public abstract String updateTable();

    public abstract String createDate();


    public static UpdatesModel getModel(Cursor cursor) {

        // id
        long id = Db.getLong(cursor, "_id");

        // update id
        long updateId = Db.getLong(cursor, "update_id");

        // update table
        String updateTable = Db.getString(cursor, "update_table");

        // create date
        String createDate = Db.getString(cursor, "create_date");


        return new AutoParcel_UpdatesModel(id, updateId, updateTable, createDate);
    }


    public static Builder createBuilder(String tableName, long updateId) {
        // create date
        String createDate = DateUtils.LOCAL_DATE_FORMAT.format(new Date());

        return new Builder()
                .updateId(updateId)
                .updateTableName(tableName)
                .createDate(createDate);
    }


    /* Builder for the updates content values */
    @SuppressWarnings("SameParameterValue")
    public static final class Builder {

        /* Content values */
        private final ContentValues values;

        /* Constructor - Set initial values */
        public Builder() {
            values = new ContentValues();
        }


        /* Set the update id */
        public Builder updateId(long updateId) {
            values.put("update_id", updateId);
            return this;
        }

        /* Set the update table name */
        public Builder updateTableName(String updateTable) {
            values.put("update_table", updateTable);
            return this;
        }

        /* Set the create date */
        public Builder createDate(String createDate) {
            values.put("create_date", createDate);
            return this;
        }

        /* Build the content values */
        public ContentValues build() {
            return values;
        }
    }
}
