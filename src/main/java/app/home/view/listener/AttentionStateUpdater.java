/*
 * Shows either the attention view's list or its empty view, chosen by the result count passed to
 * onResult.
 */
package app.home.view.listener;

import android.view.View;

import com.youku.laifeng.sdk.home.view.MyAttentionView;

public class AttentionStateUpdater implements MyAttentionView.ResultCallback {
    public final MyAttentionView view;

    public AttentionStateUpdater(final MyAttentionView view) {
        this.view = view;
    }

    @Override
    public void onResult(final int result) {
        // INVISIBLE hides a view but keeps its layout space; a count of 0 hides the list.
        if (view.emptyView != null) {
            view.emptyView.setVisibility(result > 0 ? View.INVISIBLE : View.VISIBLE);
        }
        if (view.listContainer != null) {
            view.listContainer.setVisibility(result > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
