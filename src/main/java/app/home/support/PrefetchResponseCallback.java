/*
 * Receives the response to the home page prefetch request and hands it to the shared PrefetchTask.
 * It stores the response, sets the task state to 3 when HomePageEntryLoader judges the data valid
 * or to 2 otherwise, and records stats and boot timing. The latch is counted down in a finally
 * block, so a thread waiting in PrefetchResultTask is released even if validation throws.
 */
package app.home.support;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.log3.Logger2;
import app.home.util.HomeUtils;
import app.home.loader.HomePageEntryLoader;
import app.login.home.page.module.preload.BootTimeRecorder;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.io.IResponse;
import com.youku.v2.tools.HomePreFetchManager;

import java.util.HashMap;

public class PrefetchResponseCallback implements ResponseListener {
    public final HomePreFetchManager.PrefetchTask prefetchHandle;

    public PrefetchResponseCallback(final HomePreFetchManager.PrefetchTask prefetchHandle) {
        this.prefetchHandle = prefetchHandle;
    }

    @Override
    public void onResponse(final IResponse response) {
        ServiceFacade.utSamplingCustomEvent("HOME_REQUEST_STAT", 19999, "response", "cold", "prefetch", new HashMap<>());

        response.getRawData();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomePreLoadManager", MiscUtils.newBuilder("debug onResponse isSuccess : ").append(response.isSuccess()).toString());
        }
        try {
            // Both fields are written before the countDown below, so a thread returning from await
            // sees them.
            prefetchHandle.response = response;
            boolean isValid = HomePageEntryLoader.isHomeDataValid(response);
            HomeUtils.commitRequestStat("HomePreFetchManager", "PreFetchTask_" + isValid, null);

            // 3: 请求成功，2: 请求失败
            prefetchHandle.state = isValid ? 3 : 2;
            BootTimeRecorder.recordDataBack(isValid);
        } finally {
            prefetchHandle.readyLatch.countDown();
        }
        prefetchHandle.request.getId();

        response.isSuccess();
    }
}
