/*
 * Defines the branching_point table's name, its seven columns and its create and drop SQL;
 * COLUMN_NAMES matches the order of the created columns.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface BranchingPointContract extends BaseColumns {
    String TABLE_NAME = "branching_point";
    String _ID = "_id";
    String ID = "id";
    String LABEL = "label";
    String DESCRIPTION = "description";
    String IS_DELETED = "is_deleted";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            ID,
            LABEL,
            DESCRIPTION,
            IS_DELETED,
            CREATE_DATE,
            LAST_MODIFIED
    };
    
    /**
     * Unlike the other tables in this package, _id uses AUTOINCREMENT. SQLite records the highest
     * id used in sqlite_sequence and never gives a deleted row's id to a new row.
     */
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + ID + " INTEGER, "
                    + LABEL + " TEXT, "
                    + DESCRIPTION + " TEXT, "
                    + IS_DELETED + " INTEGER, "
                    + CREATE_DATE + " TEXT, "
                    + LAST_MODIFIED + " TEXT)";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
