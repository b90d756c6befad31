/*
 * Holds one immutable intensity record: a long id, an int intensityId, three non-null Strings and
 * a deletion flag, all fixed at construction and read through the ActivityIntensityModel
 * accessors. The constructor's null checks let equals and hashCode dereference label, createDate
 * and lastModified directly. Both methods cover all six fields in the same order, so equal
 * instances hash alike.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_ActivityIntensityModel extends ActivityIntensityModel {

    private final long id;
    private final int intensityId;
    private final String label;
    private final String createDate;
    private final String lastModified;
    private final boolean isDeleted;

    /**
     * Primitives are stored as given. The Strings are checked in the order label, createDate,
     * lastModified, so if more than one is null, the message names the first of those.
     */
    AutoParcel_ActivityIntensityModel(
            long id,
            int intensityId,
            String label,
            String createDate,
            String lastModified,
            boolean isDeleted) {
        this.id = id;
        this.intensityId = intensityId;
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

    @Override public int intensityId() {
        return intensityId;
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
        // The six fields are printed in declaration order under the name ActivityIntensityModel,
        // and the Strings are shown without quotes.
        return "ActivityIntensityModel{"
                + "id=" + id
                + ", intensityId=" + intensityId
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
        // Any ActivityIntensityModel is compared through its accessors, and null returns false.
        // Strings are compared by content, not identity.
        if (o instanceof ActivityIntensityModel) {
            ActivityIntensityModel that = (ActivityIntensityModel) o;
            return (this.id == that.id())
                    && (this.intensityId == that.intensityId())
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
        // The long id is folded into 32 bits: the narrowing ^= keeps the low half of (high XOR
        // low), so id = 7 mixes in 7.
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        h ^= intensityId;
        h *= 1000003;
        h ^= label.hashCode();
        h *= 1000003;
        h ^= createDate.hashCode();
        h *= 1000003;
        h ^= lastModified.hashCode();
        h *= 1000003;
        // This flag mixes in the Boolean.hashCode() values: 1231 for true and 1237 for false.
        h ^= isDeleted ? 1231 : 1237;
        return h;
    }

}
