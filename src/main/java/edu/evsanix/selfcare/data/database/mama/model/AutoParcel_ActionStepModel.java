/*
 * Holds one immutable action-step record in final fields that are set once in the constructor and
 * read through the accessors ActionStepModel declares. The constructor rejects null for every
 * String field, so toString, equals and hashCode can use those fields without null tests. equals
 * compares all 21 fields against any ActionStepModel through its accessors, and hashCode mixes the
 * same fields in the same order, so two instances that compare equal here also hash alike. There
 * are no setters, so a changed record needs a new instance.
 */
package edu.evsanix.selfcare.data.database.mama.model;

/**
 * The class is package-private and final, so instances can only be created from within this
 * package, and the class cannot be extended further.
 */
final class AutoParcel_ActionStepModel extends ActionStepModel {

    /**
     * id and _goalId are long while the other ids are int; hashCode folds each long down to 32
     * bits before mixing it in.
     */
    private final long id;
    private final int goalId;
    private final long _goalId;
    private final int goalActionStepId;
    private final int userId;
    /**
     * After construction none of the nine String fields is null. Dates are kept as plain Strings
     * and never parsed, so any text is accepted, including an empty string.
     */
    private final String description;
    private final String specific;
    /**
     * Each of the four flags is compared with == in equals and is hashed as 1231 or 1237.
     */
    private final boolean measurable;
    private final boolean achievable;
    private final boolean relevant;
    private final boolean timely;
    /**
     * status and success are plain ints with no range check, so any int value is stored.
     */
    private final int status;
    private final int success;
    private final String dueDate;
    private final String encouragementDate;
    private final String contingencyPlan;
    private final String contingencyPlanB;
    private final String modifiedDate;
    private final String createDate;
    private final String reportResponse;
    private final boolean isDeleted;

    /**
     * Each argument is copied into its field in parameter order. Primitives are stored unchecked,
     * and each String is tested for null just before it is stored. The first null in parameter
     * order therefore sets the message: a null description together with a null dueDate throws
     * "Null description".
     */
    AutoParcel_ActionStepModel(
            long id,
            int goalId,
            long _goalId,
            int goalActionStepId,
            int userId,
            String description,
            String specific,
            boolean measurable,
            boolean achievable,
            boolean relevant,
            boolean timely,
            int status,
            int success,
            String dueDate,
            String encouragementDate,
            String contingencyPlan,
            String contingencyPlanB,
            String modifiedDate,
            String createDate,
            String reportResponse,
            boolean isDeleted) {
        this.id = id;
        this.goalId = goalId;
        this._goalId = _goalId;
        this.goalActionStepId = goalActionStepId;
        this.userId = userId;
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
        if (specific == null) {
            throw new NullPointerException("Null specific");
        }
        this.specific = specific;
        this.measurable = measurable;
        this.achievable = achievable;
        this.relevant = relevant;
        this.timely = timely;
        this.status = status;
        this.success = success;
        if (dueDate == null) {
            throw new NullPointerException("Null dueDate");
        }
        this.dueDate = dueDate;
        if (encouragementDate == null) {
            throw new NullPointerException("Null encouragementDate");
        }
        this.encouragementDate = encouragementDate;
        if (contingencyPlan == null) {
            throw new NullPointerException("Null contingencyPlan");
        }
        this.contingencyPlan = contingencyPlan;
        if (contingencyPlanB == null) {
            throw new NullPointerException("Null contingencyPlanB");
        }
        this.contingencyPlanB = contingencyPlanB;
        if (modifiedDate == null) {
            throw new NullPointerException("Null modifiedDate");
        }
        this.modifiedDate = modifiedDate;
        if (createDate == null) {
            throw new NullPointerException("Null createDate");
        }
        this.createDate = createDate;
        if (reportResponse == null) {
            throw new NullPointerException("Null reportResponse");
        }
        this.reportResponse = reportResponse;
        this.isDeleted = isDeleted;
    }

    /**
     * The accessors return the stored values directly. Every field is a primitive or an immutable
     * String, so callers cannot change the record through them.
     */
    @Override public long id() {
        return id;
    }

    @Override public int goalId() {
        return goalId;
    }

    @Override public long _goalId() {
        return _goalId;
    }

    @Override public int goalActionStepId() {
        return goalActionStepId;
    }

    @Override public int userId() {
        return userId;
    }

    @Override public String description() {
        return description;
    }

    @Override public String specific() {
        return specific;
    }

    @Override public boolean measurable() {
        return measurable;
    }

    @Override public boolean achievable() {
        return achievable;
    }

    @Override public boolean relevant() {
        return relevant;
    }

    @Override public boolean timely() {
        return timely;
    }

    @Override public int status() {
        return status;
    }

    @Override public int success() {
        return success;
    }

    @Override public String dueDate() {
        return dueDate;
    }

