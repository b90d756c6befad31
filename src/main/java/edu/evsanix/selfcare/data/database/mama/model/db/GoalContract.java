/*
 * Describes the user_goal table as constants: its name, 30 column names, a COLUMN_NAMES list in
 * the same order as the CREATE statement, and the SQL to create or drop the table. Because the
 * list and the table share an order, cursor indexes agree whether a query uses a COLUMN_NAMES
 * projection or SELECT *. For example, CREATE_DATE is at index 29 in both.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface GoalContract extends BaseColumns {
    String TABLE_NAME = "user_goal";
    String GOAL_ID = "goal_id";
    /**
     * SPECIFIC is created as TEXT, while MEASURABLE, ACHIEVABLE, RELEVANT and TIMELY are INTEGER,
     * so readers use getString for the first and getInt for the others.
     */
    String SPECIFIC = "specific";
    String MEASURABLE = "measurable";
    String MEASURABLE_HOW = "measurable_how";
    String ACHIEVABLE = "achievable";
    String RELEVANT = "relevant";
    String IMPORTANCE = "importance";
    String TIMELY = "timely";
    String DESCRIPTION = "description";
    String STATUS = "status";
    String ACHIEVEMENT_GOAL_DATE = "achievement_goal_date";
    String LAST_MODIFIED = "last_modified";
    String IS_DELETED = "is_deleted";
    String USER_ID = "user_id";
    String CONFIDENCE = "confidence";
    String CORE_AREA = "core_area";
    String COMMITMENT_LEVEL = "commitment_level";
    String DESCRIPTION_START = "description_start";
    /**
     * The five SPECIFIC_* and four MEASURABLE_* columns are all TEXT. They are separate from the
     * single SPECIFIC and MEASURABLE columns, so writing one set does not fill the other.
     */
    String SPECIFIC_WHAT = "specific_what";
    String SPECIFIC_WHEN = "specific_when";
    String SPECIFIC_WHERE = "specific_where";
    String SPECIFIC_WHOM = "specific_whom";
    String SPECIFIC_OTHER = "specific_other";
    String MEASURABLE_DISTANCE = "measurable_distance";
    String MEASURABLE_FREQUENCY = "measurable_frequency";
    String MEASURABLE_AMOUNT = "measurable_amount";
    String MEASURABLE_OTHER = "measurable_other";
    /**
     * POSTED is an INTEGER column; SQLite has no boolean type, so flags such as this one and
     * IS_DELETED are stored as numbers.
     */
    String POSTED = "posted";
    String CREATE_DATE = "create_date";


    String[] COLUMN_NAMES = new String[]{
            _ID,
            GOAL_ID,
            SPECIFIC,
            MEASURABLE,
            MEASURABLE_HOW,
            ACHIEVABLE,
            RELEVANT,
            IMPORTANCE,
            TIMELY,
            DESCRIPTION,
            STATUS,
            ACHIEVEMENT_GOAL_DATE,
            LAST_MODIFIED,
            IS_DELETED,
            USER_ID,
            CONFIDENCE,
            CORE_AREA,
            COMMITMENT_LEVEL,
            DESCRIPTION_START,
            SPECIFIC_WHAT,
            SPECIFIC_WHEN,
            SPECIFIC_WHERE,
            SPECIFIC_WHOM,
            SPECIFIC_OTHER,
            MEASURABLE_DISTANCE,
            MEASURABLE_FREQUENCY,
            MEASURABLE_AMOUNT,
            MEASURABLE_OTHER,
            POSTED,
            CREATE_DATE
    };

    /**
     * IF NOT EXISTS skips creation when user_goal is present, so columns added here reach an
     * existing database only after DELETE_TABLE_STATEMENT drops the table, and that drop discards
     * every stored goal.
     */
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY, " +
                    GOAL_ID + " INTEGER, " +
                    SPECIFIC + " TEXT, " +
                    MEASURABLE + " INTEGER, " +
                    MEASURABLE_HOW + " TEXT, " +
                    ACHIEVABLE + " INTEGER, " +
                    RELEVANT + " INTEGER, " +
                    IMPORTANCE + " INTEGER, " +
                    TIMELY + " INTEGER, " +
                    DESCRIPTION + " TEXT, " +
                    STATUS + " INTEGER, " +
                    ACHIEVEMENT_GOAL_DATE + " TEXT, " +
                    LAST_MODIFIED + " TEXT, " +
                    IS_DELETED + " INTEGER, " +
                    USER_ID + " INTEGER, " +
                    CONFIDENCE + " INTEGER, " +
                    CORE_AREA + " INTEGER, " +
                    COMMITMENT_LEVEL + " INTEGER, " +
                    DESCRIPTION_START + " TEXT, " +
                    SPECIFIC_WHAT + " TEXT, " +
                    SPECIFIC_WHEN + " TEXT, " +
                    SPECIFIC_WHERE + " TEXT, " +
                    SPECIFIC_WHOM + " TEXT, " +
                    SPECIFIC_OTHER + " TEXT, " +
                    MEASURABLE_DISTANCE + " TEXT, " +
                    MEASURABLE_FREQUENCY + " TEXT, " +
                    MEASURABLE_AMOUNT + " TEXT, " +
                    MEASURABLE_OTHER + " TEXT, " +
                    POSTED + " INTEGER, " +
                    CREATE_DATE + " TEXT)";

    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
