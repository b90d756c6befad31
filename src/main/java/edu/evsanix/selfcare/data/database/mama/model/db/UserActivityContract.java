/*
 * Names the SQLite table user_activity and its columns, and gives the CREATE and DROP statements
 * plus a projection array for queries; _ID is inherited from BaseColumns.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface UserActivityContract extends BaseColumns {
    String TABLE_NAME = "user_activity";
    String ACTIVITY_ID = "activity_id";
    String NAME = "name";
    String INTENSITY = "intensity";
    String IS_DELETED = "is_deleted";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String POSTED = "posted";

    /**
     * Projection order differs from the CREATE order (intensity before name, posted before the
     * dates), so cursor column indexes must follow this array, not the table layout.
     */
    String[] COLUMN_NAMES = {_ID, ACTIVITY_ID, INTENSITY, NAME, IS_DELETED, POSTED, CREATE_DATE, LAST_MODIFIED};

    String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY, " +
            ACTIVITY_ID + " INTEGER, " +
            NAME + " TEXT, " +
            INTENSITY + " INTEGER, " +
            IS_DELETED + " INTEGER, " +
            CREATE_DATE + " TEXT, " +
            LAST_MODIFIED + " TEXT, " +
            POSTED + " INTEGER)";


    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
