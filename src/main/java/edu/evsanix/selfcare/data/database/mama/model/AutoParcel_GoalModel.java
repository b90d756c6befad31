/*
 * Holds one immutable goal record of thirty-one values, read back through GoalModel's accessors.
 * These are fourteen primitive ints and booleans, sixteen Strings and a list of ActionStepModel.
 * The constructor refuses a null for each String and for the list. toString, equals and hashCode
 * each cover all thirty-one fields in declaration order. The list is kept by reference, so it is
 * the one part whose contents can change after construction.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import java.util.List;

/**
 * Declared final with a constructor that has package access, so instances come only from code in
 * this package.
 */
final class AutoParcel_GoalModel extends GoalModel {
    private final int id;
    private final int goalId;
    private final String createDate;
    private final String specific;
    private final boolean measurable;
    private final String measurableHow;
    private final boolean achievable;
    private final boolean relevant;
    private final int importance;
    private final boolean timely;
    private final String description;
    private final int status;
    private final String achievementGoalDate;
    private final String lastModified;
    private final boolean isDeleted;
    private final int userId;
    private final int confidence;
    private final int coreArea;
    private final int commitmentLevel;
    private final String descriptionStart;
    private final String specificWhat;
    private final String specificWhen;
    private final String specificWhere;
    private final String specificWhom;
    private final String specificOther;
    private final String measurableDistance;
    private final String measurableFrequency;
    private final String measurableAmount;
    private final String measurableOther;
    private final boolean posted;
    /**
     * Holds the list reference passed to the constructor exactly as given; nothing here copies or
     * wraps it.
     */
    private final List<ActionStepModel> actionSteps;

    /**
     * Takes the thirty-one values in field order. The null checks run between the assignments in
     * parameter order, so the exception message names the earliest null parameter. Primitive
     * values such as importance, confidence, coreArea, commitmentLevel and status are kept with no
     * range check.
     */
    AutoParcel_GoalModel(
            int id,
            int goalId,
            String createDate,
            String specific,
            boolean measurable,
            String measurableHow,
            boolean achievable,
            boolean relevant,
            int importance,
            boolean timely,
            String description,
            int status,
            String achievementGoalDate,
            String lastModified,
            boolean isDeleted,
            int userId,
            int confidence,
            int coreArea,
            int commitmentLevel,
            String descriptionStart,
            String specificWhat,
            String specificWhen,
            String specificWhere,
            String specificWhom,
            String specificOther,
            String measurableDistance,
            String measurableFrequency,
            String measurableAmount,
            String measurableOther,
            boolean posted,
            List<ActionStepModel> actionSteps) {
        this.id = id;
        this.goalId = goalId;
        if (createDate == null) {
            throw new NullPointerException("Null createDate");
        }
        this.createDate = createDate;
        if (specific == null) {
            throw new NullPointerException("Null specific");
        }
        this.specific = specific;
        this.measurable = measurable;
        if (measurableHow == null) {
            throw new NullPointerException("Null measurableHow");
        }
        this.measurableHow = measurableHow;
        this.achievable = achievable;
        this.relevant = relevant;
        this.importance = importance;
        this.timely = timely;
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
        this.status = status;
        if (achievementGoalDate == null) {
            throw new NullPointerException("Null achievementGoalDate");
        }
        this.achievementGoalDate = achievementGoalDate;
        if (lastModified == null) {
            throw new NullPointerException("Null lastModified");
        }
        this.lastModified = lastModified;
        this.isDeleted = isDeleted;
        this.userId = userId;
        this.confidence = confidence;
        this.coreArea = coreArea;
        this.commitmentLevel = commitmentLevel;
        if (descriptionStart == null) {
            throw new NullPointerException("Null descriptionStart");
        }
        this.descriptionStart = descriptionStart;
        if (specificWhat == null) {
            throw new NullPointerException("Null specificWhat");
        }
        this.specificWhat = specificWhat;
        if (specificWhen == null) {
            throw new NullPointerException("Null specificWhen");
        }
        this.specificWhen = specificWhen;
        if (specificWhere == null) {
            throw new NullPointerException("Null specificWhere");
        }
        this.specificWhere = specificWhere;
        if (specificWhom == null) {
            throw new NullPointerException("Null specificWhom");
        }
        this.specificWhom = specificWhom;
        if (specificOther == null) {
            throw new NullPointerException("Null specificOther");
        }
        this.specificOther = specificOther;
        if (measurableDistance == null) {
            throw new NullPointerException("Null measurableDistance");
        }
        this.measurableDistance = measurableDistance;
        if (measurableFrequency == null) {
            throw new NullPointerException("Null measurableFrequency");
        }
        this.measurableFrequency = measurableFrequency;
        if (measurableAmount == null) {
            throw new NullPointerException("Null measurableAmount");
        }
        this.measurableAmount = measurableAmount;
        if (measurableOther == null) {
            throw new NullPointerException("Null measurableOther");
        }
        this.measurableOther = measurableOther;
        this.posted = posted;
        // Only null is rejected here. An empty list is accepted, and it later compares equal to
        // any other empty list.
        if (actionSteps == null) {
            throw new NullPointerException("Null actionSteps");
        }
        this.actionSteps = actionSteps;
    }

