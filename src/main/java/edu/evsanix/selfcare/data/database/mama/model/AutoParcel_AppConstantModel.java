/*
 * Holds one immutable name/value record with two int ids and four non-null Strings, fixed at
 * construction and read through the AppConstantModel accessors. The value is kept as a String and
 * never converted, so callers parse it themselves. equals and hashCode both walk all six fields in
 * declaration order, so equal records hash alike.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_AppConstantModel extends AppConstantModel {

    private final int _id;
    private final int id;
    private final String name;
    private final String value;
    private final String create_date;
    private final String last_modified;

    /**
     * The ints are stored unchecked. The Strings are null-checked in the order name, value,
     * create_date, last_modified, and the first null throws with that field's name. An empty
     * string passes the check.
     */
    AutoParcel_AppConstantModel(
            int _id,
            int id,
            String name,
            String value,
            String create_date,
            String last_modified) {
        this._id = _id;
        this.id = id;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
        if (create_date == null) {
            throw new NullPointerException("Null create_date");
        }
        this.create_date = create_date;
        if (last_modified == null) {
            throw new NullPointerException("Null last_modified");
        }
        this.last_modified = last_modified;
    }

    @Override public int _id() {
        return _id;
    }

    @Override public int id() {
        return id;
    }

    @Override public String name() {
        return name;
    }

    @Override public String value() {
        return value;
    }

    @Override public String create_date() {
        return create_date;
    }

    @Override public String last_modified() {
        return last_modified;
    }

    @Override
    public String toString() {
        // The six fields are printed in declaration order under the name AppConstantModel. Strings
        // are unquoted, so an empty value appears as "value=,".
        return "AppConstantModel{"
                + "_id=" + _id
                + ", id=" + id
                + ", name=" + name
                + ", value=" + value
                + ", create_date=" + create_date
                + ", last_modified=" + last_modified
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AppConstantModel is compared through its accessors. All four Strings must match by
        // content, and null returns false.
        if (o instanceof AppConstantModel) {
            AppConstantModel that = (AppConstantModel) o;
            return (this._id == that._id())
                    && (this.id == that.id())
                    && (this.name.equals(that.name()))
                    && (this.value.equals(that.value()))
                    && (this.create_date.equals(that.create_date()))
                    && (this.last_modified.equals(that.last_modified()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // There are no long or boolean fields, so every term is either an int or
        // String.hashCode(). Each term is XORed in after h has been multiplied by 1000003.
        int h = 1;
        h *= 1000003;
        h ^= _id;
        h *= 1000003;
        h ^= id;
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= value.hashCode();
        h *= 1000003;
        h ^= create_date.hashCode();
        h *= 1000003;
        h ^= last_modified.hashCode();
        return h;
    }

}
