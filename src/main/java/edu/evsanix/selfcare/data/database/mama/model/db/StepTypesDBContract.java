/*
 * Holds the step_types table's name, its eight columns and its create and drop SQL. COLUMN_NAMES
 * is in the same order as the CREATE statement, so TEMPLATE is read from cursor index 5 either
 * way.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface StepTypesDBContract extends BaseColumns {
    String TABLE_NAME = "step_types";
    String TYPE_ID = "type_id";
    String IS_DELETED = "is_deleted";
    String LABEL = "label";
    String DESCRIPTION = "description";
    String TEMPLATE = "template";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            TYPE_ID,
            IS_DELETED,
            LABEL,
            DESCRIPTION,
            TEMPLATE,
            CREATE_DATE,
            LAST_MODIFIED
    };
    
    /**
     * _id is INTEGER PRIMARY KEY, an alias for SQLite's rowid, so an insert that leaves it out
     * gets the next free id. type_id is a separate column with no uniqueness rule.
     */
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + TYPE_ID + " INTEGER, "
                    + IS_DELETED + " INTEGER, "
                    + LABEL + " TEXT, "
                    + DESCRIPTION + " TEXT, "
                    + TEMPLATE + " TEXT, "
                    + CREATE_DATE + " TEXT, "
                    + LAST_MODIFIED + " TEXT)";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
