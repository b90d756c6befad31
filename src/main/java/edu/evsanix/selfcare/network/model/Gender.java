/*
 * Represents a gender option that Gson fills from the id and label keys and that is stored in a
 * local database table. parseCursor builds an instance from a row, including its _id row id, and
 * getContentValues produces the values to write back.
 */
package edu.evsanix.selfcare.network.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.GenderContract;

public class Gender implements GenderContract {
    //------------------------------------------------------------------------------------------------------------------
    // Static Constants
    public static final int NONE = -1;

    //------------------------------------------------------------------------------------------------------------------
    // Class Members
    private long _id;
    /**
     * id and label come from JSON, while _id carries no Gson annotations and is set from the
     * cursor's _id column.
     */
    @SerializedName( "id" ) @Expose
    private int id;
    @SerializedName( "label" ) @Expose
    private String label;

    public long get_id() {
        return _id;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void set_id( long _id ) {
        this._id = _id;
    }

    public void setId( int id ) {
        this.id = id;
    }

    public void setLabel( String label ) {
        this.label = label;
    }

    // Static Public Methods
    public static Gender parseCursor( Cursor cursor ) {
        // The row must have columns named _id, id and label for the Db helpers to read them.
        Gender gender = new Gender();
        gender.set_id( Db.getLong( cursor, "_id" ) );
        gender.setId( Db.getInt( cursor, "id" ) );
        gender.setLabel( Db.getString( cursor, "label" ) );

        return gender;
    }

    public ContentValues getContentValues() {
        // Only id and label are put and _id is left out, so a row written from these values does
        // not set the local row id.
        ContentValues values = new ContentValues();
        values.put( "id", getId() );
        values.put( "label", getLabel() );

        return values;
    }

}
