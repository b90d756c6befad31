/*
 * Serializable record pairing a user id and log text with the time the object was created.
 */
package edu.evsanix.selfcare;

import java.io.Serializable;
import java.util.Date;

public class DebugLog implements Serializable {
    Integer userId = -1;
    Date createDate = new Date();
    String log = "";

    public DebugLog(Integer userId, String log) {
        this.userId = userId;
        this.log = log;
    }
}
