/*
 * Names the notifications table and its eleven columns, with the SQL to create and drop it. Rows
 * carry an id, an app id, long and short text, yes and no text, a name and a description.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface NotificationsContract extends BaseColumns {
    String TABLE_NAME = "notifications";
    String NOTIFICATION_ID = "notification_id";
    String APP_ID = "app_id";
    String LONG_TEXT = "long_text";
    String SHORT_TEXT = "short_text";
    String YES_TEXT = "yes_text";
    String NO_TEXT = "no_text";
    String NAME = "name";
    String DESCRIPTION = "description";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    
    /**
     * SHORT_TEXT is fifth here but tenth in the CREATE statement, so it is at cursor index 4 under
     * this projection and at index 9 under SELECT *.
     */
    String[] COLUMN_NAMES = new String[]{
            _ID,
            NOTIFICATION_ID,
            APP_ID,
            LONG_TEXT,
            SHORT_TEXT,
            YES_TEXT,
            NO_TEXT,
            NAME,
            DESCRIPTION,
            CREATE_DATE,
            LAST_MODIFIED
    };
    
    /**
     * No column has a NOT NULL constraint, so any text field that an insert leaves out is stored
     * as NULL.
     */
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + NOTIFICATION_ID + " INTEGER, "
                    + APP_ID + " INTEGER, "
                    + LONG_TEXT + " TEXT, "
                    + YES_TEXT + " TEXT, "
                    + NO_TEXT + " TEXT, "
                    + NAME + " TEXT, "
                    + DESCRIPTION + " TEXT, "
                    + CREATE_DATE + " TEXT, "
                    + SHORT_TEXT + " TEXT,"
                    + LAST_MODIFIED + " TEXT)";
    
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
