package search.detail;

import com.renvomex.searchsdk.activity.DataDetailActivity;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

import java.util.Objects;

/**
 * On scroll idle it only checks that the activity reference is non-null, which throws
 * NullPointerException if the listener was built with null.
 */
public class ScrollIdleListener implements ScrollRecyclerView.RecyclerIdleListener {
    public final DataDetailActivity activity;

    public ScrollIdleListener(DataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollIdle() {
        Objects.requireNonNull(activity);
    }
}
