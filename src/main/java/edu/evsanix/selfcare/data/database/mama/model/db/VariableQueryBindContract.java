/*
 * Defines the variable_query_bind table, whose rows carry a parameter name, a context variable
 * name, an order number, mob and type under a query_id, plus the projection and CREATE/DROP
 * statements.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface VariableQueryBindContract extends BaseColumns {
    String TABLE_NAME = "variable_query_bind";

    String _ID = BaseColumns._ID;
    String ID = "id";
    /**
     * query_id is TEXT, the same type as the id column of variable_query, while this table's own
     * id column is INTEGER.
     */
    String QUERY_ID = "query_id";
    String ORDER_NUM = "order_num";
    String PARAMETER_NAME = "parameter_name";
    String CONTEXT_VARIABLE_NAME = "context_variable_name";
    String MOB = "mob";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String TYPE = "type";

    /**
     * Projection order matches the CREATE order, so cursor indexes equal column positions.
     */
    String[] COLUMN_NAMES = {_ID, ID, QUERY_ID, ORDER_NUM, PARAMETER_NAME, CONTEXT_VARIABLE_NAME, MOB, CREATE_DATE,
            LAST_MODIFIED, TYPE};

    String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            ID + " INTEGER, " +
            QUERY_ID + " TEXT, " +
            ORDER_NUM + " INTEGER, " +
            PARAMETER_NAME + " TEXT, " +
            CONTEXT_VARIABLE_NAME + " TEXT, " +
            MOB + " INTEGER, " +
            CREATE_DATE + " TEXT, " +
            LAST_MODIFIED + " TEXT, " +
            TYPE + " TEXT)";

    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
