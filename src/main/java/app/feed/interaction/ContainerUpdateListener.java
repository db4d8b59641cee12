/*
 * Child-change listener that reacts only to additions. It refreshes the module's container adapter
 * under the page's UI-thread lock, tells the component's adapter that its children were inserted,
 * and then queues the caller's callback as a separate UI-thread task.
 */
package app.feed.interaction;

import com.youku.arch.v2.IModule;

import app.media.arch.child.ChildChangeListener;
import app.media.arch.child.ChildEvent;
import app.core.arch.model.ModuleComponent;

/**
 * 子节点添加后刷新容器适配器，再在 UI 线程执行回调
 */
public final class ContainerUpdateListener implements ChildChangeListener {

    public final IModule module;

    public final ModuleComponent component;

    public final Runnable callback;

    public ContainerUpdateListener(IModule module, ModuleComponent component, Runnable callback) {
        this.module = module;
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void onAdded(ChildEvent childEvent) {
        module.getPageContext().runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                // An exception in any step here is printed and ends the task, so the callback is
                // then never queued.
                try {
                    module.getContainer().updateContentAdapter();
                    if (component.getAdapter() != null) {
                        // Reports the whole range as new, e.g. 3 children gives positions 0 to 2;
                        // this is skipped when the component has no adapter yet.
                        component.getAdapter().notifyItemRangeInserted(0, component.getChildCount());
                    }
                    module.getPageContext().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.run();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRemoved(ChildEvent childEvent) { }
}
