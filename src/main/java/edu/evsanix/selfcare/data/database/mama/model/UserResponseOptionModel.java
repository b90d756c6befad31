/*
 * Maps one selected option of a user response between a database row, an AutoParcel value, the
 * network `UserResponseOption` and insert-ready `ContentValues`. `createBuilder` fills the option
 * and response-link columns, and `getContentValues` adds the row `_id` on top of that.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.UserResponseOptionDBContract;
import edu.evsanix.selfcare.network.model.UserResponseOption;

@AutoParcel
public abstract class UserResponseOptionModel implements UserResponseOptionDBContract {
        /**
         * Reads `response_id`, `_response_id` and `option_id` as ints, while `_response_id` is
         * declared as a long accessor.
         */
        public static UserResponseOptionModel getModel(Cursor cursor) {
            long _id = Db.getLong(cursor, "_id");
            int response_id = Db.getInt(cursor, "response_id");
            int _response_id = Db.getInt(cursor, "_response_id");
            int option_id = Db.getInt(cursor, "option_id");
            return new AutoParcel_UserResponseOptionModel(_id, response_id,_response_id,option_id);
        }
        /**
         * Leaves `_id` unset, so callers that need it use `getContentValues`.
         */
        public static UserResponseOptionModel.Builder createBuilder(UserResponseOption userResponseOption) {
                return new UserResponseOptionModel.Builder()
                    .option_id(userResponseOption.getOptionId())
                    ._response_id(userResponseOption.get_responseId())
                    .response_id(userResponseOption.getResponseId());
            }

        /**
         * Because `build()` returns the builder's own map, putting `_id` into `cv` completes those
         * same values. The result holds `option_id`, `_response_id`, `response_id` and `_id`.
         */
        public static ContentValues getContentValues(UserResponseOption userResponseOption, long _id) {
            final Builder b = createBuilder(userResponseOption);
            final ContentValues cv = b.build();
            cv.put("_id", _id);
            return cv;
        }

        public abstract long _id();

        public abstract long _response_id();

        public abstract int option_id();

        public abstract int response_id();

    public static final class Builder {

        private final ContentValues values;

        public Builder() {
            values = new ContentValues();
        }

        public Builder _id(long _id) {
            values.put("_id", _id);
            return this;
        }

        public Builder response_id(int response_id) {
            values.put("response_id", response_id);
            return this;
        }

        public Builder _response_id(long _response_id) {
            values.put("_response_id", _response_id);
            return this;
        }

        public Builder option_id(int option_id) {
            values.put("option_id", option_id);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
}
