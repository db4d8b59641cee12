package common.app.detail.cms.framework.module;

import com.youku.newdetail.cms.framework.module.DetailResponsiveNewListModule;

import detail.util.DowngradePresetLoader;

import java.util.Map;

/**
 * A page request of the responsive "new list" module run off the UI thread: the request is built
 * and sent here, with the preset fallback, and its answer goes to ModuleRequestCallback.
 */
public class ComponentRefreshTask implements Runnable {
    public final DetailResponsiveNewListModule module;
    public final String pageNo;
    public final Map<String, Object> params;
    public final boolean reset;

    public ComponentRefreshTask(DetailResponsiveNewListModule module, String pageNo, Map<String, Object> params, boolean reset) {
        this.module = module;
        this.pageNo = pageNo;
        this.params = params;
        this.reset = reset;
    }

    @Override
    public void run() {
        DowngradePresetLoader.requestWithPresetFallback(module.createRequest(params),
                new ModuleRequestCallback(module, pageNo, reset, params));
    }
}
