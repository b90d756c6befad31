/*
 * Holds the action_step SQLite table as string constants: its name, each column name, a list of
 * those names, and the SQL to create and drop it. Interface fields are implicitly public, static
 * and final, so callers read them without an instance, and each concatenation is fixed once when
 * the interface is initialised.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

/**
 * Extending BaseColumns supplies _ID, whose value is "_id"; both the column list and the CREATE
 * statement use it as the row key.
 */
public interface ActionStepContract extends BaseColumns {
    
    String TABLE_NAME = "action_step";
    String GOAL_ACTION_STEP_ID = "goal_action_step_id";
    String GOAL_ID = "goal_id";
    String _GOAL_ID = "_goal_id";
    String USER_ID = "user_id";
    String DESCRIPTION = "description";
    String SPECIFIC = "specific";
    String ACHIEVABLE = "achievable";
    String MEASURABLE = "measurable";
    String RELEVANT = "relevant";
    String TIMELY = "timely";
    String STATUS = "status";
    String SUCCESS = "success";
    String MODIFIED_DATE = "modified_date";
    String IS_DELETED = "is_deleted";
    String CONTINGENCY_PLAN = "contingency_plan";
    String CONTINGENCY_PLAN_B = "contingency_plan_b";
    String REPORT_RESPONSE = "report_response";
    String DUE_DATE = "due_date";
    String ENCOURAGEMENT_DATE = "encouragement_date";
    String CREATE_DATE = "create_date";
    /**
     * Has all 21 created columns, but in its own order. A query that passes this array as its
     * projection takes its cursor indexes from here, so GOAL_ID comes back at index 1, while
     * SELECT * puts it at index 2.
     */
    String[] COLUMN_NAMES = new String[]{
            _ID,
            GOAL_ID,
            _GOAL_ID,
            GOAL_ACTION_STEP_ID,
            USER_ID,
            DESCRIPTION,
            SPECIFIC,
            MEASURABLE,
            ACHIEVABLE,
            RELEVANT,
            TIMELY,
            STATUS,
            SUCCESS,
            MODIFIED_DATE,
            IS_DELETED,
            CONTINGENCY_PLAN,
            CONTINGENCY_PLAN_B,
            REPORT_RESPONSE,
            DUE_DATE,
            ENCOURAGEMENT_DATE,
            CREATE_DATE
    };
    /**
     * IF NOT EXISTS makes this do nothing when the table is already there, so a changed schema
     * reaches an existing database only after DELETE_TABLE_STATEMENT runs first. INTEGER PRIMARY
     * KEY makes _id an alias of SQLite's rowid, which is filled in when an insert leaves it out.
     */
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY, " +
                    GOAL_ACTION_STEP_ID + " INTEGER, " +
                    GOAL_ID + " INTEGER, " +
                    _GOAL_ID + " INTEGER, " +
                    USER_ID + " INTEGER, " +
                    DESCRIPTION + " TEXT, " +
                    SPECIFIC + " TEXT, " +
                    TIMELY + " INTEGER, " +
                    STATUS + " INTEGER, " +
                    IS_DELETED + " INTEGER, " +
                    CONTINGENCY_PLAN + " TEXT, " +
                    CONTINGENCY_PLAN_B + " TEXT, " +
                    REPORT_RESPONSE + " TEXT, " +
                    DUE_DATE + " TEXT, " +
                    ENCOURAGEMENT_DATE + " TEXT, " +
                    CREATE_DATE + " TEXT, " +
                    MODIFIED_DATE + " TEXT, " +
                    ACHIEVABLE + " INTEGER, " +
                    MEASURABLE + " INTEGER, " +
                    RELEVANT + " INTEGER, " +
                    SUCCESS + " INTEGER) ";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
