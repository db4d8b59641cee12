package app.common.node.util.item.helper;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.Node;

/**
 * Node lookups for the items of a feed list.
 */
public class AdStatsReporter {

    /** The data node of the item a holder shows, or null. */
    public static Node getNode(RecyclerView.ViewHolder holder) {
        if (holder instanceof VBaseHolder) {
            Object data = ((VBaseHolder) holder).getData();
            if (data instanceof ComponentItem) {
                Object property = ((ComponentItem) data).getProperty();
                if (property instanceof Node) {
                    return (Node) property;
                }
            }
        }
        return null;
    }

    /** Whether the type is one of the child-feed video cards (17860 to 17869). */
    public static boolean isSpecialType(int type) {
        return type >= 17860 && type < 17870;
    }
}
