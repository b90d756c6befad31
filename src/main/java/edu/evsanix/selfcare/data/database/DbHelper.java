/*
 * Manages the local SQLite file selfcare.db through a single helper instance handed out by
 * getInstance. onCreate builds 25 tables with CREATE TABLE IF NOT EXISTS, and onUpgrade drops
 * every one of them through onDelete and then recreates them, so any version change discards all
 * local rows. Callers read with runDynamicQuery, which returns an open cursor, or run statements
 * through excecuteUpdateQuery, which steps and closes its own cursor. Write-ahead logging is
 * switched off on API 28 and above, both when tables are created and on every getWritableDatabase
 * call.
 */
package edu.evsanix.selfcare.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

/**
 * DbHelper is the main handler of the SQLite database where all local data is stored.
 */
public class DbHelper extends SQLiteOpenHelper {

    //Our singleton instance of DbHelper
    private static DbHelper dbInstance;

    private static final String DATABASE_NAME = "selfcare.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which wipes and rebuilds every
     * table.
     */
    private static final int DATABASE_VERSION = 5;

    /**
     * Synchronized so two threads cannot each create a helper; the instance keeps the context from
     * the first call and ignores later ones.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (dbInstance == null) {
            dbInstance = new DbHelper(context);
        }
        return dbInstance;
    }

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this when the file has no schema yet, and onUpgrade calls it directly
     * after dropping the tables.
     */
    public void onCreate(SQLiteDatabase db) {
        Log.d("DbHelper", "onCreate()");
        //Disable WAL mode on API levels above 27
        checkWalModeDisabled(db);

        // Create tables
        db.execSQL("CREATE TABLE IF NOT EXISTS app_flow_step_block (_id INTEGER PRIMARY KEY, step_id INTEGER, block_id INTEGER, order_num INTEGER, create_date TEXT, next_step INTEGER, last_modified TEXT)");
        // Dates are stored as TEXT and yes/no columns such as is_deleted as INTEGER, matching
        // Db.getString and Db.getBoolean, where only 1 reads as true.
        db.execSQL("CREATE TABLE IF NOT EXISTS action_step (_id INTEGER PRIMARY KEY, goal_action_step_id INTEGER, goal_id INTEGER, _goal_id INTEGER, user_id INTEGER, description TEXT, specific TEXT, timely INTEGER, status INTEGER, is_deleted INTEGER, contingency_plan TEXT, contingency_plan_b TEXT, report_response TEXT, due_date TEXT, encouragement_date TEXT, create_date TEXT, modified_date TEXT, achievable INTEGER, measurable INTEGER, relevant INTEGER, success INTEGER) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_activity_type_map (_id INTEGER PRIMARY KEY, id INTEGER, activity_id INTEGER, _activity_id INTEGER, type_id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_intensity (_id INTEGER PRIMARY KEY,intensity_id INTEGER,is_deleted INTEGER,create_date TEXT,last_modified TEXT,label TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_type (_id INTEGER PRIMARY KEY, type_id INTEGER, is_deleted INTEGER, create_date TEXT, last_modified TEXT, label TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS app_constant (_id INTEGER PRIMARY KEY, id INTEGER, name TEXT , value TEXT , create_date TEXT , last_modified TEXT)");
        // query_id is TEXT, the same type as the id column of variable_query, unlike the INTEGER
        // ids used elsewhere.
        db.execSQL("CREATE TABLE IF NOT EXISTS branching_point_query (_id INTEGER PRIMARY KEY, branching_point_id INTEGER, query_id TEXT, order_num INTEGER, create_date TEXT, last_modified TEXT)");
        // AUTOINCREMENT here and on user_response stops SQLite from reusing a deleted row's _id;
        // tables with a plain INTEGER PRIMARY KEY can get the highest freed id back.
        db.execSQL("CREATE TABLE IF NOT EXISTS branching_point (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER, label TEXT, description TEXT, is_deleted INTEGER, create_date TEXT, last_modified TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS content (_id INTEGER PRIMARY KEY, block_id INTEGER, content_type_id INTEGER, is_question INTEGER, title TEXT, content TEXT, hint TEXT, block_table TEXT, block_column TEXT, create_date TEXT, last_modified TEXT, is_optional INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS content_type (_id INTEGER PRIMARY KEY, type_id INTEGER, is_deleted INTEGER, label TEXT, description TEXT, create_date TEXT,last_modified TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS app_flow (_id INTEGER PRIMARY KEY, flow_id INTEGER, title TEXT, intensity_id INTEGER, type_id INTEGER, label TEXT, display_title TEXT, create_date TEXT, last_modified TEXT, is_active INTEGER, is_deleted INTEGER) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_goal (_id INTEGER PRIMARY KEY, goal_id INTEGER, specific TEXT, measurable INTEGER, measurable_how TEXT, achievable INTEGER, relevant INTEGER, importance INTEGER, timely INTEGER, description TEXT, status INTEGER, achievement_goal_date TEXT, last_modified TEXT, is_deleted INTEGER, user_id INTEGER, confidence INTEGER, core_area INTEGER, commitment_level INTEGER, description_start TEXT, specific_what TEXT, specific_when TEXT, specific_where TEXT, specific_whom TEXT, specific_other TEXT, measurable_distance TEXT, measurable_frequency TEXT, measurable_amount TEXT, measurable_other TEXT, posted INTEGER, create_date TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS notifications (_id INTEGER PRIMARY KEY, notification_id INTEGER, app_id INTEGER, long_text TEXT, yes_text TEXT, no_text TEXT, name TEXT, description TEXT, create_date TEXT, short_text TEXT,last_modified TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS question_option (_id INTEGER PRIMARY KEY, label TEXT, option_id INTEGER, feedback TEXT, order_num INTEGER, block_id INTEGER, next_step INTEGER, is_deleted INTEGER, create_date TEXT, last_modified TEXT, likert_value INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS step (_id INTEGER PRIMARY KEY, step_id INTEGER, next_step INTEGER, app_flow INTEGER, type_id INTEGER, is_mandatory INTEGER, title TEXT, create_date TEXT, last_modified TEXT, order_num INTEGER,branching_point_id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS step_types (_id INTEGER PRIMARY KEY, type_id INTEGER, is_deleted INTEGER, label TEXT, description TEXT, template TEXT, create_date TEXT, last_modified TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_response (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,response_id INTEGER,block_id INTEGER,goal_id INTEGER,_goal_id INTEGER,action_step_id INTEGER,_action_step_id INTEGER,user_id INTEGER,step_id INTEGER,create_date TEXT,last_modified TEXT,response_text TEXT,posted INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user (_id INTEGER PRIMARY KEY, birthday_month INTEGER, birthday_year INTEGER, read_eula INTEGER, user_id INTEGER, seven_core_areas_step INTEGER, referral INTEGER, first_name TEXT, last_name TEXT, email TEXT, gender INTEGER, password TEXT, back_trace TEXT, current_core_area INTEGER, avatar_id INTEGER, last_step_completed INTEGER, password_reset INTEGER, created TEXT, last_modified TEXT, posted INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS updates (_id INTEGER PRIMARY KEY, update_table TEXT, update_id INTEGER, create_date TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_activity (_id INTEGER PRIMARY KEY, activity_id INTEGER, name TEXT, intensity INTEGER, is_deleted INTEGER, create_date TEXT, last_modified TEXT, posted INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_activity_response (_id INTEGER PRIMARY KEY, user_id INTEGER, activity_id INTEGER, _activity_id INTEGER,duration_minutes INTEGER,frequency_per_week INTEGER,is_deleted INTEGER,create_date TEXT,last_modified TEXT,posted INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_response_option (_id INTEGER PRIMARY KEY,response_id INTEGER,_response_id INTEGER,option_id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS variable_query_bind (_id INTEGER PRIMARY KEY,id INTEGER, query_id TEXT, order_num INTEGER, parameter_name TEXT, context_variable_name TEXT, mob INTEGER, create_date TEXT, last_modified TEXT, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS variable_query (_id INTEGER PRIMARY KEY, id TEXT, label TEXT, mama_query TEXT, mob_query TEXT, notes TEXT, is_deleted INTEGER, last_modified TEXT, create_date TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS gender (_id INTEGER PRIMARY KEY, id INTEGER, label TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come first: onCreate uses IF NOT EXISTS, so without it the old tables and
        // their columns would survive the upgrade unchanged.
        onDelete(db);
        onCreate(db);
    }

    // Drops all tables
    public void onDelete(SQLiteDatabase db) {
        // Covers the same 25 tables as onCreate; a table added there must also be dropped here, or
        // upgrades will keep its old layout.
        db.execSQL("DROP TABLE IF EXISTS app_flow_step_block");
        db.execSQL("DROP TABLE IF EXISTS action_step");
        db.execSQL("DROP TABLE IF EXISTS activity_activity_type_map");
        db.execSQL("DROP TABLE IF EXISTS activity_intensity");
        db.execSQL("DROP TABLE IF EXISTS activity_type");
        db.execSQL("DROP TABLE IF EXISTS app_constant");
        db.execSQL("DROP TABLE IF EXISTS branching_point_query");
        db.execSQL("DROP TABLE IF EXISTS branching_point");
        db.execSQL("DROP TABLE IF EXISTS content");
        db.execSQL("DROP TABLE IF EXISTS content_type");
        db.execSQL("DROP TABLE IF EXISTS app_flow");
        db.execSQL("DROP TABLE IF EXISTS user_goal");
        db.execSQL("DROP TABLE IF EXISTS notifications");
        db.execSQL("DROP TABLE IF EXISTS question_option");
        db.execSQL("DROP TABLE IF EXISTS step");
        db.execSQL("DROP TABLE IF EXISTS step_types");
        db.execSQL("DROP TABLE IF EXISTS user_response");
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS updates");
        db.execSQL("DROP TABLE IF EXISTS user_activity");
        db.execSQL("DROP TABLE IF EXISTS user_activity_response");
        db.execSQL("DROP TABLE IF EXISTS user_response_option");
        db.execSQL("DROP TABLE IF EXISTS variable_query_bind");
        db.execSQL("DROP TABLE IF EXISTS variable_query");
        db.execSQL("DROP TABLE IF EXISTS gender");
    }

    public Cursor runDynamicQuery(String query, String[] params) {
        // The caller owns the returned cursor and must close it; each ? in the query is bound from
        // params in order, and null means no bindings.
        SQLiteDatabase db = this.getReadableDatabase();
        return params == null ? db.rawQuery(query, null) : db.rawQuery(query, params);

    }

    public void excecuteUpdateQuery(String query) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // rawQuery only runs the statement once the cursor is stepped
        try {
            cursor.moveToFirst();
        } finally {
            // Closing in finally releases the cursor even when the statement fails and moveToFirst
            // throws.
            cursor.close();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Only delegates, so readers do not pass through the WAL check that getWritableDatabase
        // applies.
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        // Applied on every call, so each writer gets WAL turned off on API 28 and above even in a
        // process where onCreate never ran.
        return checkWalModeDisabled(db);
    }

    // Disables write-ahead logging on API levels above 27.
    private SQLiteDatabase checkWalModeDisabled(SQLiteDatabase db) {
        int apiVersion = Build.VERSION.SDK_INT;
        // O_MR1 is API 27, so this covers API 28 and later; nothing is changed on API 27 and
        // below.
        if (apiVersion > Build.VERSION_CODES.O_MR1 ) {
            db.disableWriteAheadLogging();
        }
        return db;
    }

}
