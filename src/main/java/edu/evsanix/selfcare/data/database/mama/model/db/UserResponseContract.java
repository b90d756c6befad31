/*
 * Defines the user_response table, whose rows hold response text alongside response, block, step,
 * goal, action-step and user ids, together with the projection array and the CREATE/DROP
 * statements.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface UserResponseContract extends BaseColumns {
    String TABLE_NAME = "user_response";
    String _ID = BaseColumns._ID;
    String RESPONSE_ID = "response_id";
    String BLOCK_ID = "block_id";
    String STEP_ID = "step_id";
    String GOAL_ID = "goal_id";
    /**
     * Goal and action step each have two id columns, one with a leading underscore; both are plain
     * INTEGER with no foreign-key constraint.
     */
    String _GOAL_ID = "_goal_id";
    String ACTION_STEP_ID = "action_step_id";
    String _ACTION_STEP_ID = "_action_step_id";
    String USER_ID = "user_id";
    String RESPONSE_TEXT = "response_text";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String POSTED = "posted";

    String[] COLUMN_NAMES = {_ID, RESPONSE_ID, BLOCK_ID, GOAL_ID, _GOAL_ID, ACTION_STEP_ID, _ACTION_STEP_ID, USER_ID,
            STEP_ID, CREATE_DATE, LAST_MODIFIED, RESPONSE_TEXT, POSTED};

    /**
     * Unlike the other tables in these contracts, _ID uses AUTOINCREMENT, so SQLite never hands
     * out the id of a deleted row again; the projection matches this column order.
     */
    String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            RESPONSE_ID + " INTEGER," +
            BLOCK_ID + " INTEGER," +
            GOAL_ID + " INTEGER," +
            _GOAL_ID + " INTEGER," +
            ACTION_STEP_ID + " INTEGER," +
            _ACTION_STEP_ID + " INTEGER," +
            USER_ID + " INTEGER," +
            STEP_ID + " INTEGER," +
            CREATE_DATE + " TEXT," +
            LAST_MODIFIED + " TEXT," +
            RESPONSE_TEXT + " TEXT," +
            POSTED + " INTEGER)";

    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