    @Override public String encouragementDate() {
        return encouragementDate;
    }

    @Override public String contingencyPlan() {
        return contingencyPlan;
    }

    @Override public String contingencyPlanB() {
        return contingencyPlanB;
    }

    @Override public String modifiedDate() {
        return modifiedDate;
    }

    @Override public String createDate() {
        return createDate;
    }

    @Override public String reportResponse() {
        return reportResponse;
    }

    @Override public boolean isDeleted() {
        return isDeleted;
    }

    @Override
    public String toString() {
        // All 21 fields are listed in declaration order under the name ActionStepModel. Strings
        // are printed without quotes, so an empty description shows as "description=,".
        return "ActionStepModel{"
                + "id=" + id
                + ", goalId=" + goalId
                + ", _goalId=" + _goalId
                + ", goalActionStepId=" + goalActionStepId
                + ", userId=" + userId
                + ", description=" + description
                + ", specific=" + specific
                + ", measurable=" + measurable
                + ", achievable=" + achievable
                + ", relevant=" + relevant
                + ", timely=" + timely
                + ", status=" + status
                + ", success=" + success
                + ", dueDate=" + dueDate
                + ", encouragementDate=" + encouragementDate
                + ", contingencyPlan=" + contingencyPlan
                + ", contingencyPlanB=" + contingencyPlanB
                + ", modifiedDate=" + modifiedDate
                + ", createDate=" + createDate
                + ", reportResponse=" + reportResponse
                + ", isDeleted=" + isDeleted
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof accepts any ActionStepModel, not only this class, and the other side is read
        // through its accessors. A null argument fails instanceof and falls through to false.
        if (o instanceof ActionStepModel) {
            ActionStepModel that = (ActionStepModel) o;
            // Primitives are compared with == and Strings with equals, and && stops at the first
            // field that differs. This side's Strings can be dereferenced because the constructor
            // rejected null.
            return (this.id == that.id())
                    && (this.goalId == that.goalId())
                    && (this._goalId == that._goalId())
                    && (this.goalActionStepId == that.goalActionStepId())
                    && (this.userId == that.userId())
                    && (this.description.equals(that.description()))
                    && (this.specific.equals(that.specific()))
                    && (this.measurable == that.measurable())
                    && (this.achievable == that.achievable())
                    && (this.relevant == that.relevant())
                    && (this.timely == that.timely())
                    && (this.status == that.status())
                    && (this.success == that.success())
                    && (this.dueDate.equals(that.dueDate()))
                    && (this.encouragementDate.equals(that.encouragementDate()))
                    && (this.contingencyPlan.equals(that.contingencyPlan()))
                    && (this.contingencyPlanB.equals(that.contingencyPlanB()))
                    && (this.modifiedDate.equals(that.modifiedDate()))
                    && (this.createDate.equals(that.createDate()))
                    && (this.reportResponse.equals(that.reportResponse()))
                    && (this.isDeleted == that.isDeleted());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1, and for each field it multiplies by 1000003 and then XORs in that
        // field's hash. Field order therefore matters. The int multiplication wraps around on
        // overflow and never throws.
        int h = 1;
        h *= 1000003;
        // The long id is folded into 32 bits: the compound ^= narrows the result to int, which
        // keeps the low half of (high half XOR low half). For id = 5 the high half is 0, so 5 is
        // mixed in. For id = 2^32 + 1 both halves are 1, so 0 is mixed in, the same as for id = 0.
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        h ^= goalId;
        h *= 1000003;
        h ^= (_goalId >>> 32) ^ _goalId;
        h *= 1000003;
        h ^= goalActionStepId;
        h *= 1000003;
        h ^= userId;
        h *= 1000003;
        h ^= description.hashCode();
        h *= 1000003;
        h ^= specific.hashCode();
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode() returns for true and false, so every
        // flag contributes a nonzero term.
        h ^= measurable ? 1231 : 1237;
        h *= 1000003;
        h ^= achievable ? 1231 : 1237;
        h *= 1000003;
        h ^= relevant ? 1231 : 1237;
        h *= 1000003;
        h ^= timely ? 1231 : 1237;
        h *= 1000003;
        h ^= status;
        h *= 1000003;
        h ^= success;
        h *= 1000003;
        h ^= dueDate.hashCode();
        h *= 1000003;
        h ^= encouragementDate.hashCode();
        h *= 1000003;
        h ^= contingencyPlan.hashCode();
        h *= 1000003;
        h ^= contingencyPlanB.hashCode();
        h *= 1000003;
        h ^= modifiedDate.hashCode();
        h *= 1000003;
        h ^= createDate.hashCode();
        h *= 1000003;
        h ^= reportResponse.hashCode();
        h *= 1000003;
        h ^= isDeleted ? 1231 : 1237;
        return h;
    }

}
