package app.common.ui.view.widget.util;

import android.view.View;

import java.util.Collection;

/** Small view and collection helpers of the comment input. */
public class ViewUtils {

    /** VISIBLE when visible, else GONE, for each non-null view. */
    public static void setViewVisible(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
