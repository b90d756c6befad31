/*
 * Names the updates table and its four columns, and COLUMN_NAMES lists those names in one fixed
 * order; _ID repeats BaseColumns' own "_id".
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface UpdatesContract extends BaseColumns {
    String TABLE_NAME = "updates";
    String _ID = "_id";
    String UPDATE_TABLE = "update_table";
    String UPDATE_ID = "update_id";
    String CREATE_DATE = "create_date";

    String[] COLUMN_NAMES = new String[]{
            _ID,
            UPDATE_TABLE,
            UPDATE_ID,
            CREATE_DATE
    };
}
