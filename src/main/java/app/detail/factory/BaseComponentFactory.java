package app.detail.factory;

import android.net.Uri;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

/**
 * A detail page card type of its own: the component type it answers for, the item types its
 * component holds, how to parse both from page nodes, and the card's layout config (model,
 * presenter and view class names). Where it returns null, the page's default parser or creator
 * handles the node.
 */
public abstract class BaseComponentFactory {

    /** The component type, as in the config's "type" and "tag". */
    public abstract int getComponentType();

    /** The item types the component holds; by default only the component's own type. */
    public Integer[] getCustomItemTypes() {
        return new Integer[]{getComponentType()};
    }

    public abstract ComponentValue onCreateComponentValue(PageMode pageMode, int componentType, Node node);

    /** The item value of a node; null leaves the node to the default item parser. */
    public ItemValue onCreateItemValue(PageMode pageMode, int itemType, Node node) {
        return null;
    }

    /** The component of a node; null leaves it to the default component creator. */
    public ModuleComponent onCreateComponent(PageMode pageMode, int componentType, ModuleCreateInfo<Node> createInfo) {
        return null;
    }

    /** The item of a node; null leaves it to the default item creator. */
    public ComponentItem onCreateItem(PageMode pageMode, int itemType, ModuleCreateInfo<Node> createInfo) {
        return null;
    }

    /** The card's layout config JSON for the page mode and page uri. */
    public abstract String onGetZalnoRixConfig(PageMode pageMode, Uri uri);
}
