/*
 * Holds one immutable record pairing an int branchingPointId with a String queryId and an int
 * orderNum, plus an _id and two date Strings, all fixed at construction and read through the
 * BranchingPointQueryModel accessors. queryId is a String rather than a number, so it is compared
 * and hashed by its text. equals and hashCode cover all six fields in the same order, so equal
 * records hash alike.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_BranchingPointQueryModel extends BranchingPointQueryModel {

    private final int _id;
    private final int branchingPointId;
    private final String queryId;
    private final int orderNum;
    private final String createDate;
    private final String last_modified;

    /**
     * The ints are stored unchecked. The Strings are null-checked in the order queryId,
     * createDate, last_modified, and the first null names the exception.
     */
    AutoParcel_BranchingPointQueryModel(
            int _id,
            int branchingPointId,
            String queryId,
            int orderNum,
            String createDate,
            String last_modified) {
        this._id = _id;
        this.branchingPointId = branchingPointId;
        if (queryId == null) {
            throw new NullPointerException("Null queryId");
        }
        this.queryId = queryId;
        this.orderNum = orderNum;
        if (createDate == null) {
            throw new NullPointerException("Null createDate");
        }
        this.createDate = createDate;
        if (last_modified == null) {
            throw new NullPointerException("Null last_modified");
        }
        this.last_modified = last_modified;
    }

    @Override public int _id() {
        return _id;
    }

    @Override public int branchingPointId() {
        return branchingPointId;
    }

    @Override public String queryId() {
        return queryId;
    }

    @Override public int orderNum() {
        return orderNum;
    }

    @Override public String createDate() {
        return createDate;
    }

    @Override public String last_modified() {
        return last_modified;
    }

    @Override
    public String toString() {
        // The six fields are printed in declaration order under the name BranchingPointQueryModel.
        return "BranchingPointQueryModel{"
                + "_id=" + _id
                + ", branchingPointId=" + branchingPointId
                + ", queryId=" + queryId
                + ", orderNum=" + orderNum
                + ", createDate=" + createDate
                + ", last_modified=" + last_modified
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any BranchingPointQueryModel qualifies, and null returns false. queryId must match by
        // content, so "7" and "07" differ.
        if (o instanceof BranchingPointQueryModel) {
            BranchingPointQueryModel that = (BranchingPointQueryModel) o;
            return (this._id == that._id())
                    && (this.branchingPointId == that.branchingPointId())
                    && (this.queryId.equals(that.queryId()))
                    && (this.orderNum == that.orderNum())
                    && (this.createDate.equals(that.createDate()))
                    && (this.last_modified.equals(that.last_modified()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Two ints, then queryId's String hash, then orderNum are mixed in. Two records that
        // differ only in orderNum, such as 1 and 2, therefore still hash differently.
        int h = 1;
        h *= 1000003;
        h ^= _id;
        h *= 1000003;
        h ^= branchingPointId;
        h *= 1000003;
        h ^= queryId.hashCode();
        h *= 1000003;
        h ^= orderNum;
        h *= 1000003;
        h ^= createDate.hashCode();
        h *= 1000003;
        h ^= last_modified.hashCode();
        return h;
    }

}
