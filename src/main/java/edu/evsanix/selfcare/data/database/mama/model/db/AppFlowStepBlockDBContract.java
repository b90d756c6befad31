/*
 * Declares the app_flow_step_block table's name, columns and create and drop SQL; each row holds
 * integers for step, block, order and next step.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface AppFlowStepBlockDBContract extends BaseColumns {
    String TABLE_NAME = "app_flow_step_block";
    String STEP_ID = "step_id";
    String BLOCK_ID = "block_id";
    String ORDER_NUM = "order_num";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String NEXT_STEP = "next_step";
    
    /**
     * NEXT_STEP is third here but sixth in the CREATE statement. A projection built from this
     * array returns it at cursor index 2, while SELECT * returns it at index 5.
     */
    String[] COLUMN_NAMES = new String[]{
            _ID,
            STEP_ID,
            NEXT_STEP,
            BLOCK_ID,
            ORDER_NUM,
            CREATE_DATE,
            LAST_MODIFIED
    };
    
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + STEP_ID + " INTEGER, "
                    + BLOCK_ID + " INTEGER, "
                    + ORDER_NUM + " INTEGER, "
                    + CREATE_DATE + " TEXT, "
                    + NEXT_STEP + " INTEGER, "
                    + LAST_MODIFIED + " TEXT)";
    
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
