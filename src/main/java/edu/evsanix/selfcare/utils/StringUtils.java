/*
 * Small text helpers for views: underlining a TextView, checking an email address against the
 * platform pattern, and turning HTML into styled text on old and new API levels.
 */
package edu.evsanix.selfcare.utils;

import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.widget.TextView;

public final class StringUtils {

    public static void underlineText(TextView textView) {
        // OR-ing keeps the existing paint flags and adds underline.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Validates email address according to the regex rules.
     */
    public static boolean isValidEmailAddress(String email) {
        // Null is treated as invalid rather than passed to the matcher.
        if (email == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static Spanned convertToHTML(String html) {
        // From Android N the mode argument is required. Older releases fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
