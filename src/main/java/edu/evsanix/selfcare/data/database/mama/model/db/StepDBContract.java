/*
 * Declares the step table: its name, its eleven column names, and the SQL to create or drop it,
 * with integer columns for next step, app flow, type id and branching point id.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface StepDBContract extends BaseColumns {
    String TABLE_NAME = "step";
    String STEP_ID = "step_id";
    String NEXT_STEP = "next_step";
    String APP_FLOW = "app_flow";
    String TYPE_ID = "type_id";
    String IS_MANDATORY = "is_mandatory";
    String TITLE = "title";
    String ORDER_NUM = "order_num";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String BRANCHING_POINT_ID = "branching_point_id";
    
    /**
     * ORDER_NUM is the eighth entry here but the tenth created column, so it comes back at cursor
     * index 7 with this projection and at index 9 with SELECT *.
     */
    String[] COLUMN_NAMES = new String[]{
            _ID, STEP_ID, NEXT_STEP, APP_FLOW, TYPE_ID, IS_MANDATORY,
            TITLE, ORDER_NUM, CREATE_DATE, LAST_MODIFIED, BRANCHING_POINT_ID
    };
    
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + STEP_ID + " INTEGER, "
                    + NEXT_STEP + " INTEGER, "
                    + APP_FLOW + " INTEGER, "
                    + TYPE_ID + " INTEGER, "
                    + IS_MANDATORY + " INTEGER, "
                    + TITLE + " TEXT, "
                    + CREATE_DATE + " TEXT, "
                    + LAST_MODIFIED + " TEXT, "
                    + ORDER_NUM + " INTEGER,"
                    + BRANCHING_POINT_ID + " INTEGER)";
    
    /**
     * DROP TABLE IF EXISTS succeeds even when the table is absent, so it can run before
     * CREATE_TABLE_STATEMENT on a new database.
     */
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
