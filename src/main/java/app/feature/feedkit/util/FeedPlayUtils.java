package app.feature.feedkit.util;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.child.ChildChangeListener;
import app.media.arch.child.ChildEvent;
import app.media.arch.core.create.ModuleCreateInfo;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import java.util.List;

/**
 * Helpers of the feed's play flow.
 */
public class FeedPlayUtils {

    /**
     * Builds a component of the card node and inserts it into the module right after the item's
     * component moved by offset (0 just after it, -1 in its place, pushing it down). module null
     * takes the item's own module; replace also removes the item's component. onAdded, when given,
     * runs on the UI thread once the component is in the module. Returns false when nothing was
     * inserted.
     */
    public static boolean insertCardNode(IModule module, final ComponentItem item, int offset, Node node, boolean replace, final Runnable onAdded) {
        if (item == null || node == null) {
            return false;
        }
        IModule target = module != null ? module : item.getModule();
        if (target == null) {
            return false;
        }
        ModuleComponent component;
        try {
            ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(item.getPageContext());
            info.type = node.getType();
            info.node = node;
            component = target.createComponent(info);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (component == null) {
            return false;
        }
        List components = target.getComponents();
        int size = components == null ? 0 : components.size();
        int index = item.getCoordinate().positionIndex + 1 + offset;
        if (index < 0) {
            index = 0;
        } else if (index > size) {
            index = size;
        }
        if (onAdded == null) {
            target.addComponent(index, component, true);
        } else {
            target.addComponent(index, component, new ChildChangeListener() {
                @Override
                public void onRemoved(ChildEvent element) {
                }

                @Override
                public void onAdded(ChildEvent element) {
                    item.getPageContext().runOnUIThread(onAdded);
                }
            });
        }
        if (replace && item.getComponent() != null) {
            target.removeComponent(item.getComponent(), true);
        }
        return true;
    }

    /** The vid of the item's video, null without one. */
    public static String getVideoIdOfItem(ComponentItem item) {
        return item == null ? null : app.main.feed.common.util.FeedUtils.getVid(item);
    }

    /** Whether the item type is a discover card (DebugModule.isDiscoverType). */
    public static boolean isDiscoverCard(int type) {
        return com.youku.arch.eastenegg.DebugModule.isDiscoverType(type);
    }

    /** Whether the value is a live card (FeedItemUtils.isLive). */
    public static boolean isLiveValue(com.youku.arch.v2.pom.feed.FeedItemValue value) {
        return app.framework.feed.support.util.FeedItemUtils.isLive(value);
    }
}
