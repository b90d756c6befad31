/*
 * Defines a three-column gender table with an integer id and a text label, plus its create and
 * drop SQL.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface GenderContract extends BaseColumns {
    String TABLE_NAME = "gender";
    /**
     * Has the same value as the inherited BaseColumns._ID, so it hides that field without changing
     * the column.
     */
    String _ID = "_id";
    String ID = "id";
    String LABEL = "label";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            ID,
            LABEL
    };
    
    String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" + _ID + " INTEGER PRIMARY KEY, "
            + ID + " INTEGER, "
            + LABEL + " TEXT)";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
