/*
 * Describes the local user table: column keys for profile, sign-up and progress fields, a
 * projection array, and the CREATE/DROP statements. Birth month, birth year and gender are stored
 * as INTEGER, while names, email, password and dates are stored as TEXT.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface UserContract extends BaseColumns {
    String TABLE_NAME = "user";
    /**
     * The stored column name is birthday_month, not the constant's name, so raw SQL must use the
     * string value.
     */
    String BIRTH_MONTH = "birthday_month";
    String BIRTH_YEAR = "birthday_year";
    String READ_EULA = "read_eula";
    String USER_ID = "user_id";
    String SEVEN_CORE_AREAS_STEP = "seven_core_areas_step";
    String REFERRAL = "referral";
    String FIRST_NAME = "first_name";
    String LAST_NAME = "last_name";
    String EMAIL = "email";
    String GENDER = "gender";
    String PASSWORD = "password";
    String BACKTRACE = "back_trace";
    String CURRENT_CORE_AREA = "current_core_area";
    String AVATAR_ID = "avatar_id";
    String LAST_STEP_COMPLETED = "last_step_completed";
    String PASSWORD_RESET = "password_reset";
    String CREATED = "created";
    String LAST_MODIFIED = "last_modified";
    String POSTED = "posted";

    /**
     * Projection for reads; its order is its own, so cursor positions come from this array and not
     * from the CREATE statement.
     */
    String[] COLUMN_NAMES = {_ID, USER_ID, FIRST_NAME, LAST_NAME, EMAIL, GENDER, BIRTH_MONTH, BIRTH_YEAR, READ_EULA,
            LAST_STEP_COMPLETED, CURRENT_CORE_AREA, PASSWORD, PASSWORD_RESET, SEVEN_CORE_AREAS_STEP, CREATED, REFERRAL, BACKTRACE, AVATAR_ID, POSTED};

    /**
     * IF NOT EXISTS makes this a no-op when the table is already present, so a column added here
     * never reaches an existing table unless it is first dropped with DELETE_TABLE_STATEMENT and
     * recreated.
     */
    String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY, " +
            BIRTH_MONTH + " INTEGER, " +
            BIRTH_YEAR + " INTEGER, " +
            READ_EULA + " INTEGER, " +
            USER_ID + " INTEGER, " +
            SEVEN_CORE_AREAS_STEP + " INTEGER, " +
            REFERRAL + " INTEGER, " +
            FIRST_NAME + " TEXT, " +
            LAST_NAME + " TEXT, " +
            EMAIL + " TEXT, " +
            GENDER + " INTEGER, " +
            PASSWORD + " TEXT, " +
            BACKTRACE + " TEXT, " +
            CURRENT_CORE_AREA + " INTEGER, " +
            AVATAR_ID + " INTEGER, " +
            LAST_STEP_COMPLETED + " INTEGER, " +
            PASSWORD_RESET + " INTEGER, " +
            CREATED + " TEXT, " +
            LAST_MODIFIED + " TEXT, " +
            POSTED + " INTEGER)";

    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
