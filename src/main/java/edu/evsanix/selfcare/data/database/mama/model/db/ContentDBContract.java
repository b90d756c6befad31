/*
 * Describes the content table, where each row ties a block id and a content type id to a title,
 * body and hint text, two flags, and the values held in block_table and block_column. COLUMN_NAMES
 * lists all twelve columns in the same order the CREATE statement uses.
 */
package edu.evsanix.selfcare.data.database.mama.model.db;

import android.provider.BaseColumns;

public interface ContentDBContract extends BaseColumns {
    String TABLE_NAME = "content";
    String BLOCK_ID = "block_id";
    String CONTENT_TYPE_ID = "content_type_id";
    /**
     * IS_QUESTION and IS_OPTIONAL are created as INTEGER columns, since SQLite has no boolean
     * type.
     */
    String IS_QUESTION = "is_question";
    String TITLE = "title";
    String CONTENT = "content";
    String HINT = "hint";
    /**
     * The stored names are block_table and block_column, not the bare words; table alone is an SQL
     * keyword and could not be used unquoted as a column name.
     */
    String TABLE = "block_table";
    String COLUMN = "block_column";
    String CREATE_DATE = "create_date";
    String LAST_MODIFIED = "last_modified";
    String IS_OPTIONAL = "is_optional";
    
    String[] COLUMN_NAMES = new String[]{
            _ID,
            BLOCK_ID,
            CONTENT_TYPE_ID,
            IS_QUESTION,
            TITLE,
            CONTENT,
            HINT,
            TABLE,
            COLUMN,
            CREATE_DATE,
            LAST_MODIFIED,
            IS_OPTIONAL
    };
    
    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY, "
                    + BLOCK_ID + " INTEGER, "
                    + CONTENT_TYPE_ID + " INTEGER, "
                    + IS_QUESTION + " INTEGER, "
                    + TITLE + " TEXT, "
                    + CONTENT + " TEXT, "
                    + HINT + " TEXT, "
                    + TABLE + " TEXT, "
                    + COLUMN + " TEXT, "
                    + CREATE_DATE + " TEXT, "
                    + LAST_MODIFIED + " TEXT, "
                    + IS_OPTIONAL + " INTEGER)";
    String DELETE_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
