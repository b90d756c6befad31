/*
 * Holds one immutable notification record of eleven values: three Integer identifiers and eight
 * Strings, all required to be non-null. Values enter only through the constructor and leave
 * through NotificationModel's accessor overrides. toString, equals and hashCode each cover every
 * field in declaration order. Because no field is primitive, every comparison and every hash step
 * goes through the stored objects' own equals or hashCode.
 */
package edu.evsanix.selfcare.data.database.mama.model;

/**
 * Declared final, and its constructor has package access, so only code in this package creates
 * instances.
 */
final class AutoParcel_NotificationModel extends NotificationModel {
    private final Integer _id;
    private final Integer notificationId;
    private final Integer appId;
    private final String shortText;
    private final String longText;
    private final String yesText;
    private final String noText;
    private final String name;
    private final String description;
    private final String createDate;
    private final String lastModified;

    /**
     * Checks each of the eleven parameters for null just before assigning it, in parameter order.
     * If both appId and shortText are null, the exception reads "Null appId" and no object is
     * created.
     */
    AutoParcel_NotificationModel(
            Integer _id,
            Integer notificationId,
            Integer appId,
            String shortText,
            String longText,
            String yesText,
            String noText,
            String name,
            String description,
            String createDate,
            String lastModified) {
        // The Integer identifiers are checked like the Strings. A null here would otherwise make
        // equals and hashCode throw later.
        if (_id == null) {
            throw new NullPointerException("Null _id");
        }
        this._id = _id;
        if (notificationId == null) {
            throw new NullPointerException("Null notificationId");
        }
        this.notificationId = notificationId;
        if (appId == null) {
            throw new NullPointerException("Null appId");
        }
        this.appId = appId;
        if (shortText == null) {
            throw new NullPointerException("Null shortText");
        }
        this.shortText = shortText;
        if (longText == null) {
            throw new NullPointerException("Null longText");
        }
        this.longText = longText;
        if (yesText == null) {
            throw new NullPointerException("Null yesText");
        }
        this.yesText = yesText;
        if (noText == null) {
            throw new NullPointerException("Null noText");
        }
        this.noText = noText;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
        if (createDate == null) {
            throw new NullPointerException("Null createDate");
        }
        this.createDate = createDate;
        if (lastModified == null) {
            throw new NullPointerException("Null lastModified");
        }
        this.lastModified = lastModified;
    }

    /**
     * Returns the boxed Integer stored at construction, which is never null. The accessors that
     * follow work the same way for their fields.
     */
    @Override
    public Integer _id() {
        return _id;
    }

    @Override
    public Integer notificationId() {
        return notificationId;
    }

    @Override
    public Integer appId() {
        return appId;
    }

    @Override
    public String shortText() {
        return shortText;
    }

    @Override
    public String longText() {
        return longText;
    }

    @Override
    public String yesText() {
        return yesText;
    }

    @Override
    public String noText() {
        return noText;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public String createDate() {
        return createDate;
    }

    @Override
    public String lastModified() {
        return lastModified;
    }

    /**
     * Labels the first field "_id=" and prints the Strings without quotes, in declaration order.
     */
    @Override
    public String toString() {
        return "NotificationModel{"
                + "_id=" + _id + ", "
                + "notificationId=" + notificationId + ", "
                + "appId=" + appId + ", "
                + "shortText=" + shortText + ", "
                + "longText=" + longText + ", "
                + "yesText=" + yesText + ", "
                + "noText=" + noText + ", "
                + "name=" + name + ", "
                + "description=" + description + ", "
                + "createDate=" + createDate + ", "
                + "lastModified=" + lastModified
                + "}";
    }

    /**
     * Accepts any NotificationModel and reads its values through the accessors. A null argument
     * fails instanceof and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NotificationModel) {
            NotificationModel that = (NotificationModel) o;
            // Integer.equals compares values, so two different boxed objects holding the same
            // number match. _id is compared first, so records with different _id values are
            // rejected after one comparison.
            return (this._id.equals(that._id()))
                    && (this.notificationId.equals(that.notificationId()))
                    && (this.appId.equals(that.appId()))
                    && (this.shortText.equals(that.shortText()))
                    && (this.longText.equals(that.longText()))
                    && (this.yesText.equals(that.yesText()))
                    && (this.noText.equals(that.noText()))
                    && (this.name.equals(that.name()))
                    && (this.description.equals(that.description()))
                    && (this.createDate.equals(that.createDate()))
                    && (this.lastModified.equals(that.lastModified()));
        }
        return false;
    }

    /**
     * Each of the eleven fields adds its hashCode after a multiply by 1000003. Integer.hashCode is
     * the int value itself, so with _id 7 the first step gives 1000003 ^ 7 = 1000004. Equal
     * records therefore hash alike.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= notificationId.hashCode();
        h *= 1000003;
        h ^= appId.hashCode();
        h *= 1000003;
        h ^= shortText.hashCode();
        h *= 1000003;
        h ^= longText.hashCode();
        h *= 1000003;
        h ^= yesText.hashCode();
        h *= 1000003;
        h ^= noText.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= description.hashCode();
        h *= 1000003;
        h ^= createDate.hashCode();
        h *= 1000003;
        h ^= lastModified.hashCode();
        return h;
    }

}
