/*
 * Sends one page-data request for a video id to refresh play-end recommendations, either on a task
 * executor or directly. The response goes to RefreshResponseCallback. The requesting flag is set
 * here and cleared by that callback, which keeps requests from overlapping. The caller must set
 * callback, context and refreshSession beforehand, or refreshData does nothing.
 */
package c.q0.g3.n.a.refresh;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.RequestBuilder;
import app.log3.Logger2;
import detail.util.DetailTaskExecutor;
import detail.util.DowngradePresetLoader;
import detail.common.util.DetailViewUtils;
import app.detail.switches.DetailFeatureSwitches;

import com.youku.arch.v2.core.IContext;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.data.dto.DetailPageParams;

import java.util.HashMap;

public class PlayEndRefreshHelper {
    public RefreshCallback callback;
    public IContext context;
    public boolean isRefresh;
    public boolean requesting = false;
    public String refreshSession;

    public PlayEndRefreshHelper(String tag) {
    }

    public interface RefreshCallback {
    }

    public final void refreshData(String videoId) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("互动屏_ComponentRefreshHelper", MiscUtils.concatStrings("refreshData, videoId:", videoId));
        }
        IContext iContext = this.context;
        // Any failed precondition, including a request still in flight, makes the call a silent
        // no-op.
        if (iContext != null && iContext.getBundle() != null && !this.requesting && this.callback != null && this.refreshSession != null && !TextUtils.isEmpty(videoId)) {
            DetailPageParams detailPageParams = (DetailPageParams) this.context.getBundle().get("pageParams");
            if (detailPageParams != null) {
                // The flag is set before dispatch, so a second call made before the response
                // arrives is dropped.
                this.requesting = true;
                // The params object is taken from the bundle by reference, so the new videoId is
                // written into the bundle's own params.
                detailPageParams.videoId = videoId;
                RequestBuilder newRequestBuilder = new com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder(detailPageParams).setAllowIgnoreHistParam(true);
                HashMap hashMap = new HashMap(2);
                hashMap.put("refreshSession", this.refreshSession);
                hashMap.put("scene", "component");
                if (DetailFeatureSwitches.isAsyncRequestEnabled()) {
                    // The async path submits a RefreshRunnable that makes the same call as the
                    // sync path, then returns.
                    DetailTaskExecutor.submitTask("component_refresh", TaskType.CPU, Priority.IMMEDIATE, new RefreshRunnable(this, newRequestBuilder, hashMap, videoId));
                    return;
                }
                DetailViewUtils.logFlow("PlayEndComponentRequestHelper,syncRequest");
                // The synchronous path builds the request with the refreshSession and scene
                // parameters and handles the result through the same response callback.
                DowngradePresetLoader.requestWithPresetFallback(newRequestBuilder.build(hashMap), new RefreshResponseCallback(this, videoId));
            }
        }
    }
}
