/*
 * Holds one immutable content-type record of seven values, read back through ContentTypeModel's
 * accessors. Every object field, including the Integer typeId and the Boolean isDeleted, must be
 * non-null at construction, which lets equals and hashCode call methods on them directly. The long
 * id is the only primitive field.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_ContentTypeModel extends ContentTypeModel {
    private final long id;
    private final Integer typeId;
    private final String label;
    private final String description;
    private final Boolean isDeleted;
    private final String createDate;
    private final String lastModified;

    /**
     * Throws a NullPointerException for the first null among the six object parameters, in
     * parameter order, before any later field is assigned. id is a primitive long, so it needs no
     * check.
     */
    AutoParcel_ContentTypeModel(
            long id,
            Integer typeId,
            String label,
            String description,
            Boolean isDeleted,
            String createDate,
            String lastModified) {
        this.id = id;
        if (typeId == null) {
            throw new NullPointerException("Null typeId");
        }
        this.typeId = typeId;
        if (label == null) {
            throw new NullPointerException("Null label");
        }
        this.label = label;
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
        if (isDeleted == null) {
            throw new NullPointerException("Null isDeleted");
        }
        this.isDeleted = isDeleted;
        if (createDate == null) {
            throw new NullPointerException("Null createDate");
        }
        this.createDate = createDate;
        if (lastModified == null) {
            throw new NullPointerException("Null lastModified");
        }
        this.lastModified = lastModified;
    }

    @Override
    public long id() {
        return id;
    }

    @Override
    public Integer typeId() {
        return typeId;
    }

    @Override
    public String label() {
        return label;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public Boolean isDeleted() {
        return isDeleted;
    }

    @Override
    public String createDate() {
        return createDate;
    }

    @Override
    public String lastModified() {
        return lastModified;
    }

    @Override
    public String toString() {
        return "ContentTypeModel{"
                + "id=" + id + ", "
                + "typeId=" + typeId + ", "
                + "label=" + label + ", "
                + "description=" + description + ", "
                + "isDeleted=" + isDeleted + ", "
                + "createDate=" + createDate + ", "
                + "lastModified=" + lastModified
                + "}";
    }

    /**
     * id is compared with ==. typeId and isDeleted are compared with equals, so two distinct
     * wrapper objects that hold the same value still match. Any ContentTypeModel with the same
     * seven values counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ContentTypeModel) {
            ContentTypeModel that = (ContentTypeModel) o;
            return (this.id == that.id())
                    && (this.typeId.equals(that.typeId()))
                    && (this.label.equals(that.label()))
                    && (this.description.equals(that.description()))
                    && (this.isDeleted.equals(that.isDeleted()))
                    && (this.createDate.equals(that.createDate()))
                    && (this.lastModified.equals(that.lastModified()));
        }
        return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR step over every field, in the order equals
     * compares them, so equal instances get equal hashes.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the long id into an int by XORing its upper and lower 32 bits. For example, id 1
        // gives 1, and id 4294967296 (2^32) also gives 1, so those two ids add the same bits.
        h ^= (int) ((id >>> 32) ^ id);
        h *= 1000003;
        h ^= typeId.hashCode();
        h *= 1000003;
        h ^= label.hashCode();
        h *= 1000003;
        h ^= description.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the deleted flag always
        // changes the hash.
        h ^= isDeleted.hashCode();
        h *= 1000003;
        h ^= createDate.hashCode();
        h *= 1000003;
        h ^= lastModified.hashCode();
        return h;
    }

}
