/*
 * Defines the user_activity_response table: its name, column keys, a projection array and the
 * CREATE/DROP statements. _ID is re-declared from BaseColumns so it reads as a member of this
 * contract.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface UserActivityResponseContract extends BaseColumns {
    String TABLE_NAME = "user_activity_response";
    String _ID = BaseColumns._ID;
    String ACTIVITY_ID = "activity_id";
    String _ACTIVITY_ID = "_activity_id";
    String DURATION_MINUTES = "duration_minutes";
    String FREQUENCY_PER_WEEK = "frequency_per_week";
    String IS_DELETED = "is_deleted";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String POSTED = "posted";
    String USER_ID = "user_id";

    /**
     * Projection used when reading rows; a cursor built from it has its columns at these
     * positions, which do not follow the CREATE order.
     */
    String[] COLUMN_NAMES = {_ID, USER_ID, IS_DELETED, ACTIVITY_ID, _ACTIVITY_ID, DURATION_MINUTES, FREQUENCY_PER_WEEK, IS_DELETED, CREATE_DATE, LAST_MODIFIED, POSTED};

    String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY, " +
            USER_ID + " INTEGER, " +
            ACTIVITY_ID + " INTEGER, " +
            _ACTIVITY_ID + " INTEGER," +
            DURATION_MINUTES + " INTEGER," +
            FREQUENCY_PER_WEEK + " INTEGER," +
            IS_DELETED + " INTEGER," +
            CREATE_DATE + " TEXT," +
            LAST_MODIFIED + " TEXT," +
            POSTED + " INTEGER)";

    /**
     * IF EXISTS lets the drop run even when the table was never created, without an SQL error.
     */
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
