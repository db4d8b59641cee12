/*
 * Holds a view weakly along with a caller-supplied index and tag, so this reference does not keep
 * the view alive.
 */
package app.ui.holder;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef<T extends View> {
    public WeakReference<T> viewRef;
    public int index;
    public String tag;

    public ViewRef(String tag, T view, int index) {
        // For a null view, viewRef stays null, so readers must check it before calling get.
        if (view != null) {
            this.viewRef = new WeakReference<>(view);
            new WeakReference<>(view.getContext());
        }
        this.index = index;
        this.tag = tag;
    }

}
