/*
 * Replaces the superclass adapter's layout helper with a FeedLayoutHelper whose layout step
 * catches exceptions and logs them under TAG instead of letting them propagate. Every getAdapter
 * call builds a new helper and sets it on the adapter, along with a listener whose attach and
 * detach callbacks do nothing.
 */
package app.chat.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.platform.arch.layout.FeedLayoutHelper;
import app.log3.Logger2;
import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;

public class LoggingComponent extends GenericComponent {
    /**
     * Public and non-final, so other code can change the tag the layout error log uses.
     */
    public static String TAG = "c0";

    public LoggingComponent(IContext iContext, Node node) {
        super(iContext, node);
    }

    @Override
    public VBaseAdapter getAdapter() {
        // The helper is rebuilt and set on each call, replacing whatever helper the superclass
        // adapter carried.
        VBaseAdapter adapter = super.getAdapter();
        if (adapter != null) {
            FeedLayoutHelper layoutHelper = new FeedLayoutHelper() {
                @Override
                public void b(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutManagerHelper anchorInfo) {
                    try {
                        super.b(recycler, state, anchorInfo);
                    } catch (Exception e) {
                        Logger2.logErrorWithTag(LoggingComponent.TAG, e.getLocalizedMessage());
                    }
                }
            };
            // Both callbacks are empty; the listener only gives the helper a non-null value.
            layoutHelper.layoutListener = new FeedLayoutHelper.LayoutListener() {
                @Override
                public void onViewAttached(View view) {
                }

                @Override
                public void onViewDetached(View view) {
                }
            };
            adapter.setLayoutHelper(layoutHelper);
        }
        return adapter;
    }
}
