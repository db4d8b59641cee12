package detail.halfscreen.card;

import com.youku.arch.v2.core.Node;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

/**
 * Runs on the DOM thread with the page lock held: puts a received page's children into the card's
 * component, after the shown items (load more) or in their place (refresh), then takes the page's
 * sessions and ends the pull on the UI thread.
 */
public class ApplyChildrenTask implements Runnable {
    public final RefreshableTeldaVan card;
    public final boolean loadMore;
    public final List<Node> children;

    public ApplyChildrenTask(RefreshableTeldaVan card, boolean loadMore, List<Node> children) {
        this.card = card;
        this.loadMore = loadMore;
        this.children = children;
    }

    @Override
    public void run() {
        final ModuleComponent component = card.component;
        if (component == null) {
            card.onRequestFailed(loadMore);
            return;
        }
        if (!loadMore) {
            component.clearItems();
        }
        int index = loadMore ? component.getItems().size() : 0;
        for (Node child : children) {
            try {
                ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(component.getPageContext());
                info.type = child.getType();
                info.node = child;
                ComponentItem item = component.createItem(info);
                if (item != null) {
                    component.addItem(index++, item, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        component.updateChildIndex();
        // The node whose sessions the page carries is the component's own (its parent).
        Node pageNode = children.isEmpty() ? null : children.get(0).getParent();
        card.updateSession(pageNode, loadMore);
        card.onSessionLoaded(component);
        component.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (component.getAdapter() != null) {
                    component.getAdapter().notifyDataSetChanged();
                }
                if (card.refreshLayout != null) {
                    if (loadMore) {
                        card.refreshLayout.finishLoadMore();
                        card.refreshLayout.setNoMoreData(card.sessionNode != null && !card.sessionNode.isMore());
                    } else {
                        card.refreshLayout.finishRefresh();
                    }
                }
            }
        });
    }
}
