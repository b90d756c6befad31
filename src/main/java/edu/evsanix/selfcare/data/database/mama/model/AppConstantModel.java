/*
 * Maps app-constant name/value rows between a Cursor, an immutable AutoParcel value and the
 * AppConstant network object. Unlike the activity models, create_date and last_modified are read
 * and written as raw strings, without DateUtils. The local _id travels into the network object as
 * well as the server id, and getContentValues is where the row key is added when writing.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.AppConstantContract;
import edu.evsanix.selfcare.network.model.AppConstant;

@AutoParcel
public abstract class AppConstantModel implements AppConstantContract{
    /**
     * Reads the cursor's current row. _id is read as int here, although getContentValues accepts
     * it as a long.
     */
    public static AppConstantModel getModel(Cursor cursor) {
        int _id = Db.getInt(cursor,"_id");
        int id = Db.getInt(cursor, "id");
        String name = Db.getString(cursor, "name");
        String value = Db.getString(cursor, "value");
        String create_date = Db.getString(cursor, "create_date" );
        String last_modified= Db.getString(cursor, "last_modified");
        return new AutoParcel_AppConstantModel(_id,id,name,value,create_date,last_modified);
    }
    public static final class Builder {
        private final ContentValues values = new ContentValues();
        /**
         * This setter exists, but createBuilder never calls it; the row key is instead added by
         * getContentValues.
         */
        public Builder _id(int _id) {
            values.put("_id", _id);
            return this;
        }
        public Builder id(int id){
            values.put("id",id);
            return this;
        }
        public Builder name(String name) {
            values.put("name", name);
            return this;
        }
        public Builder value(String value) {
            values.put("value", value);
            return this;
        }
        public Builder create_date(String create_date) {
            values.put("create_date", create_date);
            return this;
        }
        public Builder last_modified(String last_modified){
            values.put("last_modified", last_modified);
            return this;
        }

        /**
         * Returns the builder's own map, so later setter calls still change it.
         */
        public ContentValues build() {
            return values;
        }
    }
    public static Builder createBuilder(AppConstant networkModel) {
        return new Builder()
                .id(networkModel.getId())
                .name(networkModel.getName())
                .value(networkModel.getValue())
                .create_date(networkModel.getCreate_date())
                .last_modified(networkModel.getLast_modified());
    }

    /**
     * Copies all six fields, including the local _id. That means a round trip through
     * getContentValues can reuse the same row key.
     */
    public static AppConstant getNetworkModel( AppConstantModel model ){
        AppConstant networkModel = new AppConstant();
        networkModel.setId(model.id());
        networkModel.setCreate_date(model.create_date());
        networkModel.setLast_modified(model.last_modified());
        networkModel.setName(model.name());
        networkModel.setValue(model.value());
        networkModel.set_id(model._id());
        return networkModel;
    }

    /**
     * Puts _id directly as a long, overwriting any _id already in the map. For example, _id 5 with
     * network id 20 gives _id = 5 and id = 20.
     */
    public static ContentValues getContentValues(AppConstant networkModel, long _id) {
        ContentValues values = createBuilder(networkModel).build();
        values.put("_id", _id);
        return values;
    }

    public abstract int _id();

    public abstract String create_date();

    public abstract int id();

    public abstract String last_modified();

    public abstract String name();

    public abstract String value();
}
