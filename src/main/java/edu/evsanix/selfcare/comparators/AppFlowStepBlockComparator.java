/*
 * Sorts AppFlowStepBlock items ascending by orderNumber, using the difference as negative, zero or
 * positive result.
 */
package edu.evsanix.selfcare.comparators;

import edu.evsanix.selfcare.network.model.AppFlowStepBlock;

import java.util.Comparator;

public class AppFlowStepBlockComparator implements Comparator<AppFlowStepBlock> {
    @Override
    public int compare(AppFlowStepBlock item1, AppFlowStepBlock item2) {
        return item1.orderNumber - item2.orderNumber;
    }
}
