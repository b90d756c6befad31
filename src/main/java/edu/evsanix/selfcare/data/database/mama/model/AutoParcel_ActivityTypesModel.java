/*
 * Holds one immutable type record: a long id, an int typeId, three non-null Strings and a deletion
 * flag, all fixed at construction and read through the ActivityTypesModel accessors. Null checks
 * in the constructor let equals and hashCode use the Strings without testing them. equals and
 * hashCode cover the same six fields in the same order, so records that compare equal produce the
 * same hash.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_ActivityTypesModel extends ActivityTypesModel {

    private final long id;
    private final int typeId;
    private final String label;
    private final String createDate;
    private final String lastModified;
    private final boolean isDeleted;

    /**
     * The Strings are checked for null in the order label, createDate, lastModified, so the first
     * null among them names the exception message. ids and the flag are stored unchecked.
     */
    AutoParcel_ActivityTypesModel(
            long id,
            int typeId,
            String label,
            String createDate,
            String lastModified,
            boolean isDeleted) {
        this.id = id;
        this.typeId = typeId;
        if (label == null) {
            throw new NullPointerException("Null label");
        }
        this.label = label;
        if (createDate == null) {
            throw new NullPointerException("Null createDate");
        }
        this.createDate = createDate;
        if (lastModified == null) {
            throw new NullPointerException("Null lastModified");
        }
        this.lastModified = lastModified;
        this.isDeleted = isDeleted;
    }

    @Override public long id() {
        return id;
    }

    @Override public int typeId() {
        return typeId;
    }

    @Override public String label() {
        return label;
    }

    @Override public String createDate() {
        return createDate;
    }

    @Override public String lastModified() {
        return lastModified;
    }

    @Override public boolean isDeleted() {
        return isDeleted;
    }

    @Override
    public String toString() {
        // The fields are listed in declaration order under the name ActivityTypesModel, with
        // Strings unquoted.
        return "ActivityTypesModel{"
                + "id=" + id
                + ", typeId=" + typeId
                + ", label=" + label
                + ", createDate=" + createDate
                + ", lastModified=" + lastModified
                + ", isDeleted=" + isDeleted
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ActivityTypesModel qualifies and is read through its accessors; null fails
        // instanceof and returns false.
        if (o instanceof ActivityTypesModel) {
            ActivityTypesModel that = (ActivityTypesModel) o;
            return (this.id == that.id())
                    && (this.typeId == that.typeId())
                    && (this.label.equals(that.label()))
                    && (this.createDate.equals(that.createDate()))
                    && (this.lastModified.equals(that.lastModified()))
                    && (this.isDeleted == that.isDeleted());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // The compound ^= narrows to int and keeps the low half of (high XOR low). For id = 2^32
        // this gives 1 ^ 0 = 1, the same contribution as id = 1.
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        h ^= typeId;
        h *= 1000003;
        h ^= label.hashCode();
        h *= 1000003;
        h ^= createDate.hashCode();
        h *= 1000003;
        h ^= lastModified.hashCode();
        h *= 1000003;
        // 1231 and 1237 match Boolean.hashCode() for true and false.
        h ^= isDeleted ? 1231 : 1237;
        return h;
    }

}
