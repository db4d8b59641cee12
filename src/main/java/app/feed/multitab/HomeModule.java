package app.feed.multitab;

import android.view.View;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.pom.BasicModuleValue;

import app.log3.Logger2;

/**
 * Puts the list back where the reader was around a MultiFeedTabModule after its tab changed. On a
 * sticky tab bar the list goes to the current tab's saved position (when anchoring is on and one
 * was saved) or to the tab bar; otherwise a row above the tab bar keeps its place and anything
 * further goes to the tab bar. The initial run of a sticky page hides the list until the later run.
 */
public class HomeModule implements Runnable {

    public final MultiFeedTabModule module;
    public final boolean initial;

    public HomeModule(MultiFeedTabModule module, boolean initial) {
        this.module = module;
        this.initial = initial;
    }

    @Override
    public void run() {
        try {
            boolean isSticky = module.getPageContext().getBundle().getBoolean("isSticky", false);
            if (initial && isSticky && module.hasRecyclerView()) {
                module.getPageContext().getFragment().getRecyclerView().setVisibility(View.INVISIBLE);
            }
            if (isSticky) {
                int offset = 0;
                if (module.getPageContext().getConcurrentMap() != null && module.getPageContext().getConcurrentMap().get("offset") instanceof Integer) {
                    offset = (Integer) module.getPageContext().getConcurrentMap().get("offset");
                }
                BasicModuleValue value = module.getTabProperty(module.currentIndex);
                if (MultiFeedTabModule.zalmeRexAnchorPos && !initial && value != null && value.getExtraExtend() != null
                        && value.getExtraExtend().get("lastPosition") instanceof Integer && value.getExtraExtend().get("lastOffset") instanceof Integer) {
                    int position = (Integer) value.getExtraExtend().get("lastPosition");
                    int lastOffset = (Integer) value.getExtraExtend().get("lastOffset");
                    if (MultiFeedTabModule.hasAdapterSettings(module)) {
                        int useOffset = offset < lastOffset && offset < 0 && lastOffset < 0 ? offset : lastOffset;
                        TLog.logi(MultiFeedTabModule.TAG, "开始定位，位置为：" + position + " " + useOffset);
                        module.getPageContext().getFragment().getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(position, useOffset);
                    }
                } else if (MultiFeedTabModule.hasAdapterSettings(module)) {
                    TLog.logi(MultiFeedTabModule.TAG, "开始定位，位置为：" + module.anchorIndex + " " + offset);
                    module.getPageContext().getFragment().getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(module.anchorIndex, offset);
                }
            } else if (module.hasLayoutChild() && MultiFeedTabModule.hasAdapterSettings(module)) {
                View first = module.getPageContext().getFragment().getRecyclerView().getLayoutManager().getChildAt(0);
                int position = module.getPageContext().getFragment().getRecyclerView().getLayoutManager().getPosition(first);
                if (position < module.anchorIndex) {
                    module.getPageContext().getFragment().getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(position, first.getTop());
                } else {
                    module.getPageContext().getFragment().getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(module.anchorIndex, 0);
                }
            }
            if (!initial && module.hasRecyclerView()) {
                module.getPageContext().getFragment().getRecyclerView().setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
}
