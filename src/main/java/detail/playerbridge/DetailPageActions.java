/*
 * Carries out detail-page actions on a page view that the methods here cast to
 * DetailPlayerFragment, so any other DetailPageView implementation fails with a
 * ClassCastException. reportPageUt first calls updatePageMode, then gathers ids and intent fields
 * into the page properties. updatePageMode re-reports the page view when the intent's play mode
 * maps to a different PageMode, and it also updates the play-mode service. getPageModeHolder
 * creates the fragment's PageModeHolder on first use, and both reporting methods read it.
 * openExternalPlayer routes a URL through Nav, a constrained web container or a toast according to
 * remote config, and startUserPlay builds a PlayVideoInfo from intent data and starts playback.
 */
package detail.playerbridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.common.helpers.MiscUtils;
import app.detail.playend.DetailInfo;
import app.detail.data.DetailVideoInfo;
import app.detail.switches.DetailMulInstanceManager;
import app.log3.Logger2;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils3;
import app.player2.Player;
import app.ui.effects.ToastBuilder;
import app.core.stats.StatsReporter;
import detail.pagecontract.DetailPageView;
import app.detail.activity.MethodProvider;
import detail.pagemode.PageModeHolder;
import detail.pagemode.PageModeRefreshTask;
import app.core.service.lookup.TLogReporter;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import playback.session.VideoInfoAccessor;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.ut.mini.UTAnalytics;
import com.youku.detail.constant.PageMode;
import com.youku.detail.constant.PageUtInfo;
import com.youku.newdetail.data.DetailStartPlayInfo;
import com.youku.newdetail.ui.activity.DetailPlayerActivity;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.net.URL;
import java.util.HashMap;

public class DetailPageActions implements MethodProvider {

    public Object extraData;
    /** The intent's detail action waiting to run after the page data shows; null once it ran. */
    public Runnable lock;
    /**
     * The page whose fragment state these actions read and change; when it is null,
     * getPageModeHolder returns null and updatePageMode returns early.
     */
    public DetailPageView detailPageView;

    public DetailPageActions(DetailPageView pageView) {
        this.detailPageView = pageView;
    }

