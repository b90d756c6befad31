/*
 * Defines the user_response_option table, which pairs an option_id with response_id and
 * _response_id, plus its projection and CREATE/DROP statements.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface UserResponseOptionDBContract extends BaseColumns {
    String TABLE_NAME = "user_response_option";

    String _ID = BaseColumns._ID;
    String RESPONSE_ID = "response_id";
    String _RESPONSE_ID = "_response_id";
    String OPTION_ID = "option_id";

    String[] COLUMN_NAMES = {_ID, RESPONSE_ID, _RESPONSE_ID, OPTION_ID};

    /**
     * No UNIQUE constraint exists, so the same option can be stored twice for one response.
     */
    String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            RESPONSE_ID + " INTEGER," +
            _RESPONSE_ID + " INTEGER," +
            OPTION_ID + " INTEGER)";

    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
