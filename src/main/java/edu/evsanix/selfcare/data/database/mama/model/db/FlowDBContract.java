/*
 * Holds the name, the column names and the create and drop SQL for the app_flow table, whose rows
 * carry titles, intensity and type ids, a label, and active and deleted flags.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface FlowDBContract extends BaseColumns {
    String TABLE_NAME = "app_flow";
    String FLOW_ID = "flow_id";
    String TITLE = "title";
    String DISPLAY_TITLE = "display_title";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String IS_DELETED = "is_deleted";
    /**
     * INTENSITY_ID and TYPE_ID have the same names as columns of activity_intensity and
     * activity_type, so a join across those tables must qualify them by table.
     */
    String INTENSITY_ID = "intensity_id";
    String TYPE_ID = "type_id";
    String LABEL = "label";
    String IS_ACTIVE = "is_active";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            FLOW_ID,
            TITLE,
            DISPLAY_TITLE,
            CREATE_DATE,
            LAST_MODIFIED,
            IS_DELETED,
            IS_ACTIVE,
            LABEL,
            INTENSITY_ID
    };
    
    /**
     * The column order here differs from COLUMN_NAMES: INTENSITY_ID is the fourth created column
     * but the last entry in the array.
     */
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY, " +
                    FLOW_ID + " INTEGER, " +
                    TITLE + " TEXT, " +
                    INTENSITY_ID + " INTEGER, " +
                    TYPE_ID + " INTEGER, " +
                    LABEL + " TEXT, " +
                    DISPLAY_TITLE + " TEXT, " +
                    CREATE_DATE + " TEXT, " +
                    LAST_MODIFIED + " TEXT, " +
                    IS_ACTIVE + " INTEGER, " +
                    IS_DELETED + " INTEGER) ";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
