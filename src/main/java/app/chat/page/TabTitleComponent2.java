/*
 * Runs a tab row inside a search results module: selecting a tab scrolls the row to the top of the
 * list and then either hands the selection to a sibling ZalmeRexComponent or adds the tab's value
 * to the container parameters and starts a new request. getAdapter installs a layout helper whose
 * listener keeps the attached flag current, and onTabSelected scrolls only while that flag is
 * true.
 */
package app.chat.page;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvomex.searchsdk.new_arch.domin_object.ZalmeRexComponent;
import com.renvomex.searchsdk.new_arch.dto.QuickLookTabItemDTO;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;

import app.platform.arch.layout.FeedLayoutHelper;
import app.core.arch.model.ModuleComponent;
import com.alibaba.android.vlayout.LayoutManagerHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabTitleComponent2 extends GenericComponent {

    /**
     * Set true when the row's view is attached and false when it is detached; onTabSelected
     * scrolls only while it is true.
     */
    public volatile boolean attached = false;

    /**
     * Emptied whenever the row's view is detached.
     */
    public volatile Map<Integer, ?> positionCache = new HashMap<>();

    public TabTitleComponent2(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    /**
     * Scrolls the tab row to the top. Then the selection goes either to the first
     * ZalmeRexComponent in the module or, if there is none, into extra container parameters
     * followed by a new request.
     */
    public void onTabSelected(QuickLookTabItemDTO itemDTO, View itemView, int position,
                              String type, Map<String, String> param) {
        // Every link from page context to layout manager is checked first; a scroll failure is
        // logged and the selection still goes ahead.
        if (itemView != null && attached && getPageContext() != null
                && getPageContext().getFragment() != null && getPageContext().getFragment().getRecycleViewSettings() != null
                && getPageContext().getFragment().getRecycleViewSettings().layoutManager != null) {
            try {
                VirtualLayoutManager layoutManager = getPageContext().getFragment().getRecycleViewSettings().layoutManager;
                // Offset 0 puts the row's adapter position at the top of the list.
                layoutManager.scrollToPositionWithOffset(layoutManager.getPosition(itemView), 0);
            } catch (Exception e) {
                Log.e("TabTitleComponent", String.valueOf(e.getLocalizedMessage()), e);
            }
        }

        ZalmeRexComponent zalmeRexComponent = null;
        // The first ZalmeRexComponent in the module takes the selection; any later ones are
        // ignored.
        for (ModuleComponent component : (List<ModuleComponent>) getModule().getComponents()) {
            if (component instanceof ZalmeRexComponent) {
                zalmeRexComponent = (ZalmeRexComponent) component;
                break;
            }
        }
        if (zalmeRexComponent != null) {
            zalmeRexComponent.stickTabSelected(itemDTO, position, type);
        } else {
            // The tab value is stored under the type key first, so an entry in param with the same
            // key overrides it.
            HashMap<String, Object> params = new HashMap<>();
            params.put(type, itemDTO.value);
            if (param != null) {
                params.putAll(param);
            }
            // Parameters reach the container only when it is a SearchResultPageContainer, and the
            // request is sent only from a NewArchSearchResultFragment; with other types neither
            // step happens.
            if (getPageContext() != null && getPageContext().getPageContainer() != null && getPageContext().getPageContainer() instanceof SearchResultPageContainer) {
                ((SearchResultPageContainer) getPageContext().getPageContainer()).addExtraParams(params);
            }
            if (getPageContext() != null && getPageContext().getFragment() != null
                    && getPageContext().getFragment() instanceof NewArchSearchResultFragment) {
                ((NewArchSearchResultFragment) getPageContext().getFragment()).doRequest(false, true);
            }
        }
    }

    @Override
    public VBaseAdapter getAdapter() {
        VBaseAdapter adapter = super.getAdapter();
        if (adapter != null) {
            // Each call builds a new helper and listener and sets them on the adapter; exceptions
            // thrown by the inherited b are logged instead of reaching the RecyclerView.
            FeedLayoutHelper layoutHelper = new FeedLayoutHelper() {
                @Override
                public void b(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutManagerHelper host) {
                    try {
                        super.b(recycler, state, host);
                    } catch (Exception e) {
                        Log.e("TabTitleComponent", String.valueOf(e.getLocalizedMessage()), e);
                    }
                }
            };
            layoutHelper.layoutListener = new FeedLayoutHelper.LayoutListener() {
                @Override
                public void onViewDetached(View view) {
                    attached = false;
                    positionCache.clear();
                }

                @Override
                public void onViewAttached(View view) {
                    attached = true;
                }
            };
            adapter.setLayoutHelper(layoutHelper);
        }
        return adapter;
    }
}
