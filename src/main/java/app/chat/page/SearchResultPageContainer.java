package app.chat.page;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;

import java.util.List;

import app.core.arch.model.ModuleComponent;
import cms.callback.ResponseListener;
import app.search.sdk.arch.page.PlayConfigHelper;

/**
 * Page container of the search result page, under the name the app.chat.page callers use. The
 * work is PlayConfigHelper's (request parameters from the filter event, first-screen split,
 * prefetch cache, spacing nodes); the static helpers here are its static helpers under the names
 * ModuleRefreshTask and ChatUpdateRunnable call.
 */
public class SearchResultPageContainer extends PlayConfigHelper {

    public SearchResultPageContainer(IContext pageContext) {
        super(pageContext);
    }

    public SearchResultPageContainer(IContext pageContext, NewArchSearchResultFragment fragment) {
        super(pageContext, fragment);
    }

    /**
     * PlayConfigHelper serves requests only inside NewArchSearchResultActivity (prefetched data,
     * prefetch cache); pages hosted elsewhere (IdentitySearchContainer on a node page) send theirs
     * to the network as before.
     */
    @Override
    public void request(IRequest request, ResponseListener listener) {
        if (getPageContext() != null && getPageContext().getActivity() instanceof NewArchSearchResultActivity) {
            super.request(request, listener);
        } else {
            performRequest(this, request, listener);
        }
    }

    /**
     * When PlayConfigHelper has just split the first tab's first response (modules of the first
     * screen now, the rest held in nodeBatch), a ChatUpdateRunnable queued on the page's DOM thread
     * creates the rest once the first screen is built.
     */
    @Override
    public void createModules(List<Node> moduleNodes) {
        boolean firstSplit = nodeBatch == null;
        super.createModules(moduleNodes);
        if (firstSplit && nodeBatch != null && getPageContext() != null) {
            boolean held;
            synchronized (nodeBatch) {
                held = (nodeBatch.bodyNodes != null && !nodeBatch.bodyNodes.isEmpty())
                        || (nodeBatch.tailNodes != null && !nodeBatch.tailNodes.isEmpty());
            }
            if (held) {
                getPageContext().runOnDomThread(new ChatUpdateRunnable(this));
            }
        }
    }

    public static void removeModuleWithFlag(SearchResultPageContainer page, IModule module, boolean notify) {
        removeModuleInternal(page, module, notify);
    }

    /** Builds the module for the node at this index, or null when it cannot be built. */
    public static IModule findModule(SearchResultPageContainer page, int index, List nodes) {
        return createModuleAt(page, index, nodes);
    }

    public static boolean isSpecialComponent(SearchResultPageContainer page, ModuleComponent component) {
        return PlayConfigHelper.isSpecialComponent(page, component);
    }

    /** Puts the new module in place of the old one and records it for the adapter refresh. */
    public static void replaceModuleAt(SearchResultPageContainer page, int index, List changed, IModule newModule, IModule oldModule) {
        replaceModule(page, index, changed, newModule, oldModule);
    }

    public static void createModulesSuper(SearchResultPageContainer page, List<Node> nodes) {
        createModulesInternal(page, nodes);
    }

    /** Creates the modules held back after the first screen, as PlayConfigHelper.appendRemainingNodes. */
    public static void createPendingModules(SearchResultPageContainer page) {
        appendRemainingNodes(page);
    }
}
