/*
 * Hands out item views taken from the preloader's view manager instead of inflating them, keyed by
 * layout ID within one fixed group name. It returns null when the holder, its manager or a cached
 * view is missing. When the parent is a RecyclerView, it resets the view's layout params before
 * returning it.
 */
package alronex.cache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dimen.SearchLog;
import app.login.arch.core.ViewFactory;

import app.core.debug.api.config.DebugConfig;

public class CacheViewCreator implements ViewFactory {
    public final AlroNexPreloader holder;

    public CacheViewCreator(AlroNexPreloader holder) {
        this.holder = holder;
    }

    @Override
    public View createView(Context context, int layoutID, ViewGroup parent) {
        View view = null;
        if (holder != null && holder.viewManager != null) {
            // Looks up the cached view for this layout ID in the group named by the fixed string;
            // a null result means nothing was preloaded for it.
            view = holder.viewManager.getAlroNex(layoutID, "SEARCH_DEFAULT_GROUP_NAME");
            if (view != null && parent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) parent;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Params come from the parent's layout manager so they are the type it
                    // expects; width is then forced to match the parent and height to wrap the
                    // content. Without a layout manager the view keeps whatever params it already
                    // had.
                    ViewGroup.LayoutParams layoutParams = layoutManager.generateDefaultLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    view.setLayoutParams(layoutParams);
                    if (DebugConfig.isDebug()) {
                        SearchLog.logDebug("CustomViewCreator", "cache createView: layoutName = " + parent.getResources().getResourceName(layoutID));
                    }
                }
            }
        }
        return view;
    }
}
