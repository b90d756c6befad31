/*
 * Holds a table name, an id and a creation date for one update entry, all as empty strings by
 * default.
 */
package edu.evsanix.selfcare.network.model;

@Deprecated
public class UpdateLog{

    public UpdateLog(){

    }

    String updateTable = "";
    String updateId = "";
    String createDate = "";
}
