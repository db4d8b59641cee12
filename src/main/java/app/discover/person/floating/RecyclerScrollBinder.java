/*
 * When a node view is injected, it finds the tab's frequently-access scroll list and connects it
 * to the fragment's indicator controller. The controller receives the list, a ScrollSyncListener
 * keeps the indicator in step with scrolling, and the fragment stores the same list. Nothing
 * happens if that view is not a RecyclerView or the fragment has no controller yet.
 */
package app.discover.person.floating;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.discover.presentation.sub.person.PersonFloatFragment;
import com.youku.gaiax.GaiaX;

public class RecyclerScrollBinder implements GaiaX.NodeBindCallback {
    public final PersonFloatFragment fragment;

    public RecyclerScrollBinder(PersonFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewInjected(GaiaX.NodeContext nodeContext, View view) {
        View target = fragment.tabConfig.queryView("yk-dynamic-frequently-access-scroll");
        if (target instanceof RecyclerView) {
            FloatingIndicator controller = fragment.followListController;
            if (controller != null) {
                RecyclerView recyclerView = (RecyclerView) target;
                int offset = 0;
                controller.recyclerView = recyclerView;
                recyclerView.addOnScrollListener(new ScrollSyncListener(controller));
                // Apply a scroll request that arrived before the list was attached
                if (controller.pendingPosition >= 0
                        && controller.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) controller.recyclerView.getLayoutManager())
                            .scrollToPositionWithOffset(controller.pendingPosition, offset);
                    // Resetting to -1 stops a later injection from scrolling to the same position
                    // again; 0 is a valid position, so the check is >= 0.
                    controller.pendingPosition = -1;
                }
                fragment.recyclerView = recyclerView;
            }
        }
    }

    @Override
    public void onViewUpdated(GaiaX.NodeContext nodeContext, View view) {

    }
}
