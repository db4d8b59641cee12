/*
 * Applies a prepared item animator, layout manager and adapter to a RecyclerView in one call.
 */
package app.layer.view;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.youku.arch.eastenegg.DebugModule;

import app.layer.adapter.ScrollHelper;

public class RecyclerBinder {

    public RecyclerView.ItemAnimator itemAnimator;
    public VirtualLayoutManager layoutManager;
    public ScrollHelper adapter;

    public void bindTo(RecyclerView recycler) {
        // A null animator leaves the view's current animator in place.
        if (itemAnimator != null)
            recycler.setItemAnimator(itemAnimator);
        // A null layout manager or adapter is reported through DebugModule and still set on the
        // view.
        DebugModule.reportIf(layoutManager == null);
        recycler.setLayoutManager(layoutManager);
        DebugModule.reportIf(adapter == null);
        recycler.setAdapter(adapter);
    }
}
