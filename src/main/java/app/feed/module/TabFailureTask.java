package app.feed.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.v2.IModule;

import java.util.HashMap;

/**
 * A tab answer of a PageModule that could not be shown: the tab's module, when it is the current
 * one, is told "FAIL" so it can show its error state (and a retry).
 */
public class TabFailureTask implements Runnable {
    public final PageModule module;
    public final JSONObject json;
    public final int tabIndex;

    public TabFailureTask(PageModule module, JSONObject json, int tabIndex) {
        this.module = module;
        this.json = json;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        TLog.loge(PageModule.TAG, "第" + tabIndex + "个tab数据无法展示");
        final IModule tab = module.modules.get(tabIndex);
        if (tab == null || tabIndex != module.moduleIndex) {
            return;
        }
        module.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                tab.onMessage("FAIL", new HashMap<String, Object>());
            }
        });
    }
}
