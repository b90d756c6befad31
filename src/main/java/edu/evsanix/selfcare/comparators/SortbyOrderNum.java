/*
 * Sorts BranchingPointQuery items ascending by orderNum, using the difference as negative, zero or
 * positive result.
 */
package edu.evsanix.selfcare.comparators;

import edu.evsanix.selfcare.network.model.BranchingPointQuery;

import java.util.Comparator;

public class SortbyOrderNum implements Comparator<BranchingPointQuery> {

    @Override
    public int compare(BranchingPointQuery o1, BranchingPointQuery o2) {
        return o1.orderNum - o2.orderNum;
    }
}
