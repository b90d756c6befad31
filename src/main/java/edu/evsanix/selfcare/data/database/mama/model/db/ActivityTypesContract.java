/*
 * Holds the table name, the column names and the create and drop SQL for the activity_type table.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface ActivityTypesContract extends BaseColumns {
    String TABLE_NAME = "activity_type";
    String TYPE_ID = "type_id";
    String LABEL = "label";
    String IS_DELETED = "is_deleted";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    
    /**
     * Has the same six columns as the table, but LABEL is at index 2 here and last in the CREATE
     * statement. Code that reads cursor columns by index must follow the column order of the query
     * it actually ran.
     */
    String[] COLUMN_NAMES = new String[]{
            _ID,
            TYPE_ID,
            LABEL,
            IS_DELETED,
            CREATE_DATE,
            LAST_MODIFIED
    };
    
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + TYPE_ID + " INTEGER, "
                    + IS_DELETED + " INTEGER, "
                    + CREATE_DATE + " TEXT, "
                    + LAST_MODIFIED + " TEXT, "
                    + LABEL + " TEXT)";
    
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
