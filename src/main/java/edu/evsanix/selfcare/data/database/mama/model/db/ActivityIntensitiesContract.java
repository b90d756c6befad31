/*
 * Defines the name, the six columns and the create and drop SQL of the activity_intensity table;
 * COLUMN_NAMES lists the columns in the same order the CREATE statement defines them.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface ActivityIntensitiesContract extends BaseColumns {
    String TABLE_NAME = "activity_intensity";
    /**
     * Redeclares BaseColumns._ID with the same "_id" value, which hides the inherited field
     * without changing which column is meant.
     */
    String _ID = "_id";
    String INTENSITY_ID = "intensity_id";
    String IS_DELETED = "is_deleted";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String LABEL = "label";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            INTENSITY_ID,
            IS_DELETED,
            CREATE_DATE,
            LAST_MODIFIED,
            LABEL
    };
    
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY,"
                    + INTENSITY_ID + " INTEGER,"
                    + IS_DELETED + " INTEGER,"
                    + CREATE_DATE + " TEXT,"
                    + LAST_MODIFIED + " TEXT,"
                    + LABEL + " TEXT)";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
