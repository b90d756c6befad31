package edu.evsanix.selfcare.constants;

/**
 * Custom exception codes.
 */
public class ExceptionCodes {

    /**
     * Code to handle when user has a sync error.
     */
    public static final int SYNC_ERROR_CODE = 9;

    /**
     * Code to handle if user's authentication is invalid.
     */
    public static final int AUTHENTICATION_ERROR_CODE = 500;


    /**
     * Network connection error. This could mean the server is down or there is no internet connection
     * etc.
     */
    public static final int NETWORK_CONNECTION_ERROR_CODE = 503;


}
