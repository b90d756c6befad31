/*
 * Converts a notification between a Cursor row, the immutable AutoParcel NotificationModel, the
 * NagNotification network object and ContentValues for writing. Reading goes through getModel,
 * sending goes through getNetworkModel, and writing goes through createBuilder or
 * getContentValues, which adds a caller-chosen _id to the builder's values. Text and date columns
 * are copied as given, with no conversion in either direction.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.NotificationsContract;
import edu.evsanix.selfcare.network.model.NagNotification;

/**
 * AutoParcel builds the constructor from the getters in declaration order, starting with _id and
 * ending with lastModified. getModel passes its eleven arguments in exactly that order.
 */
@AutoParcel
public abstract class NotificationModel implements NotificationsContract {

    // Immutable Getters
    public abstract Integer _id();

    /**
     * Holds the notification_id column and is sent through setId. It is separate from _id, which
     * is sent through set_id.
     */
    public abstract Integer notificationId();

    public abstract Integer appId();

    public abstract String shortText();

    public abstract String longText();

    public abstract String yesText();

    public abstract String noText();

    public abstract String name();

    public abstract String description();

    public abstract String createDate();

    public abstract String lastModified();

    /**
     * Reads the row at the cursor's current position without moving the cursor. The int values are
     * boxed into the Integer properties.
     */
    public static NotificationModel getModel(Cursor c){
        int id = Db.getInt(c, "_id");
        int notificationId = Db.getInt(c, "notification_id");
        int appId = Db.getInt(c, "app_id");
        String shortText = Db.getString(c, "short_text");
        String longText = Db.getString(c, "long_text");
        String yesText = Db.getString(c, "yes_text");
        String noText = Db.getString(c, "no_text");
        String name = Db.getString(c, "name");
        String description = Db.getString(c, "description");
        String createDate = Db.getString(c, "create_date");
        String lastModified = Db.getString(c, "last_modified");

        return new AutoParcel_NotificationModel(id, notificationId, appId, shortText, longText, yesText, noText, name, description, createDate, lastModified);
    }

    /**
     * Copies all eleven properties, the local _id included, into a new NagNotification.
     */
    public static NagNotification getNetworkModel(NotificationModel notification){
        NagNotification networkNotification = new NagNotification();
        networkNotification.set_id(notification._id());
        networkNotification.setId(notification.notificationId());
        networkNotification.setAppId(notification.appId());
        networkNotification.setCreateDate(notification.createDate());
        networkNotification.setDescription(notification.description());
        networkNotification.setLastModified(notification.lastModified());
        networkNotification.setLongText(notification.longText());
        networkNotification.setName(notification.name());
        networkNotification.setNoText(notification.noText());
        networkNotification.setShortText(notification.shortText());
        networkNotification.setYesText(notification.yesText());
        return networkNotification;
    }

    /**
     * Maps every column except _id. The row id comes from getContentValues or from a separate
     * Builder._id call.
     */
    public static Builder createBuilder(NagNotification networkNotification){
        return new Builder().notificationId(networkNotification.getId())
                .appId(networkNotification.getAppId())
                .shortText(networkNotification.getShortText())
                .longText(networkNotification.getLongText())
                .yesText(networkNotification.getYesText())
                .noText(networkNotification.getNoText())
                .name(networkNotification.getName())
                .description(networkNotification.getDescription())
                .createDate(networkNotification.getCreateDate())
                .lastModified(networkNotification.getLastModified());
    }

    /**
     * Adds id under _id to the built values. Because build() returns the builder's own map, this
     * puts the key straight into that map.
     */
    public static ContentValues getContentValues(NagNotification networkNotification,long id){
        ContentValues values = createBuilder(networkNotification).build();
        values.put("_id", id);
        return values;
    }

    /**
     * Works like the other model builders: one column key per setter, chained returns, and a later
     * call for the same key overwrites the earlier one.
     */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder lastModified(String lastModified) {
            values.put("last_modified", lastModified);
            return this;
        }
        /**
         * createBuilder does not call this setter. getContentValues writes _id directly as a long
         * instead.
         */
        public Builder _id(Integer id) {
            values.put("_id", id);
            return this;
        }

        public Builder notificationId(Integer notificationId) {
            values.put("notification_id", notificationId);
            return this;
        }

        public Builder appId(Integer appId) {
            values.put("app_id", appId);
            return this;
        }

        public Builder shortText(String shortText) {
            values.put("short_text", shortText);
            return this;
        }

        public Builder longText(String longText) {
            values.put("long_text", longText);
            return this;
        }

        public Builder yesText(String yesText) {
            values.put("yes_text", yesText);
            return this;
        }

        public Builder noText(String noText) {
            values.put("no_text", noText);
            return this;
        }

        public Builder name(String name) {
            values.put("name", name);
            return this;
        }

        public Builder description(String description) {
            values.put("description", description);
            return this;
        }

        public Builder createDate(String createDate) {
            values.put("create_date", createDate);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
}
