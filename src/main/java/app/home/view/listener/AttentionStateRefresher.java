/*
 * Swaps the attention view's empty view and list after a load, according to the count given to
 * onResult.
 */
package app.home.view.listener;

import android.view.View;

import com.youku.laifeng.sdk.home.view.MyAttentionView;

public class AttentionStateRefresher implements MyAttentionView.ResultCallback {
    public final MyAttentionView view;

    public AttentionStateRefresher(final MyAttentionView view) {
        this.view = view;
    }

    @Override
    public void onResult(final int result) {
        // Positive counts show the list; zero or negative shows the empty view; a null view is
        // skipped.
        if (view.emptyView != null) {
            view.emptyView.setVisibility(result > 0 ? View.INVISIBLE : View.VISIBLE);
        }
        if (view.listContainer != null) {
            view.listContainer.setVisibility(result > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
