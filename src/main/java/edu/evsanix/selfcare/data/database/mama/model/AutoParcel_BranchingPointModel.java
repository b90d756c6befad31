/*
 * Holds one immutable record of two int ids, a label, a description, an int deletion marker and
 * two date Strings, fixed at construction and read through the BranchingPointModel accessors. The
 * four Strings are never null after construction, which lets equals and hashCode use them
 * directly. Unlike the boolean isDeleted in the sibling models, is_deleted here is an int and is
 * compared and hashed as a number. equals and hashCode cover the same seven fields in the same
 * order.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_BranchingPointModel extends BranchingPointModel {

    private final int _id;
    private final int id;
    private final String label;
    private final String description;
    /**
     * Any int is stored here, so values such as 0, 1 and 2 are all distinct for equals and
     * hashCode.
     */
    private final int is_deleted;
    private final String create_date;
    private final String last_modified;

    /**
     * The ints pass through unchecked. The Strings are null-checked in the order label,
     * description, create_date, last_modified, so a null label is reported even if later fields
     * are also null.
     */
    AutoParcel_BranchingPointModel(
            int _id,
            int id,
            String label,
            String description,
            int is_deleted,
            String create_date,
            String last_modified) {
        this._id = _id;
        this.id = id;
        if (label == null) {
            throw new NullPointerException("Null label");
        }
        this.label = label;
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
        this.is_deleted = is_deleted;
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

    @Override public String label() {
        return label;
    }

    @Override public String description() {
        return description;
    }

    @Override public int is_deleted() {
        return is_deleted;
    }

    @Override public String create_date() {
        return create_date;
    }

    @Override public String last_modified() {
        return last_modified;
    }

    @Override
    public String toString() {
        // The seven fields are listed in declaration order under the name BranchingPointModel,
        // with Strings unquoted.
        return "BranchingPointModel{"
                + "_id=" + _id
                + ", id=" + id
                + ", label=" + label
                + ", description=" + description
                + ", is_deleted=" + is_deleted
                + ", create_date=" + create_date
                + ", last_modified=" + last_modified
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any BranchingPointModel is compared through its accessors, and null returns false.
        if (o instanceof BranchingPointModel) {
            BranchingPointModel that = (BranchingPointModel) o;
            return (this._id == that._id())
                    && (this.id == that.id())
                    && (this.label.equals(that.label()))
                    && (this.description.equals(that.description()))
                    && (this.is_deleted == that.is_deleted())
                    && (this.create_date.equals(that.create_date()))
                    && (this.last_modified.equals(that.last_modified()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= _id;
        h *= 1000003;
        h ^= id;
        h *= 1000003;
        h ^= label.hashCode();
        h *= 1000003;
        h ^= description.hashCode();
        h *= 1000003;
        // is_deleted is XORed in as a raw int, so is_deleted 0 and 1 differ by exactly 1 at this
        // step, before the later multiplications spread the difference.
        h ^= is_deleted;
        h *= 1000003;
        h ^= create_date.hashCode();
        h *= 1000003;
        h ^= last_modified.hashCode();
        return h;
    }

}
