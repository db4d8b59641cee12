package app.core.arch.layout;

import android.app.Activity;

/**
 * A feed layout that re-lays itself out when the window changes size.
 */
public interface FeedModule {

    void refreshLayout(Activity activity);
}
