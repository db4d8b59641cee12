/*
 * Holds the share configuration for the detail page's current vid and decides when to fetch it.
 * updateCurrentVid clears the cached configs and the pending and success markers when the vid
 * changes, then calls refreshShareConfig. That method submits a RefreshShareConfigTask only if the
 * current vid has neither succeeded nor is already in flight. The task and
 * ShareConfigResponseHandler write pendingVid, lastSuccessVid and shareConfigs directly, so these
 * public fields are state shared with the executor thread. updateShareInfo later lays the cached
 * title, description and image for each platform over an outgoing ShareInfo.
 */
package detail.share.config;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import detail.util.CommonUtil;
import detail.util.DetailTaskExecutor;
import app.share.model.ShareModel;
import app.state.StateHolder;

import com.youku.detail.constant.PageMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理详情页分享配置的获取和随视频切换生命周期的变更
 * @see ShareConfigProvider
 */
public class ShareConfigManager implements ShareConfigProvider {
    /**
     * Volatile so that the double-checked locking in getInstance hands a fully built manager to
     * other threads.
     */
    public static volatile ShareConfigProvider instance;
    /**
     * 当前页面PageMode
     */
    public PageMode pageMode;
    /**
     * 当前播放Vid
     */
    public String currentVid;

    /**
     * 上一次请求云控成功时的Vid
     */
    public String lastSuccessVid;

    /**
     * 正在访问云控的Vid
     */
    public String pendingVid;

    /**
     * 云控分享配置
     */
    public ConcurrentHashMap<ShareInfo.SHARE_OPENPLATFORM_ID, ShareModel> shareConfigs = new ConcurrentHashMap<>();


    /**
     * Creates one manager lazily under the class lock and checks for null again inside the lock,
     * so two racing callers don't both construct it. The return type is the empty
     * ShareConfigProvider interface, so callers cast the result to ShareConfigManager to use it.
     */
    public static ShareConfigProvider getInstance() {
        if (null == instance) {
            synchronized (ShareConfigManager.class) {
                if (null == instance) {
                    instance = new ShareConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 刷新分享配置数据
     */
    public void refreshShareConfig() {
        if (currentVid == null) {
            return;
        }
        // Example: with currentVid A, a lastSuccessVid of A means the config is already loaded,
        // and a pendingVid of A means a request is in flight; either case skips the request,
        // otherwise one is submitted.
        boolean currVidSuccess = currentVid.equals(lastSuccessVid);
        boolean currVidPending = currentVid.equals(pendingVid);
        if (Logger2.debugEnabled) {
            StringBuilder sb = MiscUtils.newStringBuilder("check refresh share config, mCurrentVid:").append(currentVid);
            sb.append("  mLastSuccessVid:");
            MiscUtils.appendState(sb, lastSuccessVid, "  currVidSuccess:", currVidSuccess, "  currVidPending:");
            Logger2.logDebug("detail.share", sb.append(currVidPending).toString());
        }
        if (!currVidSuccess && !currVidPending) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("detail.share", "asyncRefreshShareConfig");
            }
            // An empty vid passes the null check above but is never requested.
            if (!TextUtils.isEmpty(currentVid)) {
                DetailTaskExecutor.submitTask("detail_share_config", TaskType.NORMAL, Priority.LOW,
                        new RefreshShareConfigTask(this));
            }
        }
    }

    /**
     * 更新当前页面PageMode
     */
    public void updateCurrentPageMode(PageMode pageMode) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("detail.share", MiscUtils.newStringBuilder("updateCurrentPageMode,     oldPageMode:").append(this.pageMode).append("  newPageMode:").append(pageMode).toString());
        }
        this.pageMode = pageMode;
    }

