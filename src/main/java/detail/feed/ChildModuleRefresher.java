/*
 * Runnable that bumps the engine's update counter, rebuilds the page container's content adapter,
 * tells that adapter its whole data set changed and then finishes the engine's refresh.
 */
package detail.feed;

import app.core.arch.page.PageHost;
import com.alibaba.android.vlayout.DelegateAdapter;

public class ChildModuleRefresher implements Runnable {
    public final Engine module;

    public ChildModuleRefresher(Engine module) {
        this.module = module;
    }

    @Override
    public void run() {
        Engine module = this.module;
        int count = module.updateCount;
        module.updateCount = count + 1;
        PageHost container = module.getContainer();
        container.updateContentAdapter();
        DelegateAdapter adapter = container.getContentAdapter();
        adapter.notifyDataSetChanged();
        this.module.finishRefresh();
    }
}
