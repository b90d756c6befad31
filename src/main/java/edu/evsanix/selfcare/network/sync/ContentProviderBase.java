package edu.evsanix.selfcare.network.sync;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import edu.evsanix.selfcare.data.database.DbHelper;

/**
 * Base class for managing content provider based data source.
 */
public abstract class ContentProviderBase extends ContentProvider {
  /**
   * The authority of this content provider.
   */
  public static final String CONTENT_AUTHORITY = "edu.evsanix.selfcare";
  /**
   * The content URI for the top-level authority.
   */
  public static final Uri CONTENT_URI =
      Uri.parse("content://" + CONTENT_AUTHORITY);
   DbHelper dbOpenHelper;
   ContentResolver contentResolver;

  public SQLiteDatabase getDataBaseReadable() {
     if (dbOpenHelper == null) {
        dbOpenHelper = DbHelper.getInstance(getContext());
     }
     return dbOpenHelper.getReadableDatabase();
  }

  public SQLiteDatabase getDataBaseWritable() {
     if (dbOpenHelper == null) {
        dbOpenHelper = DbHelper.getInstance(getContext());
     }
     return dbOpenHelper.getWritableDatabase();
  }

  @Override public boolean onCreate() {
     Log.d("ContentProvider", "onCreate()");

     dbOpenHelper = DbHelper.getInstance(getContext());

     if(getContext() != null){
       contentResolver = getContext().getContentResolver();
     }
     return true;
  }

   @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
     String tableName = getTableName(uri);

     SQLiteDatabase db = getDataBaseWritable();

     int deleted = db.delete(tableName, selection, selectionArgs);
     contentResolver.notifyChange(uri, null, false);

     return deleted;
   }

   @Override public Uri insert(Uri uri, ContentValues values) {
     String tableName = getTableName(uri);
     SQLiteDatabase db = getDataBaseWritable();
     long rowId = db.insert(tableName, null, values);

     if (rowId <= 0) {
       throw new SQLException("Failed to insert row into " + uri);
     }
     contentResolver.notifyChange(uri, null, false);

     return Uri.withAppendedPath(CONTENT_URI, String.valueOf(rowId));
   }

  /**
   * Perform a database table query.
   *
   * @param uri The {@link Uri} to query.
   * @param projection The list of columns to put into the cursor. If {@code
   * null} all columns are
   * included.
   * @param selection A selection criteria to apply when filtering rows. If
   * {@code null} then
   * all rows are included.
   * @param selectionArgs You may include ?s in selection, which will be
   * replaced by the values
   * from selectionArgs, in order that they appear in the selection.
   * @param sortOrder How to order the rows, formatted as an SQL ORDER BY
   * clause (excluding
   * the ORDER BY itself). Passing {@code null} will use the default sort
   * order, which may be
   * unordered.
   * @return A {@link Cursor} object, which is positioned before the first
   * entry. Note that
   * {@link Cursor}s are not synchronized, see the documentation for more
   * details.
   */
  @Override public Cursor query(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {
    String tableName = getTableName(uri);

    return getDataBaseReadable().query(tableName, projection, selection, selectionArgs,
        null, null, sortOrder
    );
  }

  public Cursor rawQuery(String sql, String[] selectionArgs) {
    return getDataBaseReadable().rawQuery(sql, selectionArgs);
  }

   @Override public int update(Uri uri, ContentValues values,
         String selection, String[] selectionArgs) {
      String tableName = getTableName(uri);

      SQLiteDatabase db = getDataBaseWritable();

      int updated = db.update(tableName, values, selection, selectionArgs);
      contentResolver.notifyChange(uri, null, false);

      return updated;
   }

  @Override public int bulkInsert(Uri uri, ContentValues[] values) {
    String tableName;

    // Determine the table name based on URI.
    if (uri.equals(SyncProvider.STEP_TABLE_URI)) {
      tableName = "step";
    } else if(uri.equals(SyncProvider.STEP_TYPES_TABLE_URI)){
      tableName = "step_types";
    } else if(uri.equals(SyncProvider.CONTENT_TABLE_URI)){
      tableName = "content";
    } else if(uri.equals(SyncProvider.CONTENT_TYPE_TABLE_URI)){
      tableName = "content_type";
    } else if(uri.equals(SyncProvider.FLOW_TABLE_URI)){
      tableName = "app_flow";
    } else if (uri.equals(SyncProvider.QUESTION_OPTION_TABLE_URI)) {
      tableName = "question_option";
    } else if (uri.equals(SyncProvider.NOTIFICATIONS_TABLE_URI)) {
      tableName = "notifications";
    } else if (uri.equals(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI)) {
      tableName = "app_flow_step_block";
    }  else if (uri.equals(SyncProvider.VARIABLE_QUERY_URI)) {
      tableName = "variable_query";
    }  else if (uri.equals(SyncProvider.VARIABLE_QUERY_BIND_URI)) {
      tableName = "variable_query_bind";
    } else if (uri.equals(SyncProvider.BRANCHING_POINTS_URI)) {
      tableName = "branching_point";
    } else if (uri.equals(SyncProvider.BRANCHING_POINTS_QUERY_URI)) {
      tableName = "branching_point_query";
    }  else if (uri.equals(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI)) {
      tableName = "activity_intensity";
    } else if(uri.equals(SyncProvider.ACTIVITY_TYPES_TABLE_URI)) {
      tableName = "activity_type";
    }  else if(uri.equals(SyncProvider.APP_CONSTANT_TABLE_URI)) {
        tableName = "app_constant";
    }  else if(uri.equals(SyncProvider.GENDER_TABLE_URI)) {
        tableName = "gender";
    } else {
      throw new SQLException("Unsupported uri " + uri);
    }

    int count = 0;
    SQLiteDatabase db = getDataBaseReadable();

    db.beginTransaction();

    try {
      for (ContentValues value : values) {
        long newID = db.replaceOrThrow(tableName, null, value);
        if (newID <= 0) {
          throw new SQLException("Failed to insert row into " + uri);
        }
      }
      db.setTransactionSuccessful();
      contentResolver.notifyChange(uri, null);
      count = values.length;
    }catch(Exception e){
      Log.e("ContentProviderBase", e.getLocalizedMessage());
      e.printStackTrace();
    } finally {
      db.endTransaction();
    }
    return count;
  }

  protected static String getTableName(Uri uri) {
    return uri.getPath().replace("/", "");
  }
}