    /**
     * 更新当前播放Vid
     */
    public void updateCurrentVid(String newVid) {
        boolean enabled = Logger2.debugEnabled;
        if (enabled) {
            Logger2.logVerbose("detail.share", MiscUtils.appendFields(MiscUtils.newStringBuilder("updateCurrentVid,     oldVid:"), currentVid, "  newVid:", newVid));
        }
        // A repeated vid keeps its cached configs and markers, so the refresh below does nothing
        // if that vid already succeeded or is pending. Clearing pendingVid also makes the handler
        // of a response still in flight for the old vid ignore it.
        if (currentVid == null || !currentVid.equals(newVid)) {
            if (enabled) {
                Logger2.logDebug("detail.share", MiscUtils.newStringBuilder("clearOldData,     mPendingVid:").append(pendingVid).append("  mLastSuccessVid:").append(lastSuccessVid).toString());
            }
            //清空请求标记数据
            shareConfigs.clear();
            pendingVid = null;
            lastSuccessVid = null;
        }
        //更新Vid
        currentVid = newVid;
        //更新云控数据
        refreshShareConfig();
    }

    /**
     * 用云控配置更新分享信息
     * @param info
     * @param customInfo
     * @param shareExtraInfo
     */
    public void updateShareInfo(ShareInfo info, StateHolder customInfo, Object shareExtraInfo) {
        boolean enabled = Logger2.debugEnabled;
        if (enabled) {
            Logger2.logVerbose("detail.share", MiscUtils.newStringBuilder("update share info:").append(CommonUtil.toJsonString(info)).append("     extra:").append(CommonUtil.toJsonString(shareExtraInfo)).toString());
        }
        if (info == null) {
            return;
        }
        // When the holder's enabled flag is set, the info is left untouched and no cached config
        // is applied.
        if (customInfo != null && customInfo.enabled) {
            if (enabled) {
                Logger2.logErrorWithTag("detail.share", "video disable custom share info");
            }
            return;
        }
        // The platform id must already be set on info, as ShareContentReformer does before calling
        // in.
        ShareInfo.SHARE_OPENPLATFORM_ID platformId = info.openPlatformId;
        ShareModel customCfg = null;
        //当前视频配置有效
        if (customInfo != null && customInfo.text != null && customInfo.text.equals(currentVid)) {
            customCfg = shareConfigs.get(platformId);
        }
        applyCustomShareInfo(info, customCfg);
    }

    public final void applyCustomShareInfo(ShareInfo info, ShareModel customCfg) {
        if (customCfg != null) {
            // The response handler stores the parsed title in shareUrl, the description in
            // shareImage, the image in shareTitle and channelName in shareDesc, so these reads
            // take each value from where it was stored.
            String title = customCfg.shareUrl;
            String desc = customCfg.shareImage;
            String imgUrl = customCfg.shareTitle;
            if (Logger2.debugEnabled) {
                Logger2.logDebug("detail.share", MiscUtils.newStringBuilder("check for platform:").append(customCfg.shareDesc).append("   vid:").append(currentVid).toString());
            }
            // Each field is replaced only when the cached value is non-empty, so a blank cloud
            // value keeps the original text.
            if (!TextUtils.isEmpty(title)) {
                if (Logger2.debugEnabled) {
                    Logger2.logDebug("detail.share", MiscUtils.appendFieldsWithPrefix("update title, new:  ", title, "    old:").append(info.title).toString());
                }
                info.title = title;
            }
            if (!TextUtils.isEmpty(desc)) {
                if (Logger2.debugEnabled) {
                    Logger2.logDebug("detail.share", MiscUtils.appendFieldsWithPrefix("update description, new:", desc, "    old:").append(info.description).toString());
                }
                info.description = desc;
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                if (Logger2.debugEnabled) {
                    Logger2.logDebug("detail.share", MiscUtils.appendFieldsWithPrefix("update imageUrl, new:", imgUrl, "   old:").append(info.imageUrl).toString());
                }
                info.imageUrl = imgUrl;
            }
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("detail.share", MiscUtils.newStringBuilder("url:  ").append(info.url).toString());
            }
        }
    }
}
