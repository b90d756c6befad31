/*
 * Sorts VariableQueryBind items ascending by orderNum, using the difference as negative, zero or
 * positive result.
 */
package edu.evsanix.selfcare.comparators;

import edu.evsanix.selfcare.network.model.VariableQueryBind;

import java.util.Comparator;

public class SortbyOrderNumQuery implements Comparator<VariableQueryBind> {

    @Override
    public int compare(VariableQueryBind o1, VariableQueryBind o2) {
        return o1.orderNum - o2.orderNum;
    }
}