    /**
     * 汇报进入详情页PageUt
     */
    public void reportPageUt() {

        //先同步当前的PageMode
        updatePageMode();

        // Only non-empty values go in, except vid, which is put whenever the player branch runs,
        // even if it is null.
        HashMap<String, String> params = new HashMap<>(4);
        if (detailPageView != null && ((DetailPlayerFragment) detailPageView).getPlayer5() != null && ((DetailPlayerFragment) detailPageView).getPlayer5().getVideoInfo() != null) {
            VideoInfoAccessor mediaInfo = ((DetailPlayerFragment) detailPageView).getPlayer5().getMediaInfo();
            String vid = mediaInfo.getFileId();
            String realShowid = mediaInfo.getVid();

            // SDK video info, when the current video carries it, overrides both ids: media info
            // with fileId A and vid B, plus SDK videoId C and encodeId D, reports vid=C and
            // showid=D; a null SDK info keeps A and B.
            PlayVideoInfo currentVideoInfo = ((DetailPlayerFragment) detailPageView).getPlayer5().getCurrentVideoInfo();
            if (PlayerUtils.hasSdkVideoInfo(currentVideoInfo)) {
                SdkVideoInfo sdkVideoInfo = PlayerUtils.getSdkVideoInfo(currentVideoInfo);
                if (sdkVideoInfo != null) {
                    vid = sdkVideoInfo.getVideoId();
                    realShowid = sdkVideoInfo.getEncodeId();
                }
            }
            params.put("vid", vid);
            if (!TextUtils.isEmpty(realShowid)) {
                params.put("showid", realShowid);
            }
        } else if (!TextUtils.isEmpty(((DetailPlayerFragment) detailPageView).playerIntentData.id)) {
            // Without a player or its video info, the intent's id is the only vid reported, and
            // only if it is non-empty.
            params.put("vid", ((DetailPlayerFragment) detailPageView).playerIntentData.id);
        }

        // ft stays empty unless ipPlay is set, and pvpageid is put only in that case.
        String ft = "";
        if (((DetailPlayerFragment) detailPageView).ipPlay) {
            ft = "OUTSTATIONSITE_NOCOPYRIGHT";
            params.put("pvpageid", ft);
        }
        if (!TextUtils.isEmpty(((DetailPlayerFragment) detailPageView).playerIntentData.playListId)) {
            params.put("playlistid", ((DetailPlayerFragment) detailPageView).playerIntentData.playListId);
        }
        if (!TextUtils.isEmpty(((DetailPlayerFragment) detailPageView).playerIntentData.from)) {
            params.put("source", ((DetailPlayerFragment) detailPageView).playerIntentData.from);
        }

        if (!TextUtils.isEmpty(((DetailPlayerFragment) detailPageView).playerIntentData.playMode)) {
            params.put("playmode", ((DetailPlayerFragment) detailPageView).playerIntentData.playMode);
        }

        if (DetailUtil.isDspMode(((DetailPlayerFragment) detailPageView).playerIntentData) && !TextUtils.isEmpty(((DetailPlayerFragment) detailPageView).playerIntentData.getRequestId())) {
            params.put("requestId", ((DetailPlayerFragment) detailPageView).playerIntentData.getRequestId());
        }

        // The fragment's lastVid is reported under the traceId key.
        if (!TextUtils.isEmpty(((DetailPlayerFragment) detailPageView).lastVid)) {
            params.put("traceId", ((DetailPlayerFragment) detailPageView).lastVid);
        }

        // In NCR mode the current video's has_playable_video extra is copied, defaulting to "true"
        // when the extra is absent; without a player or current video the key is left out.
        if (DetailUtil.isNcrMode(((DetailPlayerFragment) detailPageView).playerIntentData)) {
            if (detailPageView != null && ((DetailPlayerFragment) detailPageView).getPlayer5() != null
                    && ((DetailPlayerFragment) detailPageView).getPlayer5().getCurrentVideoInfo() != null) {
                String isDefaultValue = ((DetailPlayerFragment) detailPageView).getPlayer5().getCurrentVideoInfo().extraParams.get("has_playable_video");
                params.put("has_playable_video", isDefaultValue == null ? "true" : isDefaultValue);
            }
        }

        String deviceLevel = PlayerUtils3.getDeviceLevelCode();
        params.put("detail_device_level", deviceLevel);

        // The holder is null only when detailPageView is null, and then PageModeHolder.defaultMode
        // is used.
        PageModeHolder pageModeHolder = getPageModeHolder();
        PageMode pageMode = pageModeHolder == null ? PageModeHolder.defaultMode : pageModeHolder.pageMode;
        Logger2.logErrorWithTag("detail.pageUt", "getPageName  pageMode:" + pageMode);

        PageUtInfo pageUtInfo = pageMode == null ? PageModeHolder.defaultMode.getPageUtInfo() : pageMode.getPageUtInfo();
        // pageName is empty when pageMode is null, yet spm below still comes from the default
        // mode's PageUtInfo in that case. pageMode and mPlayMode are computed the same way from
        // the same holder, so they are the same mode.
        String pageName = pageMode == null ? "" : pageUtInfo.getPageName();
        PageMode mPlayMode = pageModeHolder == null ? PageModeHolder.defaultMode : pageModeHolder.pageMode;
        Logger2.logErrorWithTag("detail.pageUt", "getPageName  pageMode:" + mPlayMode);
        PageUtInfo pageUtInfo2 = mPlayMode == null ? PageModeHolder.defaultMode.getPageUtInfo() : mPlayMode.getPageUtInfo();
        String spm = pageUtInfo2 == null ? "" : pageUtInfo2.getSpmAB();
        StatsReporter.updatePageProperties(detailPageView.getActivity(), pageName, spm, params);
    }

    public PlayVideoInfo getPlayVideoInfo() {
        return ((DetailPlayerFragment) detailPageView).getCurrentVideoInfo3();
    }

