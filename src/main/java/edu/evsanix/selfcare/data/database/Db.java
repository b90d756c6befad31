/*
 * Static helpers that read one column of a cursor's current row by name; getColumnIndexOrThrow
 * throws IllegalArgumentException when the column is absent. Most values come back as stored, but
 * strings default to empty, booleans compare against 1, and integer lists are parsed from
 * comma-separated text with Gson.
 */
package edu.evsanix.selfcare.data.database;

import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *  A utility class for reading fields in the database.
 */
@SuppressWarnings("all")
public final class Db {

    /**
     * Integer for true values in database. Used by getBoolean.
     */
    private static final int BOOLEAN_TRUE = 1;
    public static int getInt(Cursor cursor, String field) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(field));
    }

    public static String getString(Cursor cursor, String field) {
        String cursorString = cursor.getString(cursor.getColumnIndexOrThrow(field));
        // A NULL column becomes an empty string, so this method never returns null.
        return (cursorString != null) ? cursorString: "";
    }

    public static boolean getBoolean(Cursor cursor, String field) {
        // Only 1 reads as true; 0, 2 and -1 all read as false.
        return Db.getInt(cursor, field) == BOOLEAN_TRUE;
    }

    public static long getLong(Cursor cursor, String field) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(field));
    }

    public static byte[] getBlob(Cursor cursor, String field) {
        return cursor.getBlob(cursor.getColumnIndexOrThrow(field));
    }

    public static double getDouble(Cursor cursor, String field) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(field));
    }

    public static Uri getUri(Cursor cursor, String field) {
        String uri = cursor.getString(cursor.getColumnIndexOrThrow(field));
        return Uri.parse(uri);
    }

    public static List<Integer> getIntegerList(Cursor cursor, String field) {
        // The stored text is a comma-separated list without brackets, so wrapping it makes a JSON
        // array: 3,5,8 becomes [3,5,8] and yields [3, 5, 8], and an empty string becomes [] and
        // yields an empty list.
        String cursorString = "[" + cursor.getString(cursor.getColumnIndexOrThrow(field)) + "]";
        Type listOfData = new TypeToken<List<Integer>>() {}.getType();
        Gson gson = new Gson();

        return gson.fromJson(cursorString, listOfData) != null ? gson.fromJson(cursorString, listOfData) : new ArrayList<>();
    }

    private Db() {
        // Throws even when the constructor is reached through reflection, so the class is only
        // ever used statically.
        throw new AssertionError("No instances.");
    }

}
