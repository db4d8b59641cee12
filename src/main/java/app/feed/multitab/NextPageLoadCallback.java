package app.feed.multitab;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.io.IResponse;

import app.common.helpers.MiscUtils;
import app.core.arch.page.loader.BaseLoader;
import app.home.arch.request.ResponseCallback;

/**
 * Receives the tab-list request of a MultiFeedModule: the tabs of a good answer are built, a bad
 * or missing answer marks the first load failed and stops the page's rocket.
 */
public class NextPageLoadCallback implements ResponseCallback {

    public final MultiFeedModule module;

    public NextPageLoadCallback(MultiFeedModule module) {
        this.module = module;
    }

    @Override
    public void onResponse(IResponse response) {
        finishLoading();
        JSONObject data = null;
        if (response != null && response.isSuccess()) {
            try {
                data = module.extractTabData(response);
            } catch (Exception e) {
                data = null;
            }
        }
        if (data != null) {
            module.buildTabs(data);
        } else {
            TLog.loge("UPGCMultiFeedModule", "feed多tab请求失败");
            module.initLoadSuccess = false;
            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", module.getPageContext().getEventBus());
        }
    }

    @Override
    public void onFilter(IResponse response) {
        finishLoading();
    }

    private void finishLoading() {
        if (module.mModuleLoader instanceof BaseLoader) {
            ((BaseLoader) module.mModuleLoader).mLoadingSate = 0;
        }
    }
}
