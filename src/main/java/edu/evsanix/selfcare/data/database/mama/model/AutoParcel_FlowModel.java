/*
 * Holds one immutable flow record: two int identifiers, four required Strings and two int flags,
 * read back through FlowModel's accessors. The constructor refuses a null for any of the four
 * Strings. toString, equals and hashCode each walk all eight fields in declaration order, so
 * instances that are equal also hash alike.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_FlowModel extends FlowModel {
    private final int id;
    private final int flowId;
    private final String title;
    private final String displayTitle;
    private final String createDate;
    private final String lastModified;
    private final int isActive;
    private final int isDelected;

    /**
     * isActive and isDelected are stored as given, with no check that they hold only 0 or 1. Any
     * int value is kept, printed and compared exactly.
     */
    AutoParcel_FlowModel(
            int id,
            int flowId,
            String title,
            String displayTitle,
            String createDate,
            String lastModified,
            int isActive,
            int isDelected) {
        this.id = id;
        this.flowId = flowId;
        // A null String stops construction before later fields are assigned. A null title together
        // with a null displayTitle reports "Null title".
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (displayTitle == null) {
            throw new NullPointerException("Null displayTitle");
        }
        this.displayTitle = displayTitle;
        if (createDate == null) {
            throw new NullPointerException("Null createDate");
        }
        this.createDate = createDate;
        if (lastModified == null) {
            throw new NullPointerException("Null lastModified");
        }
        this.lastModified = lastModified;
        this.isActive = isActive;
        this.isDelected = isDelected;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public int flowId() {
        return flowId;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String displayTitle() {
        return displayTitle;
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
    public int isActive() {
        return isActive;
    }

    @Override
    public int isDelected() {
        return isDelected;
    }

    /**
     * Strings are inserted without quotes, and the flags appear as raw int values.
     */
    @Override
    public String toString() {
        return "FlowModel{"
                + "id=" + id + ", "
                + "flowId=" + flowId + ", "
                + "title=" + title + ", "
                + "displayTitle=" + displayTitle + ", "
                + "createDate=" + createDate + ", "
                + "lastModified=" + lastModified + ", "
                + "isActive=" + isActive + ", "
                + "isDelected=" + isDelected
                + "}";
    }

    /**
     * Matches any FlowModel with the same eight values. title and displayTitle are compared
     * separately, so two flows that differ only in displayTitle are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FlowModel) {
            FlowModel that = (FlowModel) o;
            return (this.id == that.id())
                    && (this.flowId == that.flowId())
                    && (this.title.equals(that.title()))
                    && (this.displayTitle.equals(that.displayTitle()))
                    && (this.createDate.equals(that.createDate()))
                    && (this.lastModified.equals(that.lastModified()))
                    && (this.isActive == that.isActive())
                    && (this.isDelected == that.isDelected());
        }
        return false;
    }

    /**
     * Mixes the fields in equals order, multiplying by 1000003 before each XOR. The ints are XORed
     * in directly, so an id of 0 leaves the result of the first multiply unchanged at 1000003.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= id;
        h *= 1000003;
        h ^= flowId;
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= displayTitle.hashCode();
        h *= 1000003;
        h ^= createDate.hashCode();
        h *= 1000003;
        h ^= lastModified.hashCode();
        h *= 1000003;
        h ^= isActive;
        h *= 1000003;
        h ^= isDelected;
        return h;
    }

}
