/*
 * Holds one immutable content record of twelve values that are set once in the constructor and
 * read back through overrides of ContentModel's accessors. The constructor rejects a null for any
 * of the seven String fields, so every method below can call methods on them without further
 * checks. toString, equals and hashCode each walk all twelve fields in declaration order, so two
 * instances that match field for field compare equal and hash alike.
 */
package edu.evsanix.selfcare.data.database.mama.model;

/**
 * Declared final, so no subclass can add state that equals and hashCode would ignore. The
 * constructor has package access, so only code in this package can create an instance.
 */
final class AutoParcel_ContentModel extends ContentModel {
    private final int id;
    private final int blockId;
    private final int contentTypeId;
    private final int isQuestion;
    private final String title;
    private final String content;
    private final String hint;
    private final String table;
    private final String column;
    private final String createdDate;
    private final String lastModified;
    private final int isOptional;

    /**
     * Assigns the values in parameter order. The int values are kept as given with no range check.
     * Each String is checked just before it is stored, so the exception names the first null in
     * parameter order: a null hint together with a null table reports "Null hint".
     */
    AutoParcel_ContentModel(
            int id,
            int blockId,
            int contentTypeId,
            int isQuestion,
            String title,
            String content,
            String hint,
            String table,
            String column,
            String createdDate,
            String lastModified,
            int isOptional) {
        this.id = id;
        this.blockId = blockId;
        this.contentTypeId = contentTypeId;
        this.isQuestion = isQuestion;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (content == null) {
            throw new NullPointerException("Null content");
        }
        this.content = content;
        if (hint == null) {
            throw new NullPointerException("Null hint");
        }
        this.hint = hint;
        if (table == null) {
            throw new NullPointerException("Null table");
        }
        this.table = table;
        if (column == null) {
            throw new NullPointerException("Null column");
        }
        this.column = column;
        if (createdDate == null) {
            throw new NullPointerException("Null createdDate");
        }
        this.createdDate = createdDate;
        if (lastModified == null) {
            throw new NullPointerException("Null lastModified");
        }
        this.lastModified = lastModified;
        this.isOptional = isOptional;
    }

    /**
     * Each accessor below returns its field unchanged. The String accessors never return null
     * because of the constructor checks.
     */
    @Override
    public int id() {
        return id;
    }

    @Override
    public int blockId() {
        return blockId;
    }

    @Override
    public int contentTypeId() {
        return contentTypeId;
    }

    @Override
    public int isQuestion() {
        return isQuestion;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public String hint() {
        return hint;
    }

    @Override
    public String table() {
        return table;
    }

    @Override
    public String column() {
        return column;
    }

    @Override
    public String createdDate() {
        return createdDate;
    }

    @Override
    public String lastModified() {
        return lastModified;
    }

    @Override
    public int isOptional() {
        return isOptional;
    }

    /**
     * Builds "ContentModel{id=..., ..., isOptional=...}" with the fields in declaration order.
     * Strings are inserted without quotes, so a title that contains ", " looks the same as a field
     * separator.
     */
    @Override
    public String toString() {
        return "ContentModel{"
                + "id=" + id + ", "
                + "blockId=" + blockId + ", "
                + "contentTypeId=" + contentTypeId + ", "
                + "isQuestion=" + isQuestion + ", "
                + "title=" + title + ", "
                + "content=" + content + ", "
                + "hint=" + hint + ", "
                + "table=" + table + ", "
                + "column=" + column + ", "
                + "createdDate=" + createdDate + ", "
                + "lastModified=" + lastModified + ", "
                + "isOptional=" + isOptional
                + "}";
    }

    /**
     * Accepts any ContentModel, not only this class, and reads the other object through its
     * accessors. A null argument fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ContentModel) {
            ContentModel that = (ContentModel) o;
            // The && chain stops at the first mismatch. The String fields on this side are never
            // null, so calling equals on them cannot throw, and a null from the other side just
            // gives false.
            return (this.id == that.id())
                    && (this.blockId == that.blockId())
                    && (this.contentTypeId == that.contentTypeId())
                    && (this.isQuestion == that.isQuestion())
                    && (this.title.equals(that.title()))
                    && (this.content.equals(that.content()))
                    && (this.hint.equals(that.hint()))
                    && (this.table.equals(that.table()))
                    && (this.column.equals(that.column()))
                    && (this.createdDate.equals(that.createdDate()))
                    && (this.lastModified.equals(that.lastModified()))
                    && (this.isOptional == that.isOptional());
        }
        return false;
    }

    /**
     * Starts at 1. For each field, in the order equals compares them, it multiplies by 1000003 and
     * then XORs in the int value or the field's hashCode; int overflow wraps around. With id 5,
     * the first step gives 1 * 1000003 = 1000003, and 1000003 ^ 5 = 1000006 before blockId is
     * mixed in.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= id;
        h *= 1000003;
        h ^= blockId;
        h *= 1000003;
        h ^= contentTypeId;
        h *= 1000003;
        h ^= isQuestion;
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= content.hashCode();
        h *= 1000003;
        h ^= hint.hashCode();
        h *= 1000003;
        h ^= table.hashCode();
        h *= 1000003;
        h ^= column.hashCode();
        h *= 1000003;
        h ^= createdDate.hashCode();
        h *= 1000003;
        h ^= lastModified.hashCode();
        h *= 1000003;
        h ^= isOptional;
        return h;
    }

}
