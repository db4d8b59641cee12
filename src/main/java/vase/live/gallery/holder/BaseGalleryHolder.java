/*
 * Base class for gallery holders. The constructor stores the context, and only when it is non-null
 * does it record the root view and call the subclass's bindViews hook.
 */
package vase.live.gallery.holder;

import android.content.Context;
import android.view.View;

/**
 * 组件 view holder
 */
public abstract class BaseGalleryHolder {
    public String label;
    public int position = -1;
    public Context context;
    public View rootView;

    public BaseGalleryHolder(Context context, View itemView) {
        this.context = context;
        if (context == null) {
            return;
        }
        this.rootView = itemView;
        bindViews();
    }

    public abstract void bindViews();
}
