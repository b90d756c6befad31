/*
 * Defines the question_option table's name, columns and create and drop SQL. Each row is an option
 * with a label, feedback text, an order number, a block id, a next step and a likert value, and
 * COLUMN_NAMES lists the eleven columns in the same order as the CREATE statement.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface QuestionOptionDBContract extends BaseColumns {
    String TABLE_NAME = "question_option";
    String LABEL = "label";
    String OPTION_ID = "option_id";
    String FEEDBACK = "feedback";
    String ORDER_NUM = "order_num";
    String BLOCK_ID = "block_id";
    String NEXT_STEP = "next_step";
    String IS_DELETED = "is_deleted";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String LIKERT_VALUE = "likert_value";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            LABEL,
            OPTION_ID,
            FEEDBACK,
            ORDER_NUM,
            BLOCK_ID,
            NEXT_STEP,
            IS_DELETED,
            CREATE_DATE,
            LAST_MODIFIED,
            LIKERT_VALUE
    };
    
    /**
     * There are no NOT NULL or foreign-key constraints, so BLOCK_ID and NEXT_STEP can hold ids
     * that match no row elsewhere, and the database will not reject them.
     */
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + LABEL + " TEXT, "
                    + OPTION_ID + " INTEGER, "
                    + FEEDBACK + " TEXT, "
                    + ORDER_NUM + " INTEGER, "
                    + BLOCK_ID + " INTEGER, "
                    + NEXT_STEP + " INTEGER, "
                    + IS_DELETED + " INTEGER, "
                    + CREATE_DATE + " TEXT, "
                    + LAST_MODIFIED + " TEXT, "
                    + LIKERT_VALUE + " INTEGER)";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
