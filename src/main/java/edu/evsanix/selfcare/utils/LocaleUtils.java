package edu.evsanix.selfcare.utils;

import java.util.Locale;

public class LocaleUtils {

    /** Languages the app ships its texts in; the first is the fallback. */
    private static final String[] SUPPORTED_LANGUAGES = {"en"};

    /**
     * The device's current language when the app supports it, else English. Read on each call,
     * never null.
     */
    public static String getSupportLanguage() {
        String language = Locale.getDefault().getLanguage();
        for (String supported : SUPPORTED_LANGUAGES) {
            if (supported.equals(language)) {
                return supported;
            }
        }
        return SUPPORTED_LANGUAGES[0];
    }
}
