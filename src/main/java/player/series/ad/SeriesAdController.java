/*
 * Manages one banner-ad entry inside the series list adapter's data. insertAdPlaceholder uses
 * canShowAd and the ad service's negative-feedback rule to decide whether to add a placeholder
 * item of view type 11. requestAd then loads the ad and stores the returned view in that item. The
 * adRequested flag links the two calls: each insertion clears it and a request sets it, so at most
 * one load runs per inserted placeholder. A failed load or a user close removes the placeholder
 * through a task posted to the container view.
 */
package player.series.ad;

import android.content.Context;
import android.view.View;

import app.common.helpers.MiscUtils;
import tlog.report.TLogReporter;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.media.middleware.api.helper.LoginHelper;
import app.media.middleware.api.velrora.VelroRaService;
import app.platform.service.api.ui.ToastUtil2;
import app.player.helpers.PlayerFeatureFlags;
import playback.session.VideoInfoAccessor;

import com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl;
import com.youku.player2.plugin.series.adapter.NewSeriesPluginAdapter;

import java.util.ArrayList;

import util.reflect.ServiceLoader2;

public class SeriesAdController {
    public final Context context;
    public final SeriesPresenter seriesPresenter;
    public final NewSeriesPluginAdapter adapter;
    public final View container;
    /**
     * Created lazily on the first successful placeholder insertion and reused afterwards;
     * requestAd does nothing while it is null.
     */
    public VelroRaService.VelroRaLoader adLoader;
    /**
     * True once a load has started for the current placeholder; only insertAdPlaceholder resets
     * it.
     */
    public boolean adRequested;

    public SeriesAdController(Context context,
                              SeriesPresenter seriesPresenter,
                              NewSeriesPluginAdapter adapter,
                              View container) {
        this.container = container;
        this.context = context;
        this.seriesPresenter = seriesPresenter;
        this.adapter = adapter;
        adRequested = false;
    }

    /**
     * Adds the placeholder in place to the caller's list when ads are allowed, the list is
     * non-empty, and the service's negative-feedback check passes. Otherwise it reports the
     * rule-based close to the service.
     */
    public void insertAdPlaceholder(final ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> newSeriesPluginDatas,
                                    final boolean swapOrder) {
        if (!canShowAd()) {
            return;
        }
        if (newSeriesPluginDatas.size() == 0) {
            //剧集没有内容，就不显示
            return;
        }

        // Both branches below use the same slot, whether to ask if the ad may show or to report
        // that it was suppressed.
        int adSlot = LoginHelper.getAdSlot("PLAYER_EPISODE_AD");
        boolean canShow;
        try {
            // The service instance is cached in a static field on LoginHelper, so it is loaded by
            // reflection only the first time and shared by every later call.
            if (LoginHelper.velroRaService == null) {
                LoginHelper.velroRaService = (VelroRaService) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl")
                        .newInstance().instance;
            }
            canShow = LoginHelper.velroRaService.checkNegFeedbackCanShow(adSlot);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e,
                    MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl  Throwable: "),
                    "OneService");
            canShow = false;
        }

