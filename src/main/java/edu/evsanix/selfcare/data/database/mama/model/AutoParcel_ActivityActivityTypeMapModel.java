/*
 * Holds five int values that are set once in the constructor and read through the accessors
 * ActivityActivityTypeMapModel declares. equals and hashCode both cover all five fields in
 * declaration order, so two records built from the same five numbers compare equal and hash alike.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_ActivityActivityTypeMapModel extends ActivityActivityTypeMapModel {

    private final int _id;
    private final int id;
    private final int activity_id;
    private final int _activity_id;
    private final int type_id;

    /**
     * No checks are needed because primitives cannot be null. Any int is stored, including 0 and
     * negatives, and nothing here ties _id to id or activity_id to _activity_id.
     */
    AutoParcel_ActivityActivityTypeMapModel(
            int _id,
            int id,
            int activity_id,
            int _activity_id,
            int type_id) {
        this._id = _id;
        this.id = id;
        this.activity_id = activity_id;
        this._activity_id = _activity_id;
        this.type_id = type_id;
    }

    @Override public int _id() {
        return _id;
    }

    @Override public int id() {
        return id;
    }

    @Override public int activity_id() {
        return activity_id;
    }

    @Override public int _activity_id() {
        return _activity_id;
    }

    @Override public int type_id() {
        return type_id;
    }

    @Override
    public String toString() {
        return "ActivityActivityTypeMapModel{"
                + "_id=" + _id
                + ", id=" + id
                + ", activity_id=" + activity_id
                + ", _activity_id=" + _activity_id
                + ", type_id=" + type_id
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ActivityActivityTypeMapModel) {
            // Any ActivityActivityTypeMapModel is accepted and read through its accessors; null or
            // any other type returns false.
            ActivityActivityTypeMapModel that = (ActivityActivityTypeMapModel) o;
            return (this._id == that._id())
                    && (this.id == that.id())
                    && (this.activity_id == that.activity_id())
                    && (this._activity_id == that._activity_id())
                    && (this.type_id == that.type_id());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The ints are mixed in directly. When all five fields are 0, the result is 1 multiplied
        // by 1000003 five times, wrapped to int.
        int h = 1;
        h *= 1000003;
        h ^= _id;
        h *= 1000003;
        h ^= id;
        h *= 1000003;
        h ^= activity_id;
        h *= 1000003;
        h ^= _activity_id;
        h *= 1000003;
        h ^= type_id;
        return h;
    }

}
