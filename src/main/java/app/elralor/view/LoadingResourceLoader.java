/*
 * Builds two download callbacks for the loading page, one for the plot resource package and one
 * for the space resources, and reports each download result to the analytics tracker. Progress and
 * error updates go to the main thread as LoadingActivity callback objects. When the plot unzip
 * finishes, plot resources are marked ready and loadResources may run. When the space unzip
 * finishes, background and audio paths are resolved from resourceInfo and handed to the page, so
 * resourceInfo must be set before then or that callback does nothing.
 */
package app.elralor.view;

import com.alibaba.fastjson.JSONObject;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.virtuallover.LoadingActivity;
import com.youku.virtuallover.LoadingActivity$onPlotResourceError$1;
import com.youku.virtuallover.LoadingActivity$onPlotResourceProgress$1;
import com.youku.virtuallover.LoadingActivity$onSpaceResourceLoadingError$1;
import com.youku.virtuallover.LoadingActivity$onSpaceResourceLoadingProgress$1;

import java.util.HashMap;

import app.base.api.config.LoginHelper;
import app.virtualspace.path.VirtualResourceManager;
import app.virtualspace.util.MainThreadPoster;
import app.virtualspace.util.PlotResourceCallback;
import app.virtualspace.util.ResourceUtil;

public final class LoadingResourceLoader {

    /** 剧情资源回调 */
    public PlotResourceCallback plotCallback;

    /** 加载页 */
    public final LoadingActivity view;

    /** 虚拟角色ID */
    public final String virtualId;

    /** json */
    public JSONObject resourceInfo;

    /** 空间资源回调 */
    public PlotResourceCallback spaceCallback;

    /**
     * Both callbacks are created here and capture this loader's view and virtualId, so they always
     * report for the page and character given at construction.
     */
    public LoadingResourceLoader(LoadingActivity view, String virtualId) {
        this.view = view;
        this.virtualId = virtualId;
        plotCallback = new PlotResourceCallback() {
            @Override
            public void onUnzipFinish(String unzipPath) {
                LoadingActivity activity = view;
                String message = "onPlotResourceUnzipFinish() called with: unzipPath = " + unzipPath;
                // A non-empty unzip path marks plot resources ready; an empty string leaves the
                // flag as it was, yet loadResources below may still run.
                boolean flag = unzipPath.length() > 0;
                if(flag) activity.plotResourceReady = true;
                // loadResources runs only while the "key_request_cancel_character_id" entry in
                // "sp_resource" is empty or missing (the default is ""); any stored ID skips the
                // call.
                if("".equals(LoginHelper.getString("sp_resource", "key_request_cancel_character_id", ""))) activity.loadResources();
            }
            @Override
            public void onDownloadFinish(String downloadPath) {
                // No action is taken here; the unzip step sets readiness.
                String message = "onPlotResourceDownloadFinish() called with: downloadPath = " + downloadPath;
            }
            @Override
            public void onDownloadProgress(int i) {
                LoadingActivity activity = view;
                MainThreadPoster mainThreadPoster = MainThreadPoster.INSTANCE;
                // 主线程运行
                MainThreadPoster.runOnMainThread(new LoadingActivity$onPlotResourceProgress$1(i, activity));
            }
            @Override
            public void onError(String msg, int i) {
                LoadingActivity activity = view;
                String message = "onPlotResourceError() called with: msg = " + msg + ", errorCode = " + i + ", noviceGuideData = " + activity.noviceGuideData;
                // Error code -23 skips the main-thread error handling, but it is still tracked
                // below as a failed download.
                if(i != -23) {
                    MainThreadPoster mainThreadPoster = MainThreadPoster.INSTANCE;
                    MainThreadPoster.runOnMainThread(new LoadingActivity$onPlotResourceError$1(activity));
                }
                // Every plot error is tracked with downloadSuccess "0" under the
                // "ailover_beginner_download" spm.
                trackEvent(19999, "ailover_beginner_download", ResourceUtil.getYtid(), virtualId, "0");
            }
        };
        spaceCallback = new PlotResourceCallback() {
            @Override
            public void onUnzipFinish(String unzipPath) {
                // resourceInfo is read when the unzip finishes, not when the callback is built, so
                // it can be assigned any time before then; while it is null the whole step is
                // skipped.
                JSONObject info = resourceInfo;
                if(info != null) {
                    info.getString("resources");
                    String bgResId = info.getString("usedBgResId");
                    String mpResId = info.getString("usedMpResId");
                    String level = info.getString("level");
                    String version = info.getString("version");
                    LoadingResourceLoader loader = LoadingResourceLoader.this;
                    VirtualResourceManager manager = VirtualResourceManager.INSTANCE;
                    String virtualId = loader.virtualId;
                    // The background and audio paths use the same character, level and version and
                    // differ only in resource ID.
                    String first = manager.getLevelPath(virtualId, level, version, bgResId);
                    String path = manager.getLevelPath(loader.virtualId, level, version, mpResId);
                    ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
                    // Success "1" is tracked before the page loads the resources, so it is sent
                    // even if loadSpaceResources then fails.
                    loader.trackEvent(19999, "ailover_beginner_download", ResourceUtil.getYtid(), loader.virtualId, "1");
                    loader.view.loadSpaceResources(first, path);
                }
            }
            @Override
            public void onDownloadProgress(int i) {
                LoadingActivity activity = view;
                MainThreadPoster mainThreadPoster = MainThreadPoster.INSTANCE;
                // 主线程运行
                MainThreadPoster.runOnMainThread(new LoadingActivity$onSpaceResourceLoadingProgress$1(activity, i));
            }
            @Override
            public void onError(String msg, int i) {
                // Unlike the plot callback, this tracks the failure before checking the code, so
                // every error, including -23, reports "0".
                trackEvent(19999, "ailover_beginner_download", ResourceUtil.getYtid(), virtualId, "0");
                LoadingActivity activity = view;
                if(i != -23) {
                    MainThreadPoster mainThreadPoster = MainThreadPoster.INSTANCE;
                    MainThreadPoster.runOnMainThread(new LoadingActivity$onSpaceResourceLoadingError$1(activity));
                }
            }
        };
    }

    /**
     * Puts spm, ytid, virtualId and downloadSuccess into a string map and sends one custom hit for
     * page "ailover_page_ailoverWelcome" with the given event ID and "virtual_play" to the default
     * UT tracker; null arguments go into the HashMap unchanged.
     */
    public final void trackEvent(int eventId, String spm, String ytid, String virtualId, String downloadSuccess) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("spm", spm);
        hashMap.put("ytid", ytid);
        hashMap.put("virtualId", virtualId);
        hashMap.put("downloadSuccess", downloadSuccess);
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder("ailover_page_ailoverWelcome", eventId, "virtual_play", "", "", hashMap);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
