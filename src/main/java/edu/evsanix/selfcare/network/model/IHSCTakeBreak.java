/*
 * Carries a break's end date and end time as strings, empty by default.
 */
package edu.evsanix.selfcare.network.model;

public class IHSCTakeBreak {
    public String endDate = "";
    public String endTime = "";

}
