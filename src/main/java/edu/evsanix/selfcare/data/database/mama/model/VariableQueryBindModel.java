/*
 * Maps a query-parameter binding between a database row, an AutoParcel value, the network
 * `VariableQueryBind` and `ContentValues` for writes. `getModel` copies every column as read.
 * `getNetworkModel` turns the stored `mob` integer into a boolean. `createBuilder` plus
 * `getContentValues` produce the values for a row with a caller-chosen `_id`.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.VariableQueryBindContract;
import edu.evsanix.selfcare.network.model.VariableQueryBind;

@AutoParcel
public abstract class VariableQueryBindModel implements VariableQueryBindContract {
    @SuppressWarnings("UnnecessaryLocalVariable")
    public static VariableQueryBindModel getModel(Cursor cursor) {
        int _id = Db.getInt(cursor, "_id");
        int id = Db.getInt(cursor, "id");
        String query_id = Db.getString(cursor, "query_id");
        int order_num = Db.getInt(cursor, "order_num");
        String parameter_name = Db.getString(cursor, "parameter_name");
        String context_variable_name = Db.getString(cursor, "context_variable_name");
        int mob = Db.getInt(cursor, "mob");
        String create_date = Db.getString(cursor, "create_date");
        String last_modified = Db.getString(cursor, "last_modified");
        String type = Db.getString(cursor, "type");
        return new AutoParcel_VariableQueryBindModel(_id, id, query_id, order_num, parameter_name, context_variable_name, mob, create_date, last_modified, type);
    }

    /**
     * Builds the network object from the model; `_id` is not copied, so only the server-side `id`
     * travels.
     */
    public static VariableQueryBind getNetworkModel(VariableQueryBindModel vqb) {
        final VariableQueryBind variableQueryBind = new VariableQueryBind();

        variableQueryBind.setId(vqb.id());
        variableQueryBind.setQueryId(vqb.query_id());
        variableQueryBind.setOrderNum(vqb.order_num());
        variableQueryBind.setParameterName(vqb.parameter_name());
        variableQueryBind.setContextVariableName(vqb.context_variable_name());
        // Only 0 and 1 are mapped: 0 gives false and 1 gives true. Any other value, for example 2,
        // skips `setMob`, so the network object keeps whatever value it was created with.
        if (vqb.mob() == 0) {
            variableQueryBind.setMob(false);
        } else if (vqb.mob() == 1) {
            variableQueryBind.setMob(true);
        }
        variableQueryBind.setCreateDate(vqb.create_date());
        variableQueryBind.setLast_modified(vqb.last_modified());
        variableQueryBind.setType(vqb.type());

        return variableQueryBind;
    }

    /**
     * `build()` hands back the builder's own map, so `_id` is added to the same values that
     * `createBuilder` filled.
     */
    public static ContentValues getContentValues(VariableQueryBind queryBind, long _id) {
        final Builder b = createBuilder(queryBind);
        final ContentValues cv = b.build();
        cv.put("_id", _id);
        return cv;
    }

    /**
     * Fills every column except `_id`, and passes `mob` straight through as a boolean.
     */
    public static VariableQueryBindModel.Builder createBuilder(VariableQueryBind queryBind) {
        return new VariableQueryBindModel.Builder()
                .ID(queryBind.getId())
                .query_ID(queryBind.getQueryId())
                .order_num(queryBind.getOrderNum())
                .parameter_name(queryBind.getParameterName())
                .context_variable_name(queryBind.getContextVariableName())
                .mob(queryBind.isMob())
                .create_date(queryBind.getCreateDate())
                .last_modified(queryBind.getLast_modified())
                .type(queryBind.getType());
    }

    public abstract int _id();

    public abstract String context_variable_name();

    public abstract String create_date();

    public abstract int id();

    public abstract String last_modified();

    public abstract int mob();

    public abstract int order_num();

    public abstract String parameter_name();

    public abstract String query_id();

    public abstract String type();

    /**
     * Setters take boxed types, so a null argument is stored as a null column value instead of
     * failing at the call.
     */
    public static final class Builder {

        private final ContentValues values;

        public Builder() {
            values = new ContentValues();
        }

        public Builder _ID(Long _id) {
            values.put("_id", _id);
            return this;
        }

        public Builder ID(Integer id) {
            values.put("id", id);
            return this;
        }

        public Builder query_ID(String query_id) {
            values.put("query_id", query_id);
            return this;
        }

        public Builder order_num(Integer order_num) {
            values.put("order_num", order_num);
            return this;
        }

        public Builder parameter_name(String parameter_name) {
            values.put("parameter_name", parameter_name);
            return this;
        }

        public Builder context_variable_name(String context_variable_name) {
            values.put("context_variable_name", context_variable_name);
            return this;
        }

        /**
         * Stores `mob` as a boolean, while `getModel` reads the column back with `Db.getInt` and
         * `getNetworkModel` compares it with 0 and 1.
         */
        public Builder mob(boolean mob) {
            values.put("mob", mob);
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

        public Builder type(String type) {
            values.put("type", type);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }


}
