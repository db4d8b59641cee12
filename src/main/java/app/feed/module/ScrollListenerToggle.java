/*
 * Adds or removes the module's FeedScrollListener on the page RecyclerView, only for a
 * LinearLayoutManager, the type that listener casts to. The listener is created lazily in the
 * module field, so add and remove act on the same instance.
 */
package app.feed.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollListenerToggle implements Runnable {

    public final FilterModule module;

    public final boolean remove;

    public ScrollListenerToggle(FilterModule module, boolean remove) {
        this.module = module;
        this.remove = remove;
    }

    @Override
    public void run() {
        try {
            RecyclerView recyclerView = module.getPageContext().getFragment().getRecyclerView();
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                if (remove) {
                    // 移除滚动监听
                    if (module.scrollListener == null) {
                        // Created even when removing, so a later add reuses this instance.
                        module.scrollListener = new FeedScrollListener(module);
                    }
                    recyclerView.removeOnScrollListener(module.scrollListener);
                } else {
                    // 添加滚动监听
                    if (module.scrollListener == null) {
                        module.scrollListener = new FeedScrollListener(module);
                    }
                    recyclerView.addOnScrollListener(module.scrollListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
