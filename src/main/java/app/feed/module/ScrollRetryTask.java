/*
 * Starts and stops a vertical nested scroll on the RecyclerView, then looks up module.moduleId in
 * module.modules. A module of type 14912 is scrolled to. Any other found module gets a
 * ScrollIdleNotifier posted after 500 ms. A missing module gets nothing more.
 */
package app.feed.module;

import androidx.core.view.ViewCompat;

import com.youku.arch.v2.IModule;

public class ScrollRetryTask implements Runnable {
    public final PageModule module;

    public ScrollRetryTask(PageModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        // Skipped unless the page context, fragment and RecyclerView all exist.
        if(module.getPageContext() != null && module.getPageContext().getFragment() != null && module.getPageContext().getFragment().getRecyclerView() != null) {
            module.getPageContext().getFragment().getRecyclerView().startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
            module.getPageContext().getFragment().getRecyclerView().stopNestedScroll();
        }
        IModule target = module.modules.get(module.moduleId);
        if(target != null && target.getType() == 14912) {
            module.scrollToModule(module.moduleId);
        } else if(module.modules.get(module.moduleId) != null) {
            module.getPageContext().getUIHandler().postDelayed(new ScrollIdleNotifier(module), 500L);
        }
    }
}
