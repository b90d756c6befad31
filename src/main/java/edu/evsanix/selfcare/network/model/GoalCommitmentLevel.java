/*
 * Lists goal commitment levels, each tied to an option id, with lookups by option id or by
 * position in declaration order, both falling back to NONE.
 */
package edu.evsanix.selfcare.network.model;

import android.util.Log;

public enum GoalCommitmentLevel {
    NONE(-1), HOPE(235), BELIEVE(234), PLAN(233), READY(232), WILL(231);

    int optionId;

    GoalCommitmentLevel(int optionId) {
        this.optionId = optionId;
    }

    public int getOptionId() {
        return optionId;
    }

    public static GoalCommitmentLevel getCommitmentLevelByOptionId(int optionId) {
        // Linear scan over all levels; an unknown option id, or -1, yields NONE.
        for (GoalCommitmentLevel goalCommitmentLevel : GoalCommitmentLevel.values()) {
            if (goalCommitmentLevel.getOptionId() == optionId)
                return goalCommitmentLevel;
        }
        return NONE;
    }

    public static GoalCommitmentLevel getCommitmentLevelById(int index) {
        try {
            // Index follows declaration order: 0 is NONE, 1 HOPE, 2 BELIEVE up to 5 WILL; anything
            // else is logged and returns NONE.
            return GoalCommitmentLevel.values()[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("GoalCommitmentLevel", "index=" + index + " " + e.getMessage());
            return NONE;
        }
    }

}
