/*
 * Replaces the superclass adapter's layout helper with a FeedLayoutHelper whose layout step
 * catches exceptions and logs them through the Android log under the tag "TabTitleComponent". A
 * new helper, with a listener whose attach and detach callbacks do nothing, is built and set on
 * every getAdapter call.
 */
package app.chat.page;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.platform.arch.layout.FeedLayoutHelper;
import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;

public class TabTitleComponent extends GenericComponent {
    public TabTitleComponent(IContext iContext, Node node) {
        super(iContext, node);
    }

    @Override
    public VBaseAdapter getAdapter() {
        // A null adapter is returned as it is, with no helper built.
        VBaseAdapter boundAdapter = super.getAdapter();
        if (boundAdapter != null) {
            FeedLayoutHelper layoutHelper = new FeedLayoutHelper() {
                @Override
                public void b(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutManagerHelper anchorInfo) {
                    try {
                        super.b(recycler, state, anchorInfo);
                    } catch (Exception e) {
                        Log.e("TabTitleComponent", String.valueOf(e.getLocalizedMessage()));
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
            boundAdapter.setLayoutHelper(layoutHelper);
        }
        return boundAdapter;
    }
}
