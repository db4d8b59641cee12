/*
 * Temporarily overrides the accessibility importance of a whole view subtree and can put the old
 * values back. Both methods walk the tree depth first. The save pass records each view's previous
 * value in the shared static map before overwriting it, and the restore pass reapplies whatever is
 * recorded.
 */
package app.feed.util2;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class AccessibilityImportanceHelper {


    /**
     * Keyed by View.hashCode(). Entries are never removed, and a second save before a restore
     * replaces the first record.
     */
    public static HashMap<Integer, Integer> saved = new HashMap<Integer, Integer>();

    public static void saveAndSetImportance(View view, int value) {
        try {
            if (view != null) {
                saved.put(view.hashCode(), view.getImportantForAccessibility());
                view.setImportantForAccessibility(value);

                if (view instanceof ViewGroup) {
                    int count = ((ViewGroup) view).getChildCount();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            saveAndSetImportance(((ViewGroup) view).getChildAt(i), value);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Each recursive call has its own catch, so a failure in one child's subtree is logged
            // and its siblings are still visited.
            e.printStackTrace();
        }
    }

    public static void restoreImportance(View view) {
        try {
            if (view != null) {
                Integer value = saved.get(view.hashCode());
                if (value != null) {
                    view.setImportantForAccessibility(value);
                }

                if (view instanceof ViewGroup) {
                    int count = ((ViewGroup) view).getChildCount();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            restoreImportance(((ViewGroup) view).getChildAt(i));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
