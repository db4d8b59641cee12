/*
 * Runs on the detail task executor to fetch the cloud share configuration for the manager's
 * current vid. It builds a query from the vid and a PUGV/push-mode flag, marks that vid as pending
 * on the manager, and passes the request to a preset-fallback loader whose
 * ShareConfigResponseHandler fills the manager's config map.
 */
package detail.share.config;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import detail.util.DowngradePresetLoader;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.share.request.ShareQueryRequestBuilder;

import com.youku.arch.io.IRequest;

import java.util.HashMap;

public class RefreshShareConfigTask implements Runnable {

    public final ShareConfigManager shareConfigManager;

    public RefreshShareConfigTask(ShareConfigManager shareConfigManager) {
        this.shareConfigManager = shareConfigManager;
    }

    @Override
    public void run() {
        ShareConfigManager manager = shareConfigManager;
        // The vid is read when the task runs, not when it was submitted, so if the vid is switched
        // in between, the newer vid is the one requested.
        String vid = manager.currentVid;
        boolean enabled = Logger2.debugEnabled;
        if (enabled) {
            Logger2.logDebug("detail.share", MiscUtils.concat("refreshShareConfig vid:", vid));
        }
        HashMap params = MiscUtils.newHashMap("videoId", vid);
        params.put("isPUGV", String.valueOf(DetailUtil.isPugvOrPushMode(manager.pageMode)));
        //生成请求
        IRequest request = new ShareQueryRequestBuilder().build(params);
        if (request == null) {
            if (enabled) {
                Logger2.logErrorWithTag("detail.share", MiscUtils.concat("refreshShareConfig error, request==null, vid:", vid));
            }
        } else {
            // Pending is marked only once a request exists, so a null request leaves nothing
            // pending and a later refreshShareConfig can submit again.
            manager.pendingVid = vid;
            DetailUtils.recordStage("refreshShareConfig");
            DowngradePresetLoader.requestWithPresetFallback(request, new ShareConfigResponseHandler(manager, request, vid));
        }
    }
}
