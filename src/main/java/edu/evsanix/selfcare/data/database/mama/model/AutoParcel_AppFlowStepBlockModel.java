/*
 * Holds one immutable record of a long id, four Integer values and two date Strings, all fixed at
 * construction and read through the AppFlowStepBlockModel accessors. Every boxed and String field
 * is rejected when null, so equals and hashCode call methods on them without tests. The Integers
 * are compared with equals, which compares values, so two separately boxed copies of 500 still
 * match. equals and hashCode cover the same seven fields in the same order.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_AppFlowStepBlockModel extends AppFlowStepBlockModel {

    private final long id;
    /**
     * These four fields are boxed Integer rather than int, but the constructor still forbids null
     * in all of them.
     */
    private final Integer stepId;
    private final Integer blockId;
    private final Integer orderNum;
    private final Integer nextstep;
    private final String createdDate;
    private final String lastModified;

    /**
     * Nulls are checked in the order stepId, blockId, orderNum, nextstep, createdDate,
     * lastModified, and the first null throws with that field's name. Any Integer value, including
     * 0 and negatives, is accepted.
     */
    AutoParcel_AppFlowStepBlockModel(
            long id,
            Integer stepId,
            Integer blockId,
            Integer orderNum,
            Integer nextstep,
            String createdDate,
            String lastModified) {
        this.id = id;
        if (stepId == null) {
            throw new NullPointerException("Null stepId");
        }
        this.stepId = stepId;
        if (blockId == null) {
            throw new NullPointerException("Null blockId");
        }
        this.blockId = blockId;
        if (orderNum == null) {
            throw new NullPointerException("Null orderNum");
        }
        this.orderNum = orderNum;
        if (nextstep == null) {
            throw new NullPointerException("Null nextstep");
        }
        this.nextstep = nextstep;
        if (createdDate == null) {
            throw new NullPointerException("Null createdDate");
        }
        this.createdDate = createdDate;
        if (lastModified == null) {
            throw new NullPointerException("Null lastModified");
        }
        this.lastModified = lastModified;
    }

    @Override public long id() {
        return id;
    }

    /**
     * The stored Integer object itself is returned; Integer is immutable, so the record cannot be
     * changed through it.
     */
    @Override public Integer stepId() {
        return stepId;
    }

    @Override public Integer blockId() {
        return blockId;
    }

    @Override public Integer orderNum() {
        return orderNum;
    }

    @Override public Integer nextstep() {
        return nextstep;
    }

    @Override public String createdDate() {
        return createdDate;
    }

    @Override public String lastModified() {
        return lastModified;
    }

    @Override
    public String toString() {
        // The Integers print as plain numbers via string concatenation, and the fields appear in
        // declaration order.
        return "AppFlowStepBlockModel{"
                + "id=" + id
                + ", stepId=" + stepId
                + ", blockId=" + blockId
                + ", orderNum=" + orderNum
                + ", nextstep=" + nextstep
                + ", createdDate=" + createdDate
                + ", lastModified=" + lastModified
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AppFlowStepBlockModel qualifies, and null returns false.
        if (o instanceof AppFlowStepBlockModel) {
            AppFlowStepBlockModel that = (AppFlowStepBlockModel) o;
            // The Integers are compared with equals rather than ==, because == on boxed values
            // compares object identity, which can differ for equal numbers outside the small
            // cached range.
            return (this.id == that.id())
                    && (this.stepId.equals(that.stepId()))
                    && (this.blockId.equals(that.blockId()))
                    && (this.orderNum.equals(that.orderNum()))
                    && (this.nextstep.equals(that.nextstep()))
                    && (this.createdDate.equals(that.createdDate()))
                    && (this.lastModified.equals(that.lastModified()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // The long id is folded to 32 bits: the narrowing ^= keeps the low half of (high XOR low).
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        // Integer.hashCode() is the int value itself, so stepId 4 mixes in 4.
        h ^= stepId.hashCode();
        h *= 1000003;
        h ^= blockId.hashCode();
        h *= 1000003;
        h ^= orderNum.hashCode();
        h *= 1000003;
        h ^= nextstep.hashCode();
        h *= 1000003;
        h ^= createdDate.hashCode();
        h *= 1000003;
        h ^= lastModified.hashCode();
        return h;
    }

}
