/*
 * Acts as the app's content provider over a fixed set of table URIs, each built by appending one
 * path segment to the base authority. Every query, insert, update, delete and bulk insert first
 * checks the URI against the allow-list in isValidUri and then hands it to ContentProviderBase,
 * which turns the path into a table name by stripping slashes. The raw_query URI is handled
 * separately in query: its selection is taken as a complete SQL statement, logged with its
 * arguments filled in, and run through rawQuery.
 */
package edu.evsanix.selfcare.network.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;

import timber.log.Timber;

public class SyncProvider extends ContentProviderBase {

    /**
     * How frequently to synchronize with the server, in seconds.
     */
    public static final long SYNC_FREQUENCY = 15 * 60;  // 15 minutes (in seconds)

    public static final Uri BRANCHING_POINTS_QUERY_URI = CONTENT_URI.buildUpon()
            .appendPath("branching_point_query").build();
    public static final Uri BRANCHING_POINTS_URI = CONTENT_URI.buildUpon()
            .appendPath("branching_point").build();
    public static final Uri VARIABLE_QUERY_BIND_URI = CONTENT_URI.buildUpon()
            .appendPath("variable_query_bind").build();
    public static final Uri VARIABLE_QUERY_URI = CONTENT_URI.buildUpon()
            .appendPath("variable_query").build();
    public static final Uri USER_RESPONSE_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("user_response").build();
    public static final Uri USER_RESPONSE_OPTION_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("user_response_option").build();
    public static final Uri USER_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("user").build();
    public static final Uri FLOW_TABLE_URI = CONTENT_URI.buildUpon()
        .appendPath("app_flow").build();
    public static final Uri STEP_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("step").build();
    public static final Uri APP_FLOW_STEP_BLOCK_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("app_flow_step_block").build();
    public static final Uri STEP_TYPES_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("step_types").build();
    public static final Uri CONTENT_TYPE_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("content_type").build();
    public static final Uri CONTENT_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("content").build();
    public static final Uri QUESTION_OPTION_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("question_option").build();
    public static final Uri ACTIVITY_TYPES_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("activity_type").build();
    public static final Uri ACTIVITY_ACTIVITY_TYPE_MAP_URI = CONTENT_URI.buildUpon()
            .appendPath("activity_activity_type_map").build();
    public static final Uri ACTIVITY_INTENSITIES_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("activity_intensity").build();
    public static final Uri NOTIFICATIONS_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("notifications").build();
    public static final Uri UPDATES_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("updates").build();
    public static final Uri USER_ACTIVITY_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("user_activity").build();
    public static final Uri USER_GOAL_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("user_goal").build();
    /**
     * This constant's segment is "action_step", so its table is action_step, whatever the constant
     * is called.
     */
    public static final Uri USER_ACTION_STEP_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("action_step").build();
    public static final Uri USER_ACTIVITY_RESPONSE_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("user_activity_response").build();
    public static final Uri APP_CONSTANT_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("app_constant").build();
    public static final Uri GENDER_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("gender").build();
    /**
     * This URI names no table; query treats it as the route to rawQuery.
     */
    public static final Uri RAW_QUERY_TABLE_URI = CONTENT_URI.buildUpon()
            .appendPath("raw_query").build();


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // For the raw route, selection holds the whole SQL text and selectionArgs fill its ?
        // placeholders in order. The projection and sortOrder arguments are ignored.
        if(isValidUri(uri) && uri.equals(RAW_QUERY_TABLE_URI)){
            printQueryText(selection, selectionArgs);
            return super.rawQuery(selection, selectionArgs);
        }else if(!isValidUri(uri)){
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Builds a readable copy of the statement for the debug log only; the database receives the
     * original SQL and arguments separately. Each argument replaces the first remaining "?", so
     * "WHERE id = ? AND type = ?" with {"3", "a"} logs "WHERE id = 3 AND type = a". Arguments are
     * inserted without quotes.
     */
    public static void printQueryText(String rawSQL, String[] args)
    {
        String sql = rawSQL;
        if (args != null)
        {
            // quoteReplacement makes any "$" or "\" in an argument appear literally instead of
            // being read as a group reference. Arguments beyond the last "?" leave the text
            // unchanged.
            for (String arg : args)
                sql = sql.replaceFirst("\\?", Matcher.quoteReplacement(arg));
        }

        Timber.d("Query Text: " + sql);
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The same allow-list guard is repeated in each write method, so every URI the base class
        // sees has already passed isValidUri.
        if(!isValidUri(uri)){
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return super.insert(uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if(!isValidUri(uri)){
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return super.update(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if(!isValidUri(uri)){
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return super.delete(uri, selection, selectionArgs);
    }

    /**
     * Returns no MIME type for any URI.
     */
    @Override
    public String getType(Uri uri) {
        // do nothing
        return null;
    }

    /**
     * Passing isValidUri does not guarantee success here. The base bulkInsert keeps its own,
     * shorter table map and throws SQLException for listed URIs it does not map, such as
     * USER_TABLE_URI.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if(!isValidUri(uri)){
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return super.bulkInsert(uri, values);
    }

    /**
     * Uri.equals compares the whole URI. A URI with an extra segment, such as an appended row id,
     * or with a query string fails the check and is rejected by every caller above.
     */
    public boolean isValidUri(Uri uri) {
        return      uri.equals(SyncProvider.USER_RESPONSE_TABLE_URI)
                ||  uri.equals(SyncProvider.FLOW_TABLE_URI)
                ||  uri.equals(SyncProvider.CONTENT_TABLE_URI)
                ||  uri.equals(SyncProvider.STEP_TABLE_URI)
                ||  uri.equals(SyncProvider.USER_TABLE_URI)
                ||  uri.equals(SyncProvider.STEP_TYPES_TABLE_URI)
                ||  uri.equals(SyncProvider.CONTENT_TYPE_TABLE_URI)
                ||  uri.equals(SyncProvider.APP_FLOW_STEP_BLOCK_TABLE_URI)
                ||  uri.equals(SyncProvider.QUESTION_OPTION_TABLE_URI)
                ||  uri.equals(SyncProvider.ACTIVITY_TYPES_TABLE_URI)
                ||  uri.equals(SyncProvider.ACTIVITY_INTENSITIES_TABLE_URI)
                ||  uri.equals(SyncProvider.NOTIFICATIONS_TABLE_URI)
                ||  uri.equals(SyncProvider.UPDATES_TABLE_URI)
                ||  uri.equals(SyncProvider.USER_ACTIVITY_TABLE_URI)
                ||  uri.equals(SyncProvider.USER_GOAL_TABLE_URI)
                ||  uri.equals(SyncProvider.USER_ACTION_STEP_TABLE_URI)
                ||  uri.equals(SyncProvider.USER_ACTIVITY_RESPONSE_TABLE_URI)
                ||  uri.equals(SyncProvider.RAW_QUERY_TABLE_URI)
                ||  uri.equals(SyncProvider.VARIABLE_QUERY_BIND_URI)
                ||  uri.equals(SyncProvider.USER_RESPONSE_OPTION_TABLE_URI)
                ||  uri.equals(SyncProvider.VARIABLE_QUERY_URI)
                ||  uri.equals(SyncProvider.BRANCHING_POINTS_URI)
                ||  uri.equals(SyncProvider.BRANCHING_POINTS_QUERY_URI)
                ||  uri.equals(SyncProvider.ACTIVITY_ACTIVITY_TYPE_MAP_URI)
                ||  uri.equals(SyncProvider.APP_CONSTANT_TABLE_URI)
                ||  uri.equals(SyncProvider.GENDER_TABLE_URI);


    }

}
