/*
 * Maps a variable query definition between a database row, an AutoParcel value, the network
 * `VariableQuery` and `ContentValues` for writes. `getModel` reads a row, with a string `id` and
 * an integer `_id`. `getNetworkModel` turns the stored deleted flag into a boolean.
 * `createBuilder` does the reverse, turning the flag into 1 or 0. `getContentValues` then adds a
 * caller-supplied `_id` to the built values.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.VariableQueryContract;
import edu.evsanix.selfcare.network.model.VariableQuery;

@AutoParcel
public abstract class VariableQueryModel implements VariableQueryContract {
    /**
     * Reads every column as is, keeping `is_deleted` as the raw integer.
     */
    public static VariableQueryModel getModel(Cursor cursor) {
        int _id = Db.getInt(cursor, "_id");
        String id = Db.getString(cursor, "id");
        String label = Db.getString(cursor, "label");
        String mama_query = Db.getString(cursor, "mama_query");
        String mob_query = Db.getString(cursor, "mob_query");
        String notes = Db.getString(cursor, "notes");
        int is_deleted = Db.getInt(cursor, "is_deleted");
        String last_modified = Db.getString(cursor, "last_modified");
        String create_date = Db.getString(cursor, "create_date");
        return new AutoParcel_VariableQueryModel(_id, id, label, mama_query, mob_query, notes, is_deleted, create_date, last_modified);
    }

    /**
     * The column `last_modified` is passed to `setModifiedDate`; `_id` is not copied.
     */
    public static VariableQuery getNetworkModel(VariableQueryModel vq) {
        final VariableQuery variableQuery = new VariableQuery();

        variableQuery.setId(vq.id());
        variableQuery.setLabel(vq.label());
        // Any nonzero value counts as deleted, so 1 and 2 both give true and only 0 gives false.
        variableQuery.setDeleted(vq.is_deleted() != 0);
        variableQuery.setMobQuery(vq.mob_query());
        variableQuery.setMamaQuery(vq.mama_query());
        variableQuery.setCreateDate(vq.create_date());
        variableQuery.setModifiedDate(vq.last_modified());
        variableQuery.setNotes(vq.notes());
        return variableQuery;
    }

    /**
     * Here `_id` is supplied as a String, and it is put into the same map that `createBuilder`
     * filled, because `build()` returns that map itself.
     */
    public static ContentValues getContentValues(VariableQuery query, String _id) {
        final Builder b = createBuilder(query);
        final ContentValues cv = b.build();
        cv.put("_id", _id);
        return cv;
    }

    /**
     * The deleted boolean becomes 1 or 0, which `getNetworkModel` turns back into the same
     * boolean. No `_id` is set here.
     */
    public static VariableQueryModel.Builder createBuilder(VariableQuery variableQuery) {
        return new VariableQueryModel.Builder()
                .create_date(variableQuery.getCreateDate())
                .id(variableQuery.getId())
                .is_deleted(variableQuery.isDeleted() ? 1 : 0)
                .label(variableQuery.getLabel())
                .last_modified(variableQuery.getModifiedDate())
                .mamaQuery(variableQuery.getMamaQuery())
                .mobQuery(variableQuery.getMobQuery())
                .notes(variableQuery.getNotes());
    }

    public abstract int _id();

    public abstract String create_date();

    public abstract String id();

    public abstract int is_deleted();

    public abstract String label();

    public abstract String last_modified();

    public abstract String mama_query();

    public abstract String mob_query();

    public abstract String notes();

    /**
     * Each setter writes one column into a single shared `ContentValues`, and `build()` returns
     * that instance itself.
     */
    public static final class Builder {

        private final ContentValues values;

        public Builder() {
            values = new ContentValues();
        }

        public Builder _id(int _id) {
            values.put("_id", _id);
            return this;
        }

        public Builder id(String id) {
            values.put("id", id);
            return this;
        }

        public Builder label(String label) {
            values.put("label", label);
            return this;
        }

        public Builder is_deleted(int is_deleted) {
            values.put("is_deleted", is_deleted);
            return this;
        }

        public Builder create_date(String create_date) {
            values.put("create_date", create_date);
            return this;
        }

        public Builder last_modified(String last_modified) {
            values.put("last_modified", last_modified);
            return this;
        }


        /**
         * The camel-case setters write to the snake-case columns `mama_query` and `mob_query` that
         * `getModel` reads.
         */
        public Builder mamaQuery(String mamaQuery) {
            values.put("mama_query", mamaQuery);
            return this;
        }

        public Builder mobQuery(String mobQuery) {
            values.put("mob_query", mobQuery);
            return this;
        }

        public Builder notes(String notes) {
            values.put("notes", notes);
            return this;
        }


        public ContentValues build() {
            return values;
        }
    }


}
