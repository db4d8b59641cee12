/*
 * Refreshes the current tab of a multi-tab feed module. An anchor module is requested again, while
 * any other cached module has its tabLoaded entry updated and a scroll-idle notice scheduled 500
 * ms later. It then posts RESET_LOADMORE_STATE on the page event bus.
 */
package app.feed.multitab2;

import app.common.helpers.MiscUtils;

public class TabLoadTask implements Runnable {
    public final MultiTabFeedModule fragment;

    public TabLoadTask(MultiTabFeedModule fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The current tab's module is looked up again at run time, not when the task was built.
        if (fragment.isAnchorModule(fragment.tabModules.get(fragment.currentTab))) {
            fragment.requestTab(fragment.currentTab);
        } else {
            if (fragment.tabModules.get(fragment.currentTab) != null) {
                if (fragment.tabModules.get(fragment.currentTab) != null) {
                    MiscUtils.updateTabState(fragment.tabModules.get(fragment.currentTab), fragment.tabLoaded, fragment.currentTab);
                    fragment.getPageContext().getUIHandler().postDelayed(new ScrollIdleTask(fragment), 500);
                } else {
                    fragment.tabLoaded.put(fragment.currentTab, false);
                }
            }
        }
        Boolean hasNext = fragment.tabLoaded.get(fragment.currentTab);
        if (hasNext != null && hasNext) {
            MiscUtils.postEvent("RESET_LOADMORE_STATE", fragment.getPageContext().getEventBus());
        } else {
            MiscUtils.postEvent("RESET_LOADMORE_STATE", fragment.getPageContext().getEventBus());
        }
    }
}