    /**
     * 懒加载fragment上的PageModeHolder
     */
    public final PageModeHolder getPageModeHolder() {
        // This is the only path that returns null; reportPageUt then uses the default mode and
        // updatePageMode skips its work.
        if (detailPageView == null) {
            return null;
        }
        DetailPlayerFragment fragment = (DetailPlayerFragment) detailPageView;
        // Double-checked creation: the lock is the PageModeHolder class itself, shared by all
        // fragments, and the second null check stops a racing caller from replacing a holder that
        // another thread just made.
        if (fragment.pageModeHolder == null) {
            synchronized (PageModeHolder.class) {
                if (fragment.pageModeHolder == null) {
                    IPropertyProvider provider = fragment.propertyProvider;
                    // The holder starts from the intent's playMode, or from null when the property
                    // provider or its intent data is missing.
                    String playMode = provider != null && provider.getPlayerIntentData() != null
                            ? fragment.propertyProvider.getPlayerIntentData().playMode : null;
                    fragment.pageModeHolder = new PageModeHolder(fragment.getActivity(), playMode);
                }
            }
        }
        return fragment.pageModeHolder;
    }

    public boolean isAvailable() {
        return ((DetailPlayerFragment) detailPageView).destroyedFlag;
    }

    public void setPlayerVisible(boolean visible) {
        ((DetailPlayerFragment) detailPageView).loadData2(visible);
    }

    public void startPlay(DetailStartPlayInfo info) {
        ((DetailPlayerFragment) detailPageView).startPlayWithInfo(info);
    }