        if (canShow) {
            reportAdLog("添加广告占位数据");
            // Resetting the flag lets requestAd start a fresh load for this new placeholder.
            adRequested = false;
            if (null == adLoader) {
                adLoader = LoginHelper.createAdLoader(context);
            }

            final NewSeriesPluginAdapter.NewSeriesInfo adInfo =
                    new NewSeriesPluginAdapter.NewSeriesInfo();
            // 11: 广告占位项的类型
            adInfo.viewType = 11;
            // With swapOrder the placeholder becomes the second item, otherwise the first. For
            // example, [A, B] with swapOrder true becomes [A, ad, B].
            newSeriesPluginDatas.add(swapOrder ? 1 : 0, adInfo);
        } else {
            try {
                if (LoginHelper.velroRaService == null) {
                    LoginHelper.velroRaService = (VelroRaService) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl")
                            .newInstance().instance;
                }
                // The suppressed impression is still reported. Any failure here is only logged, so
                // the list is left unchanged.
                LoginHelper.velroRaService.reportNegFeedbackRuleCloseUt(adSlot);
            } catch (Throwable e) {
                MiscUtils.logThrowable(e,
                        MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl  Throwable: "),
                        "OneService");
            }
        }
    }


    /**
     * 请求广告数据，成功后填充广告占位项
     */
    public void requestAd() {
        // Starts at most one ad load per placeholder. It needs ads to be allowed, a loader already
        // created by insertAdPlaceholder, and current media info for the vid and file id.
        if (!canShowAd()) {
            return;
        }
        if (null == adLoader || null == getPlayerSeries()) {
            return;
        }
        // Repeated calls before the next insertion return here, so a list refresh cannot trigger
        // duplicate loads.
        if (adRequested) {
            return;
        }
        adRequested = true;
        reportAdLog("发起广告数据请求~");
        ((NovelBannerAdImpl.BannerAdLoader) adLoader).loadAd(
                getPlayerSeries().getVid(),
                getPlayerSeries().getFileId(),
                LoginHelper.getAdSlot("PLAYER_EPISODE_AD"),
                new VelroRaService.VelroRaCallback() {
                    @Override
                    public void onAdGetSucceed(View adView, float adType) {

                        // On success the view is attached to the first item of view type 11, and
                        // only that one row is refreshed. If no placeholder exists any more, the
                        // loaded view is dropped.
                        if (adapter == null) {
                            return;
                        }
                        try {
                            //更新广告占位数据
                            NewSeriesPluginAdapter.NewSeriesInfo result = null;
                            int resultIndex = -1;
                            ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> newSeriesPluginDatas = adapter.dataList;
                            for (int pos = 0; pos < newSeriesPluginDatas.size(); pos++) {
                                if (11 == newSeriesPluginDatas.get(pos).viewType) {
                                    result = newSeriesPluginDatas.get(pos);
                                    resultIndex = pos;
                                    break;
                                }
                            }
                            if (resultIndex != -1) {
                                if (result != null) {
                                    reportAdLog("更新广告占位数据");
                                    result.data = adView;
                                    adapter.notifyItemChanged(resultIndex);
                                }
                            }
                        } catch (Exception e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdGetFailed() {
                        removeAdPlaceholder();
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                        removeAdPlaceholder();
                    }
                });
    }

    /**
     * Returns the current player's media info, or null when the presenter has no player context or
     * no player yet.
     */
    public final VideoInfoAccessor getPlayerSeries() {
        if (seriesPresenter.getPlayerContext() != null && seriesPresenter.getPlayerContext().getPlayer() != null) {
            return seriesPresenter.getPlayerContext().getPlayer().getMediaInfo();
        }
        return null;
    }

    /**
     * 判断是否有权开启广告
     */
    public final boolean canShowAd() {
        if (!DeviceUtils.isAdSupported()) {
            return false;
        }
        // Ad-free entitlement only counts when the user is logged in or the debug-ad switch is on.
        if ((DebugConfig.isDebugAd() || LoginHelper.isLogin()) && download.vip.acc.VipInfoManager.getInstance().isAdFreeAllowed()) {
            return false;
        }

        // The remote flag is read once and cached in a static field, so a config change does not
        // take effect until that field is cleared.
        if (PlayerFeatureFlags.seriesBannerAdEnabled == null) {
            PlayerFeatureFlags.seriesBannerAdEnabled = MiscUtils.getConfigFlag("ns_player_series_ad", "is_show_banner_ad", "1");
        }
        if (!PlayerFeatureFlags.seriesBannerAdEnabled) {
            return false;
        }

        if (ToastUtil2.isToastShowing()) {
            return false;
        }

        if (seriesPresenter.getPlayerContext() != null && seriesPresenter.getPlayerContext().getPlayerConfig() != null &&
                seriesPresenter.getPlayerContext().getPlayerConfig().extras != null && "1".equals(seriesPresenter.getPlayerContext().getPlayerConfig().extras.getString("playerSource"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 广告日志记录
     */
    public final void reportAdLog(String message) {
        TLogReporter.getInstance().reportTLog("播放页业务", "播放器选集广告", message);
    }

    /**
     * 删除广告占位数据
     */
    public void removeAdPlaceholder() {

        if (null == adapter || null == container) {
            return;
        }

        try {

            final ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> data = adapter.dataList;
            int index = -1;
            for (int pos = 0; pos < data.size(); pos++) {
                if (11 == data.get(pos).viewType) {
                    index = pos;
                    break;
                }
            }
            // The placeholder is looked up now, but removal runs later through container.post, so
            // its current index is found again there. A missing placeholder means nothing to remove.
            final NewSeriesPluginAdapter.NewSeriesInfo placeholder = index == -1 ? null : data.get(index);
            container.post(new Runnable() {
                @Override
                public void run() {
                    int tempIndex = placeholder == null ? -1 : data.indexOf(placeholder);
                    if (tempIndex != -1) {
                        reportAdLog("移除广告占位数据");
                        // After removal, the removed slot and every later position are announced.
                        // For example, with 5 items and the placeholder at 1, the list shrinks to
                        // 4, and positions 1 to 3 are marked changed so their bound positions
                        // update.
                        data.remove(tempIndex);
                        adapter.notifyItemRemoved(tempIndex);
                        adapter.notifyItemRangeChanged(tempIndex, data.size() - tempIndex);
                    }
                }
            });
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
