/*
 * Holds app-wide constant values: request codes, a test flag, a server message string, text tokens
 * in %%name%% form, and string keys.
 */
package edu.evsanix.selfcare.constants;

public class Constants {

    /**
     * The two storage permission codes differ, 1 and 2, so a result carrying one can be told apart
     * from the other.
     */
    public static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_EMAIL = 1;
    public static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_PRINT = 2;
    public static final Boolean TEST_MODE = true;
    public static final String EMAIL_HAS_NOT_BEEN_USED = "Email has not been used.";
    /**
     * Tokens for personalizing text with participant specific values such as name or email.
     *
     * THESE ARE NO LONGER NEEDED.
     */
    @Deprecated
    public static final String FIRST_NAME_PERCENT = "%%first_name%%";
    @Deprecated
    public static final String LAST_NAME_PERCENT = "%%last_name%%";
    @Deprecated
    public static final String EMAIL_PERCENT = "%%email%%";
    @Deprecated
    public static final String BIRTH_MONTH = "%%birth_month%%";
    @Deprecated
    public static final String BIRTH_YEAR = "%%birth_year%%";
    @Deprecated
    public static final String GENDER_PERCENT = "%%gender%%";


    /**
     * These two tokens use the same %%name%% form as the deprecated personal tokens above, but
     * they are not deprecated.
     */
    public static final String PROGRESS_BAR_FOR_FLOW_115 = "%%progress_bar_for_flow_115%%";
    public static final String SIZE = "%%SIZE%%";

    //KEYS
    public static final String IS_MANDATORY = "isMandatory";
    /**
     * Each key is matched by its exact spelling, so renaming a value changes the key itself.
     */
    public static final String AVATAR = "avatar";
    public static final String READ_EULA = "readEula";
    public static final String NOTIFICATIONS = "notifications";
    public static final String OBJECT_AS_PDF_BYTE_ARRAY = "objectAsPDFByteArray";
    public static final String AVATAR_ID = "avatarId";
    public static final String STEP_ID = "stepId";
    public static final String OBJECT_ID = "objectId";
}
