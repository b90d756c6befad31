/*
 * Defines the variable_query table, which holds a label, two query text columns (mama_query and
 * mob_query), notes and an is_deleted flag, plus the projection and CREATE/DROP statements.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface VariableQueryContract extends BaseColumns {
    String TABLE_NAME = "variable_query";

    String _ID = BaseColumns._ID;
    /**
     * id is stored as TEXT, separate from the INTEGER _ID row key.
     */
    String ID = "id";
    String LABEL = "label";
    String MAMA_QUERY = "mama_query";
    String MOB_QUERY = "mob_query";
    String NOTES = "notes";
    String IS_DELETED = "is_deleted";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";

    /**
     * Projection follows the CREATE order, so column indexes match the table.
     */
    String[] COLUMN_NAMES = {_ID, ID, LABEL, MAMA_QUERY, MOB_QUERY, NOTES, IS_DELETED, CREATE_DATE, LAST_MODIFIED};

    String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY, " +
            ID + " TEXT, " +
            LABEL + " TEXT, " +
            MAMA_QUERY + " TEXT, " +
            MOB_QUERY + " TEXT, " +
            NOTES + " TEXT, " +
            IS_DELETED + " INTEGER, " +
            CREATE_DATE + " TEXT, " +
            LAST_MODIFIED + " TEXT)";

    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
