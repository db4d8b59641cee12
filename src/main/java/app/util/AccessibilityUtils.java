package app.util;

import android.view.View;

/**
 * Accessibility helpers for custom views.
 */
public class AccessibilityUtils {
    /**
     * Makes the view announce its role (e.g. "按钮", button) after its own content description.
     */
    public static void setAccessibilityLabel(View view, String role) {
        if (view == null) {
            return;
        }
        CharSequence description = view.getContentDescription();
        if (description == null || description.length() == 0) {
            view.setContentDescription(role);
        } else if (!description.toString().endsWith(role)) {
            view.setContentDescription(description + "," + role);
        }
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /** What a screen reader says for the view. */
    public static void setDescription(View view, String description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }
}
