/*
 * Declares the content_type table's name, its seven columns and the SQL to create or drop it.
 * COLUMN_NAMES keeps the created order, so a cursor from this projection reads LAST_MODIFIED at
 * index 6.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface ContentTypeDBContract extends BaseColumns {
    String TABLE_NAME = "content_type";
    String TYPE_ID = "type_id";
    String IS_DELETED = "is_deleted";
    String LABEL = "label";
    String DESCRIPTION = "description";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            TYPE_ID,
            IS_DELETED,
            LABEL,
            DESCRIPTION,
            CREATE_DATE,
            LAST_MODIFIED
    };
    
    /**
     * IF NOT EXISTS leaves an existing table untouched, so a column added here reaches installed
     * databases only after the table is dropped and created again.
     */
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY, " +
                    TYPE_ID + " INTEGER, " +
                    IS_DELETED + " INTEGER, " +
                    LABEL + " TEXT, " +
                    DESCRIPTION + " TEXT, " +
                    CREATE_DATE + " TEXT," +
                    LAST_MODIFIED + " TEXT)";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
