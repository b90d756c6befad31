/*
 * Describes an app_constant table of named values with its create and drop SQL; COLUMN_NAMES keeps
 * the same order as the created columns.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface AppConstantContract extends BaseColumns {
    String TABLE_NAME = "app_constant";
    String _ID = "_id";
    String ID = "id";
    String NAME = "name";
    /**
     * VALUE is created as TEXT, so SQLite stores an inserted number such as 30 as the text "30",
     * and readers get strings back.
     */
    String VALUE = "value";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            ID,
            NAME,
            VALUE,
            CREATE_DATE,
            LAST_MODIFIED
    };
    
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY, " +
                    ID + " INTEGER, " +
                    NAME + " TEXT , " +
                    VALUE + " TEXT , " +
                    CREATE_DATE + " TEXT , " +
                    LAST_MODIFIED + " TEXT)";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
    
}
