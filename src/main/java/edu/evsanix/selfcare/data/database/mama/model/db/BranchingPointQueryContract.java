/*
 * Gives the table name, the columns and the create and drop SQL for branching_point_query, whose
 * rows pair a branching point id and a query id with an order number.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface BranchingPointQueryContract extends BaseColumns {
    String TABLE_NAME = "branching_point_query";
    String _ID = "_id";
    String BRANCHING_POINT_ID = "branching_point_id";
    String QUERY_ID = "query_id";
    String ORDER_NUM = "order_num";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            BRANCHING_POINT_ID,
            QUERY_ID,
            ORDER_NUM,
            CREATE_DATE,
            LAST_MODIFIED
    };
    
    /**
     * QUERY_ID is created with TEXT affinity while the other id columns are INTEGER, so an
     * inserted 7 is stored as the text "7" and is read back as a string.
     */
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + BRANCHING_POINT_ID + " INTEGER, "
                    + QUERY_ID + " TEXT, "
                    + ORDER_NUM + " INTEGER, "
                    + CREATE_DATE + " TEXT, "
                    + LAST_MODIFIED + " TEXT)";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
