/*
 * Runnable that removes one item from a ModuleComponent when run, passing true to removeItem. The
 * delegate passed to the constructor is not stored.
 */
package app.discover.refresh;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.discover.presentation.sub.onearch.support.OneKeySubscribeDelegate;

public class RemoveItemTask implements Runnable{
    public final ModuleComponent queue;
    public final ComponentItem item;

    public RemoveItemTask(OneKeySubscribeDelegate delegate, ModuleComponent queue, ComponentItem item) {
        this.queue = queue;
        this.item = item;
    }

    @Override
    public void run() {
        queue.removeItem(item, true);
    }
}
