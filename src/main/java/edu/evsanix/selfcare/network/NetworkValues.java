/*
 * Holds the API base addresses and environment name strings. BASE_URL_PROD is read once from the
 * system property selfcare.baseUrl when the class initializes, falling back to its default.
 */
package edu.evsanix.selfcare.network;

@Deprecated
public class NetworkValues {
    public static final String BASE_URL_DEV = "https://selfcare-api.example";
    public static final String BASE_URL_PROD = System.getProperty("selfcare.baseUrl", "https://selfcare-api.example");
    public static final String DEV_ENVIRONMENT = "DEV_ENVIRONMENT";
    public static final String PROD_ENVIRONMENT = "PROD_ENVIRONMENT";
    public static final String QA_ENVIRONMENT = "QA_ENVIRONMENT";

}
