package app.video.child.core.guide.host;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;

/**
 * The page a child guide popup flow shows on: its source ("CHILD..." pages or "BABY"), its page
 * context, the container horns are added to, and whether the page is still active.
 */
public class PopupHost {
    public String pageSource;
    public IContext pageContext;
    public ViewGroup container;
    /** false once the page went to the background or was destroyed */
    public boolean active = true;

    public PopupHost(String pageSource, IContext pageContext, ViewGroup container) {
        this.pageSource = pageSource;
        this.pageContext = pageContext;
        this.container = container;
    }

    /** The page's activity, else the container's context, else null. */
    public Context getContext() {
        if (pageContext != null) {
            Activity activity = pageContext.getActivity();
            if (activity != null) {
                return activity;
            }
        }
        return container != null ? container.getContext() : null;
    }

    /** The page's list, or null when the page has no fragment (yet). */
    public RecyclerView getRecyclerView() {
        if (pageContext == null) {
            return null;
        }
        GenericFragment fragment = pageContext.getFragment();
        return fragment != null ? fragment.getRecyclerView() : null;
    }
}
