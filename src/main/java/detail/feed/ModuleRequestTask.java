/*
 * A Runnable that builds the module's request from params and sends it through the preset-fallback
 * loader. A RelevantRerankCallback receives the page index, the reload flag and the same params,
 * so that callback can find any "retryCallBack" stored among them.
 */
package detail.feed;

import com.youku.newdetail.cms.framework.module.DetailNewListModule;

import detail.util.DowngradePresetLoader;

import java.util.Map;

public class ModuleRequestTask implements Runnable {
    public final DetailNewListModule module;
    public final String pageIndex;
    public final Map params;
    public final boolean reload;

    public ModuleRequestTask(DetailNewListModule module, String pageIndex, Map params, boolean reload) {
        this.module = module;
        this.pageIndex = pageIndex;
        this.params = params;
        this.reload = reload;
    }

    @Override
    public void run() {
        //执行AI本地排序
        DowngradePresetLoader.requestWithPresetFallback(module.createRequest(params),
                new RelevantRerankCallback(module, pageIndex,
                        reload, params));
    }
}
