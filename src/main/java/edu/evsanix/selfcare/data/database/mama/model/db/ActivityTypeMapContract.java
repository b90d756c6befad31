/*
 * Names the activity_activity_type_map table and its five integer columns, and gives the SQL to
 * create it if missing and to drop it.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface ActivityTypeMapContract extends BaseColumns {
    String TABLE_NAME = "activity_activity_type_map";
    String _ID = "_id";
    String ID = "id";
    String ACTIVITY_ID = "activity_id";
    String _ACTIVITY_ID = "_activity_id";
    String TYPE_ID = "type_id";
    
    String[] COLUMN_NAMES = new String[]{_ID, ID, ACTIVITY_ID, _ACTIVITY_ID, TYPE_ID};
    
    String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY, " +
            ID + " INTEGER, " +
            ACTIVITY_ID + " INTEGER, " +
            _ACTIVITY_ID + " INTEGER, " +
            TYPE_ID + " INTEGER)";
    /**
     * Dropping discards every mapping row, so running CREATE_TABLE_STATEMENT afterwards gives an
     * empty table.
     */
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
