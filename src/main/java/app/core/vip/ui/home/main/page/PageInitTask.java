/*
 * Runnable that sets up a page container from a node list: it applies the matched channel, applies
 * the page style, dispatches the nodes, then refreshes background presenters, in that order.
 */
package app.core.vip.ui.home.main.page;

import com.youku.vip.ui.home.v2.page.VipPageFragment;

import java.util.List;

/**
 * 页面容器初始化任务
 */
public class PageInitTask implements Runnable{
    public final VipPageFragment page;
    public final List items;
    public PageInitTask(VipPageFragment page, List items){
        this.page = page;
        this.items = items;
    }
    @Override
    public void run() {
        VipPageFragment.applyMatchedChannel(page,  items);
        page.applyPageStyle();
        VipPageFragment.dispatchNodeList(page, items);
        VipPageFragment.refreshBackgroundPresenters(page);
    }
}
