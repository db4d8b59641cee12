/*
 * Runnable that removes an item from its component, or removes the whole component from its module
 * when MiscUtils counts one item or fewer.
 */
package app.feed.interaction;

import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

public final class ItemRemoveTask implements Runnable {

    public final ComponentItem item;

    public ItemRemoveTask(ComponentItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        // 只剩一个 item 时移除整个组件
        if (MiscUtils.countItemsIn(item) <= 1) {
            item.getModule().removeComponent(item.getComponent(), true);
        } else {
            item.getComponent().removeItem(item, true);
        }
    }
}
