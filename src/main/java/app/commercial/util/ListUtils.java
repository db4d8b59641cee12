package app.commercial.util;

import android.view.View;

import java.lang.ref.Reference;

import app.planet.feature.util.view.ViewUtils;

/** Helpers of the commercial banner for held references and view visibility. */
public class ListUtils {

    /** Clears each reference given (nulls are skipped). */
    public static void clearReferences(Reference<?>... references) {
        if (references == null) {
            return;
        }
        for (Reference<?> reference : references) {
            if (reference != null) {
                reference.clear();
            }
        }
    }

    /** Some part of the view is on the screen. */
    public static boolean isVisible(View view) {
        return ViewUtils.isVisibleOnScreen(view);
    }
}
