/*
 * Lists the possible states of a goal, with NONE meaning no status.
 */
package edu.evsanix.selfcare.network.model;

public enum GoalStatus {NONE, CURRENT, MAINTENANCE, COMPLETED, ARCHIVE, DRAFT}
