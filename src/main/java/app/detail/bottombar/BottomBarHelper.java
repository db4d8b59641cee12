/*
 * Connects a DetailFunctionBar to the page's ActivityDataHolder and turns taps on the bar into
 * local actions sent through the IService. bindData resolves the holder, creating it from the
 * event bus if needed. If there is no holder it hides the bar. Otherwise it installs an
 * ActionListener that routes each component id to a feature-switch check, a prompt or toast, a
 * favorite toggle or sendLocalAction, and it registers one data listener per holder. Callers set
 * the public service and eventBus, or videoData, before calling bindData, and favorite results
 * come back through onFavoriteResult.
 */
package app.detail.bottombar;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.detail.bottombar.praise.ActionListener;
import app.detail.follow.FollowButtonPresenter;
import app.detail.anim.MarkRenderer;
import app.detail.switches.DetailFeatureSwitches;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.player.helpers.PlayerUtils4;
import app.video.detail.stat.favorite.tracker.FavoriteTaskRunnable;
import app.video.detail.stat.favorite.tracker.FavoriteTracker;
import app.main.detail.page.holder.ActivityDataHolder;
import app.core.service.lookup.TLogReporter;
import app.lib.model.component.bottombar.BottomBarItem;
import service.fragment.BackInterceptManager;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.view.IService;
import com.youku.kubus.EventBus;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.ui.view.DetailFunctionBar;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BottomBarHelper {
    public final DetailFunctionBar functionBar;
    public IService service;
    /**
     * Created in bindData once the holder has activity data; it binds item images and keeps the
     * favorite state, and each use checks it for null first.
     */
    public FollowButtonPresenter cardPresenter;
    /**
     * Only the value 10009 changes behaviour, through isSpecialSource in the listener.
     */
    public int sourceType;
    public EventBus eventBus;
    public ActivityDataHolder videoData;
    /**
     * The holder that last received the data listener, compared by identity so repeated bindData
     * calls on the same holder don't add a second listener.
     */
    private ActivityDataHolder listenedHolder;

    public BottomBarHelper(DetailFunctionBar functionBar, int sourceType) {
        this.functionBar = functionBar;
        this.sourceType = sourceType;
    }

    /**
     * The caller's map is copied first and the three fixed keys are put afterwards, so a caller
     * key with one of those names is overwritten. For component 5 with data the map ends up with
     * data, action_level 1003, action_component 5 and targetScope container. Nothing is sent while
     * service is null.
     */
    public final void sendLocalAction(int componentId, Map<String, Object> map) {
        if (this.service == null) {
            return;
        }
        HashMap hashMap = new HashMap(3);
        if (map != null) {
            hashMap.putAll(map);
        }
        hashMap.put("action_level", 1003);
        hashMap.put("action_component", Integer.valueOf(componentId));
        hashMap.put("targetScope", "container");
        this.service.invokeService("doLocalAction", hashMap);
    }

    /**
     * May run many times, as update does; each call resolves the holder, replaces the click
     * listener and rebinds the bar. The builder is written to only in debug mode and only when a
     * holder exists.
     */
    public void bindData(StringBuilder builder) {
        // An existing videoData is kept; a holder is built from the event bus only when none is
        // set and an event bus is available.
        if (this.videoData == null && this.eventBus != null) {
            this.videoData = MarkRenderer.createHolder(this.eventBus);
        }

        final ActivityDataHolder videoDataHolder = this.videoData;
        // With no holder the bar is hidden and the method returns before any listener or presenter
        // is set up.
        if (videoDataHolder == null) {
            this.functionBar.setVisibility(View.GONE);
            return;
        }

        this.functionBar.setVisibility(View.VISIBLE);

        DetailFunctionBar detailFunctionBar = this.functionBar;
        ActionListener actionListener = new ActionListener() {

            @Override
            public boolean isSpecialSource() {
                // True only when the constructor got sourceType 10009.
                return BottomBarHelper.this.sourceType == 10009;
            }

            @Override
            public void onImageLoad(TUrlImageView tUrlImageView, BottomBarItem bottomBarItem) {
                if (BottomBarHelper.this.cardPresenter != null) {
                    BottomBarHelper.this.cardPresenter.bind(null, tUrlImageView, null, bottomBarItem);
                }
            }

            @Override
            public void onAction(int componentId, String data) {
                Logger2.logVerbose("IntroSmallBottomBarHelp", MiscUtils.concat("doAction componentId=", componentId));
                // Component 1 shows the old-version prompt while the PLANET switch is off.
                // Otherwise it sends the action, and in the vertical bar style it then turns off
                // back interception on the holder's fragment and on its current fragment, skipping
                // either one that isn't found.
                if (componentId == 1) {
                    BottomBarHelper bottomBarHelper = BottomBarHelper.this;
                    Objects.requireNonNull(bottomBarHelper);
                    if (!TaskScheduler.isEnabled("PLANET")) {
                        DetailUtil.showOldVersionPrompt(bottomBarHelper.functionBar.getContext(), "comment");
                    } else {
                        bottomBarHelper.sendLocalAction(componentId, null);
                        if (DetailFeatureSwitches.isVerticalFunbarStyleEnabled()) {
                            Fragment fragment = DetailUtil.getFragment(bottomBarHelper.videoData);
                            if (fragment != null) {
                                BackInterceptManager.setIntercept(fragment, false);
                            }
                            Fragment currentFragment = DetailUtil.getCurrentFragment(bottomBarHelper.videoData);
                            if (currentFragment != null) {
                                BackInterceptManager.setIntercept(currentFragment, false);
                            }
                        }
                    }
                } else if (componentId == 3) {
                    BottomBarHelper bottomBarHelper2 = BottomBarHelper.this;
                    Objects.requireNonNull(bottomBarHelper2);
                    // Component 3 is gated first by the DOWNLOAD_SDK switch, then by
                    // isTimeToRefresh; when that returns false the tap does nothing at all.
                    if (!TaskScheduler.isEnabled("DOWNLOAD_SDK")) {
                        DetailUtil.showOldVersionPrompt(bottomBarHelper2.functionBar.getContext(), "openDownloaded");
                    } else if (PlayerUtils4.isTimeToRefresh()) {
                        // Each check below can clear proceed; the action is sent only if it is
                        // still true at the end.
                        boolean proceed = true;
                        if (!DeviceUtils.isNetworkAvailable()) {
                            ToastUtil2.showToastRes(R.string.tips_no_network);
                            proceed = false;
                        } else {
                            // Without a holder vCC is null, and the later allow-download check
                            // also needs a holder, so proceed stays true.
                            VideoCacheConfig vCC = bottomBarHelper2.videoData != null ? bottomBarHelper2.videoData.getCacheConfig() : null;
                            if (vCC != null) {
                                TLogReporter.getLogReportService().reportTLog("播放页业务", "缓存", MiscUtils.newBuilder("CacheStatus:").append(vCC.getCacheState()).toString());
                                // DISABLE toasts the config's own text and stops, and NORMAL goes
                                // ahead. Any state other than DISABLE, NORMAL or VIP leaves
                                // proceed true and also goes ahead.
                                if (vCC.getCacheState() == VideoCacheConfig.CacheState.DISABLE) {
                                    ToastUtil2.showToast(vCC.downloadToastText);
                                    proceed = false;
                                } else if (vCC.getCacheState() == VideoCacheConfig.CacheState.NORMAL) {
                                    proceed = true;
                                } else {
                                    // For VIP the decision is handed to VipResultCallback, which
                                    // sends action 3 or 6 itself, so proceed is cleared to avoid
                                    // sending it here too.
                                    if (vCC.getCacheState() == VideoCacheConfig.CacheState.VIP) {
                                        int unusedFlag = VipUserService.initTrigger;
                                        VipUserService.Holder.INSTANCE.queryPowerWithCallback(100024, "10007", new VipResultCallback(bottomBarHelper2));
                                        proceed = false;
                                    }
                                }
                            }
                            // Applies only when there is no cache config, a holder exists and it
                            // disallows download; then the reason is logged and a no-download
                            // toast is shown.
                            if (!(vCC != null || bottomBarHelper2.videoData == null || bottomBarHelper2.videoData.isAllowDownload())) {
                                TLogReporter.getLogReportService().reportTLog("播放页业务", "缓存", MiscUtils.newBuilder("isAllowDownload:").append(bottomBarHelper2.videoData.isAllowDownload()).toString());
                                ToastUtil2.showToastRes(R.string.detail_card_no_down);
                                proceed = false;
                            }
                        }
                        if (proceed) {
                            bottomBarHelper2.sendLocalAction(componentId, null);
                        }
                    }
                } else if (componentId == 4) {
                    // Component 4 is sent with no checks.
                    BottomBarHelper.this.sendLocalAction(componentId, null);
                } else if (componentId == 2) {
                    // Component 2 sends no local action; the presenter toggles the favorite
                    // itself.
                    if (BottomBarHelper.this.cardPresenter != null) {
                        BottomBarHelper.this.cardPresenter.toggleFavorite();
                    }
                } else if (componentId == 5 && !TextUtils.isEmpty(data)) {
                    // Component 5 is sent only with non-empty data, which goes under the key data;
                    // empty data and any other id are ignored.
                    BottomBarHelper.this.sendLocalAction(componentId, MiscUtils.createMap("data", data));
                }
            }

            @Override
            public ActivityDataHolder getVideoData() {
                return BottomBarHelper.this.videoData;
            }

        };
        detailFunctionBar.setClickListener(actionListener);

        // Progress updates refresh the comment info, and data type 1 refreshes the cache info.
        // Other types are ignored. The listener is registered once per holder.
        if (this.listenedHolder != videoDataHolder) {
            this.listenedHolder = videoDataHolder;
            videoDataHolder.addListener(new ActivityDataHolder.DataListener() {

                @Override
                public void onProgress(long progress) {
                    if (BottomBarHelper.this.functionBar != null) {
                        BottomBarHelper.this.functionBar.refreshCommentInfo();
                    }
                }

                @Override
                public void onDataReady(int type) {
                    if (type == 1) {
                        if (DebugConfig.isDebugMode()) {
                            Logger2.logVerbose("BottomBarCommonShortView", "onDataReady =VIDEO_CACHE_CONFIG ");
                        }
                        if (BottomBarHelper.this.functionBar != null) {
                            BottomBarHelper.this.functionBar.updateSpecialItem();
                        }
                    }
                }
            });
        }

        // Created only once; if the holder has no activity data yet, a later bindData call tries
        // again.
        if (this.cardPresenter == null && this.videoData.getActivityData() != null) {
            this.cardPresenter = new FollowButtonPresenter(this.videoData);
        }

        this.functionBar.bindData(this.videoData);

        // Appends one line summarising the holder's ids, cache config and allow flags to the
        // caller's builder.
        if (DebugConfig.isDebugMode()) {
            String cacheInfo = null;
            if (this.videoData != null) {
                if (this.videoData.getCacheConfig() != null) {
                    StringBuilder newBuilder = MiscUtils.newBuilder(",downloadStatus:");
                    newBuilder.append(this.videoData.getCacheConfig().downloadStatus);
                    newBuilder.append(",downloadToastText:");
                    newBuilder.append(this.videoData.getCacheConfig().downloadToastText);
                    newBuilder.append(",iconText:");
                    newBuilder.append(this.videoData.getCacheConfig().iconText);
                    newBuilder.append(",isVipUser:");
                    newBuilder.append(this.videoData.getCacheConfig().isVipUser);
                    cacheInfo = newBuilder.toString();
                }
                StringBuilder newBuilder2 = MiscUtils.newBuilder("{vid:");
                newBuilder2.append(this.videoData.getVid());
                newBuilder2.append(",showid:");
                newBuilder2.append(this.videoData.getShowId());
                // When there is no cache config, cacheInfo is still null and StringBuilder appends
                // the text null in its place.
                newBuilder2.append(cacheInfo);
                newBuilder2.append(",isAllowDownload:");
                newBuilder2.append(this.videoData.isAllowDownload());
                newBuilder2.append(",isAllowComment:");
                newBuilder2.append(this.videoData.isAllowComment());
                newBuilder2.append(",isAllowShare:");
                newBuilder2.append(this.videoData.isAllowShare());
                newBuilder2.append(",isFollowed:");
                newBuilder2.append(this.videoData.isFollowed());
                newBuilder2.append("}\n");
                builder.append(newBuilder2.toString());
            }
        }
    }

    /**
     * Acts only when the presenter and holder exist, the result is not a check and it succeeded;
     * then the presenter gets the new state and ids.
     */
    public void onFavoriteResult(ActionBean actionBean, FavoriteResultInfo favoriteResultInfo) {
        if (this.cardPresenter != null && this.videoData != null && !favoriteResultInfo.isCheck() && favoriteResultInfo.result) {
            this.cardPresenter.updateFavoriteState(actionBean, favoriteResultInfo.videoId, favoriteResultInfo.showId, favoriteResultInfo.playlistId, favoriteResultInfo.isFavorite);
            if (favoriteResultInfo.isAdd()) {
                FavoriteTracker instance = FavoriteTracker.getInstance();
                if (instance.enabled) {
                    // Only an added favorite, with the tracker enabled, submits the tracking
                    // runnable to the detail task executor.
                    DetailTaskExecutor.submitTask("detail_vivo_path_way", TaskType.NORMAL, Priority.NORMAL, new FavoriteTaskRunnable(instance));
                }
            }
        }
    }

    /** Shows the bar again with the page's current data; same as bindData. */
    public void update(StringBuilder builder) {
        bindData(builder);
    }
}