    /**
     * The accessors below return their fields as stored and compute nothing. The String accessors
     * never return null.
     */
    @Override
    public int id() {
        return id;
    }

    @Override
    public int goalId() {
        return goalId;
    }

    @Override
    public String createDate() {
        return createDate;
    }

    @Override
    public String specific() {
        return specific;
    }

    @Override
    public boolean measurable() {
        return measurable;
    }

    @Override
    public String measurableHow() {
        return measurableHow;
    }

    @Override
    public boolean achievable() {
        return achievable;
    }

    @Override
    public boolean relevant() {
        return relevant;
    }

    @Override
    public int importance() {
        return importance;
    }

    @Override
    public boolean timely() {
        return timely;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public int status() {
        return status;
    }

    @Override
    public String achievementGoalDate() {
        return achievementGoalDate;
    }

    @Override
    public String lastModified() {
        return lastModified;
    }

    @Override
    public boolean isDeleted() {
        return isDeleted;
    }

    @Override
    public int userId() {
        return userId;
    }

    @Override
    public int confidence() {
        return confidence;
    }

    @Override
    public int coreArea() {
        return coreArea;
    }

    @Override
    public int commitmentLevel() {
        return commitmentLevel;
    }

    @Override
    public String descriptionStart() {
        return descriptionStart;
    }

    @Override
    public String specificWhat() {
        return specificWhat;
    }

    @Override
    public String specificWhen() {
        return specificWhen;
    }

    @Override
    public String specificWhere() {
        return specificWhere;
    }

    @Override
    public String specificWhom() {
        return specificWhom;
    }

    @Override
    public String specificOther() {
        return specificOther;
    }

    @Override
    public String measurableDistance() {
        return measurableDistance;
    }

    @Override
    public String measurableFrequency() {
        return measurableFrequency;
    }

    @Override
    public String measurableAmount() {
        return measurableAmount;
    }

    @Override
    public String measurableOther() {
        return measurableOther;
    }

    @Override
    public boolean posted() {
        return posted;
    }

    /**
     * Returns the stored list itself. A caller that changes its contents also changes what this
     * goal's equals, hashCode and toString report.
     */
    @Override
    public List<ActionStepModel> actionSteps() {
        return actionSteps;
    }

    /**
     * Prints all thirty-one fields in declaration order, with Strings inserted without quotes.
     * actionSteps is rendered by the list's own toString, which calls toString on each
     * ActionStepModel, so a long list of steps gives a long string.
     */
    @Override
    public String toString() {
        return "GoalModel{"
                + "id=" + id + ", "
                + "goalId=" + goalId + ", "
                + "createDate=" + createDate + ", "
                + "specific=" + specific + ", "
                + "measurable=" + measurable + ", "
                + "measurableHow=" + measurableHow + ", "
                + "achievable=" + achievable + ", "
                + "relevant=" + relevant + ", "
                + "importance=" + importance + ", "
                + "timely=" + timely + ", "
                + "description=" + description + ", "
                + "status=" + status + ", "
                + "achievementGoalDate=" + achievementGoalDate + ", "
                + "lastModified=" + lastModified + ", "
                + "isDeleted=" + isDeleted + ", "
                + "userId=" + userId + ", "
                + "confidence=" + confidence + ", "
                + "coreArea=" + coreArea + ", "
                + "commitmentLevel=" + commitmentLevel + ", "
                + "descriptionStart=" + descriptionStart + ", "
                + "specificWhat=" + specificWhat + ", "
                + "specificWhen=" + specificWhen + ", "
                + "specificWhere=" + specificWhere + ", "
                + "specificWhom=" + specificWhom + ", "
                + "specificOther=" + specificOther + ", "
                + "measurableDistance=" + measurableDistance + ", "
                + "measurableFrequency=" + measurableFrequency + ", "
                + "measurableAmount=" + measurableAmount + ", "
                + "measurableOther=" + measurableOther + ", "
                + "posted=" + posted + ", "
                + "actionSteps=" + actionSteps
                + "}";
    }

    /**
     * Accepts any GoalModel and reads the other object through its accessors. A null argument
     * fails instanceof and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GoalModel) {
            GoalModel that = (GoalModel) o;
            // Compares primitives with == and the Strings and the list with equals. The list
            // comparison goes element by element in order, so the same steps in a different order
            // make two goals unequal. It comes last in the chain, so it runs only when every other
            // field already matches.
            return (this.id == that.id())
                    && (this.goalId == that.goalId())
                    && (this.createDate.equals(that.createDate()))
                    && (this.specific.equals(that.specific()))
                    && (this.measurable == that.measurable())
                    && (this.measurableHow.equals(that.measurableHow()))
                    && (this.achievable == that.achievable())
                    && (this.relevant == that.relevant())
                    && (this.importance == that.importance())
                    && (this.timely == that.timely())
                    && (this.description.equals(that.description()))
                    && (this.status == that.status())
                    && (this.achievementGoalDate.equals(that.achievementGoalDate()))
                    && (this.lastModified.equals(that.lastModified()))
                    && (this.isDeleted == that.isDeleted())
                    && (this.userId == that.userId())
                    && (this.confidence == that.confidence())
                    && (this.coreArea == that.coreArea())
                    && (this.commitmentLevel == that.commitmentLevel())
                    && (this.descriptionStart.equals(that.descriptionStart()))
                    && (this.specificWhat.equals(that.specificWhat()))
                    && (this.specificWhen.equals(that.specificWhen()))
                    && (this.specificWhere.equals(that.specificWhere()))
                    && (this.specificWhom.equals(that.specificWhom()))
                    && (this.specificOther.equals(that.specificOther()))
                    && (this.measurableDistance.equals(that.measurableDistance()))
                    && (this.measurableFrequency.equals(that.measurableFrequency()))
                    && (this.measurableAmount.equals(that.measurableAmount()))
                    && (this.measurableOther.equals(that.measurableOther()))
                    && (this.posted == that.posted())
                    && (this.actionSteps.equals(that.actionSteps()));
        }
        return false;
    }

    /**
     * Applies the multiply-by-1000003-then-XOR step once per field, thirty-one times, in the order
     * equals compares them. That keeps the hash consistent with equals.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= id;
        h *= 1000003;
        h ^= goalId;
        h *= 1000003;
        h ^= createDate.hashCode();
        h *= 1000003;
        h ^= specific.hashCode();
        h *= 1000003;
        // Booleans add 1231 for true and 1237 for false, the values Boolean.hashCode uses. So a
        // goal that differs only in measurable still gets a different mix at this step.
        h ^= measurable ? 1231 : 1237;
        h *= 1000003;
        h ^= measurableHow.hashCode();
        h *= 1000003;
        h ^= achievable ? 1231 : 1237;
        h *= 1000003;
        h ^= relevant ? 1231 : 1237;
        h *= 1000003;
        h ^= importance;
        h *= 1000003;
        h ^= timely ? 1231 : 1237;
        h *= 1000003;
        h ^= description.hashCode();
        h *= 1000003;
        h ^= status;
        h *= 1000003;
        h ^= achievementGoalDate.hashCode();
        h *= 1000003;
        h ^= lastModified.hashCode();
        h *= 1000003;
        h ^= isDeleted ? 1231 : 1237;
        h *= 1000003;
        h ^= userId;
        h *= 1000003;
        h ^= confidence;
        h *= 1000003;
        h ^= coreArea;
        h *= 1000003;
        h ^= commitmentLevel;
        h *= 1000003;
        h ^= descriptionStart.hashCode();
        h *= 1000003;
        h ^= specificWhat.hashCode();
        h *= 1000003;
        h ^= specificWhen.hashCode();
        h *= 1000003;
        h ^= specificWhere.hashCode();
        h *= 1000003;
        h ^= specificWhom.hashCode();
        h *= 1000003;
        h ^= specificOther.hashCode();
        h *= 1000003;
        h ^= measurableDistance.hashCode();
        h *= 1000003;
        h ^= measurableFrequency.hashCode();
        h *= 1000003;
        h ^= measurableAmount.hashCode();
        h *= 1000003;
        h ^= measurableOther.hashCode();
        h *= 1000003;
        h ^= posted ? 1231 : 1237;
        h *= 1000003;
        // The list adds List.hashCode, which depends on element order and on each step's own
        // hashCode. It is read at call time, so the result follows the list's current contents,
        // and the list must stay unchanged while the goal is held in a hash-based collection.
        h ^= actionSteps.hashCode();
        return h;
    }

}