    /**
     * Opens midUrl for the given show outside the player. The extras always carry noDownload=true,
     * plus the GUIDANCE_BANNER object as a JSON string when the detail data has it. The route is
     * picked from the external_web_container_manage config, and a UT click is recorded after
     * whichever route ran.
     */
    public void openExternalPlayer(String showId, String midUrl) {
        FragmentActivity hostActivity = detailPageView.getActivity();
        Bundle extras = MiscUtils.bundleOf("noDownload", true);

        DetailVideoInfo detailVideoInfo = ((DetailPlayerFragment) detailPageView).getPropertyProvider().getDetailVideoInfo();
        // Only DetailInfo carries extraJson; a JSONException while reading the banner is logged,
        // and the page still opens without the banner.
        if (detailVideoInfo instanceof DetailInfo && ((DetailInfo) detailVideoInfo).extraJson != null) {
            try {
                JSONObject extraJson = ((DetailInfo) detailVideoInfo).extraJson;
                if (extraJson.containsKey("GUIDANCE_BANNER")) {
                    extras.putString("GUIDANCE_BANNER", extraJson.getJSONObject("GUIDANCE_BANNER").toJSONString());
                }
            } catch (JSONException e2) {
                Logger2.logVerbose("MethodProvider", "ucMiddleGo: " + e2.getMessage());
            }
        }

        // 方案一：走原逻辑调NAV
        if ("0".equals(OrangeConfigImpl.a.a("external_web_container_manage", "extraConfigure", "0"))) {
            // This branch runs when extraConfigure is "0", which is also the value used when the
            // config is unset; midUrl is then opened directly with Nav.
            Nav nav = new Nav(hostActivity);
            nav.l(extras);
            nav.k(midUrl);

            // 方案二：黑名单
        } else {
            // Set to true when the URL host contains any comma-separated entry of schemeBlackList
            // as a substring: with the list "foo,bar" and a host containing "bar", the second
            // entry matches and the loop stops.
            boolean needConstrainPage = false;

            // An empty midUrl, an empty blacklist or a URL that fails to parse (caught below) each
            // leave needConstrainPage false, so the URL goes to the constrained container rather
            // than the toast.
            if (!TextUtils.isEmpty(midUrl)) {
                String hWConfig = OrangeConfigImpl.a.a("external_web_container_manage", "schemeBlackList", "");
                try {
                    URL url = new URL(midUrl);
                    String host = url.getHost();
                    if (!TextUtils.isEmpty(hWConfig)) {
                        String[] cfgList = hWConfig.split(",");
                        if (cfgList != null) {
                            for (String cfg : cfgList) {
                                // Each entry overwrites the flag, so the break is what keeps a
                                // match; without it, a later non-matching entry would reset the
                                // flag to false. An empty entry, as in "foo,,bar", matches every
                                // host because contains("") is true.
                                needConstrainPage = host.contains(cfg);
                                if (needConstrainPage) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // 不在黑名单中
            if (!needConstrainPage) {
                // Not blacklisted: the constrained container receives midUrl appended as is after
                // url=, with the same extras.
                Nav nav = new Nav(hostActivity);
                nav.l(extras);
                nav.k("videoapp://constrait_http?url=" + midUrl);

                // 不能播放toast
            } else {
                // Blacklisted: nothing opens. The toast text comes from blackSchemeToast, with a
                // built-in default; an empty configured text or a missing activity means no toast
                // is shown.
                String toastMsg = OrangeConfigImpl.a.a("external_web_container_manage", "blackSchemeToast", "当前视频暂时不可播");
                if (!TextUtils.isEmpty(toastMsg)) {
                    ToastBuilder toastManager = new ToastBuilder();
                    if (detailPageView != null && detailPageView.getActivity() != null) {
                        toastManager.configure(detailPageView.getActivity(), toastMsg, Toast.LENGTH_SHORT);
                        toastManager.toast.show();
                    }
                }
            }
        }

        // UT 统计
        HashMap hashMap = MiscUtils.mapOf(4, "spm", "a2h0c.8225109.fakeplayer.playicon", "showid", showId);
        // The click is recorded on every route above, including the toast-only one, with action
        // fixed to h5 and the given showId.
        hashMap.put("action", "h5");

        ServiceFacade.utControlClick("page_searchplayerpage", "searchpgfakeplayicon", hashMap);
    }


    /**
     * Syncs the holder with the intent's play mode, then syncs the play-mode service. On a mode
     * change with a live activity, the old page view is closed, the new one is opened under the
     * new mode's page name with skipbk=1, and a PageModeRefreshTask is posted 100 ms later. The
     * new mode is stored even when the activity is finishing, so a later call with the same mode
     * does not report it.
     */
    public void updatePageMode() {
        PageModeHolder pageModeHolder = getPageModeHolder();
        // getPageModeHolder returns null only when detailPageView is null, so both checks stop on
        // the same case.
        if (detailPageView == null || pageModeHolder == null) {
            return;
        }

        // Stays null without intent data; that null is then passed to PageMode.fromPageMode and to
        // changePlayMode below.
        String currentPageMode = null;

        if (((DetailPlayerFragment) detailPageView).playerIntentData != null) {
            currentPageMode = ((DetailPlayerFragment) detailPageView).playerIntentData.playMode;
        }
        PageMode newPageMode = PageMode.fromPageMode(currentPageMode);

        // PageModes are compared by identity, so only a different object from fromPageMode counts
        // as a change.
        if (pageModeHolder.pageMode != newPageMode) {
            TLog.loge("DetailPage", "detail.pageUt", "update page, newPageMode:" + newPageMode + " mCurrPageMode:" + pageModeHolder.pageMode);

            if (pageModeHolder.activity != null && !pageModeHolder.activity.isFinishing()) {
                Logger2.logErrorWithTag("detail.pageUt", "reportPV, mActivity:" + pageModeHolder.activity + " mCurrPageMode:" + pageModeHolder.pageMode);
                ServiceFacade.getAnalyticsProvider().pageDisAppear(pageModeHolder.activity);
                PageUtInfo newPageUtInfo = newPageMode == null ? null : newPageMode.getPageUtInfo();
                String pageName = newPageUtInfo == null ? null : newPageUtInfo.getPageName();
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageModeHolder.activity, pageName);
                HashMap<String, String> params = new HashMap<>();
                params.put("skipbk", "1");
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageModeHolder.activity, params);

                pageModeHolder.handler.postDelayed(new PageModeRefreshTask(pageModeHolder), 100);
            }

            pageModeHolder.pageMode = newPageMode;
        }

        // 切换不同场景时，清除原场景使用的多实例
        String defaultPageMode = PageMode.NORMAL.getPageMode();
        // The service's previous mode must be read before changePlayMode overwrites it. When the
        // service has no mode, NORMAL's string is used, so a first call with a non-NORMAL mode
        // counts as a change.
        String oldPlayMode = TLogReporter.getPlayModeService(detailPageView.getActivity()).getCurrentPlayMode() != null ? TLogReporter.getPlayModeService(detailPageView.getActivity()).getCurrentPlayMode().getPageMode() : defaultPageMode;
        TLogReporter.getPlayModeService(detailPageView.getActivity()).changePlayMode(currentPageMode);

        DetailMulInstanceManager instanceManager = DetailMulInstanceManager.getInstance();
        FragmentActivity activity = detailPageView.getActivity();
        // The activity's multi-instance entry is dropped only when all of these hold: it is a
        // DetailPlayerActivity still in the instance stack, the play mode really changed, the
        // config enables multi-instance, and the new mode is not in supportPageMode. For example,
        // switching from NORMAL to a mode outside supportPageMode removes it.
        if (activity instanceof DetailPlayerActivity && !TextUtils.equals(oldPlayMode, currentPageMode) && instanceManager.isSupportByConfig()
                && instanceManager.playerActivitiesStack.size() > 0 && !DetailMulInstanceManager.supportPageMode.contains(currentPageMode)
                && instanceManager.playerActivitiesStack.contains(activity)) {
            instanceManager.realRemove((DetailPlayerActivity) activity);
            DetailMulInstanceManager.logDebug("onChangePlayMode remove Instance playMode=" + currentPageMode);
        }
    }


    /**
     * Plays the detail id after a user tap. The intent's id is first refreshed from getDetailId;
     * with no player or an empty id, only a session log is written and nothing plays.
     */
    public void startUserPlay(boolean isInterrupt) {
        DetailPlayerFragment df = ((DetailPlayerFragment) detailPageView);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("detail.DPF", "userStartPlay");
        }
        df.playerIntentData.id = df.getDetailId();
        if (df.player == null || TextUtils.isEmpty(df.playerIntentData.id)) {
            DetailUtils.reportSessionLog("详情页不自动播放状态下,用户点击播放按钮播放动作 mPlayer is null or id = " + df.playerIntentData.id);
            return;
        }

        PlayVideoInfo centerVideoInfo = new PlayVideoInfo(df.playerIntentData.id);

        centerVideoInfo.startPoint = df.playerIntentData.point;
        // An interrupting start sends no session id; otherwise the intent's mSessionId is reused.
        centerVideoInfo.sessionId = (isInterrupt ? null : df.playerIntentData.mSessionId);

        centerVideoInfo.requestQuality = df.getPreferredQuality();

        // A lastIndex above -1 overrides the preferred quality: with lastIndex 2 the request asks
        // for quality 2, while -1 keeps getPreferredQuality().
        if (df.lastIndex > -1) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("detail.DPF", "[userStartPlay] use external quality : " + df.lastIndex);
            }
            centerVideoInfo.requestQuality = df.lastIndex;
        }

        // With a playlist id, the video plays inside that playlist. Without one, playlist use is
        // switched off and videoStage is set, as its string form, only when it is positive.
        if (df.hasPlayListId()) {
            centerVideoInfo.playlistId = df.playerIntentData.playListId;
        } else {
            centerVideoInfo.usePlaylist = false;
            if (df.playerIntentData.videoStage > 0) {
                centerVideoInfo.videoStage = String.valueOf(df.playerIntentData.videoStage);
            }
        }

        Player mPlayer = df.player;
        if (mPlayer != null && mPlayer.getMediaInfo() != null) {
            String drmKeyFrom3PlayItem = mPlayer.getMediaInfo().getDrmKey();
            // The DRM key is copied from the player's current media only when
            // DetailUtil.isDefaultValue reports that it is not a default value.
            if (!DetailUtil.isDefaultValue(drmKeyFrom3PlayItem)) {
                centerVideoInfo.drmKey = drmKeyFrom3PlayItem;
            }
        }

        df.playVideo(centerVideoInfo);
    }

}
