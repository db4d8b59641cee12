/*
 * Matches a position against scene ad windows on the video timeline, requests the ad for a matched
 * window and stores the returned bid with its display range. bindView links the SceneAdListener
 * and loads the lead time. tryTriggerScene then checks a position against
 * host.midAdHandler.sceneAds and, on a new match, sets currentIndex and calls onShowRequest.
 * requestScene sends the request for currentIndex and, on success, either hands the result to
 * plugin 917 for type 104 windows or keeps the first bid and computes dotStart and dotEnd.
 * clearState and reset move or wipe the indexes, which controls whether a window can fire again.
 */
package ad.corner.scene;

import android.os.SystemClock;

import ad.paster.PlayerAdContext;
import fenmenix.ui.FenmeNixController.FenmeNixPayload;

import app.ad.log.AdLog;
import app.ad.model2.AdRequestParams;
import app.ad.request.ResultCallback;
import ad.weex.util.AdHelper;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.ads.AdSdkManager;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.point.FenmeNixLocInfo;
import com.alimm.xadsdk.request.builder.SceneAdRequestInfo;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.xadsdk.config.model.SceneConfigInfo;

import fenmenix.detail.BaseAdHolder;
import fenmenix.detail.FenmeNixController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneAdPresenter extends BaseAdHolder implements SceneAdMarker {
    private static final String TAG = "SceneAdDao";

    /**
     * Set only by bindView and used without null checks, so bindView must run before
     * tryTriggerScene or a request result.
     */
    public SceneAdListener sceneView;

    // 上一个播放的情景广告位索引，无则为-1
    public int previousIndex;
    // 当前正在播放的情景广告位索引值，在节点个数范围内
    public int currentIndex;

    /**
     * Display range from computeDotRange; -1 after clearState.
     */
    public int dotStart;
    public int dotEnd;

    /**
     * Sent as the closed flag of each request; reset clears it.
     */
    public boolean hasRequested;

    /**
     * Lead before a window's first time point, in the time list's units; bindView replaces the
     * default 5 with the configured value.
     */
    public int advanceRequestTime = 5;

    public SceneAdPresenter(PlayerAdContext context) {
        super(context);
    }

    @Override
    public void clearState() {
        super.clearState();
        // Keeps the index just cleared as previousIndex so tryTriggerScene does not fire it again
        // while the position is still inside its window.
        if (-1 != currentIndex) {
            previousIndex = currentIndex;
        }
        currentIndex = -1;
        dotStart = dotEnd = -1;
    }

    @Override
    public void reset() {
        // clearState may copy currentIndex into previousIndex; the later assignment discards that,
        // so after reset any window can trigger.
        clearState();
        hasRequested = false;
        sceneView = null;
        previousIndex = -1;
    }

    /**
     * dotStart is the later of dot and the first time point, and dotEnd adds the display duration.
     * Example: time point 100, dot 95 and duration 15 give 100 to 115; another scene starting at
     * 110 and lasting 30 makes dotEnd 145. The time list must not be empty.
     */
    public final void computeDotRange(FenmeNixLocInfo locInfo, BidInfo bidInfo, int dot) {
        ArrayList<Integer> atPointList = locInfo.getTimeList();
        if (dot >= atPointList.get(0)) {
            dotStart = dot;
        } else {
            dotStart = atPointList.get(0);
        }
        dotEnd = dotStart + app.ad.util2.AdHelper.getDisplayDuration2(bidInfo);

        //节点内若有其他广告位的情景视频广告时，计算dotEnd的时间
        if (host.bidInfoList != null) {
            // Only the first overlapping scene extends dotEnd; a start exactly at dotStart or
            // dotEnd does not count.
            for (BidInfo info : host.bidInfoList) {
                if (info != null && info.getSceneInfo() != null) {
                    int sceneStartTime = info.getSceneInfo().getStartTime();
                    if (dotStart < sceneStartTime && dotEnd > sceneStartTime) {
                        dotEnd += info.getDuration();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true only when it starts a new window. Example with lead 5 and time points 100 and
     * 130: positions 95 through 130 match, while 94 and 131 do not.
     */
    public boolean tryTriggerScene(int position) {
        int sceneIndex = -1;
        try {
            if (host.midAdHandler != null) {
                List<FenmeNixLocInfo> scenes = host.midAdHandler.sceneAds;
                if (scenes != null) {
                    for (int i = 0; i < scenes.size(); ++i) {
                        FenmeNixLocInfo locInfo = scenes.get(i);
                        ArrayList<Integer> timeList = locInfo.getTimeList();
                        // Windows with fewer than two time points are skipped, and the first match
                        // in list order wins.
                        if (timeList != null && timeList.size() >= 2) {
                            if (position >= timeList.get(0) - advanceRequestTime && position <= timeList.get(1)) {
                                sceneIndex = i;
                                break;
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            // A failure while scanning leaves sceneIndex at -1, which is handled as no window.
            e.printStackTrace();
        }
        if (-1 != sceneIndex && sceneIndex != currentIndex) {
            // 开始请求情景广告
            if (checkMultiScreen()) {
                // A window just cleared by clearState has previousIndex equal to it and
                // currentIndex -1, so it stays blocked until the position leaves every window;
                // moving straight from another active window is allowed.
                if (sceneIndex != previousIndex || -1 != currentIndex) {
                    currentIndex = sceneIndex;
                    previousIndex = -1;
                    sceneView.onShowRequest();
                    return true;
                }
            } else {
                // A blocked request only reports error 6600 with the player position; currentIndex
                // is left unchanged, so the next call checks again.
                AdHelper.reportErrorWithTime(23, host.playerVideoInfo,
                        "6600", host.playerControl.getCurrentPosition());
            }
        } else {
            // Staying in the current window or leaving all windows clears previousIndex; only
            // leaving all windows clears currentIndex.
            if (-1 == sceneIndex) {
                currentIndex = -1;
            }
            previousIndex = -1;
        }
        return false;
    }

    /**
     * Read once from Orange config and shared by all presenters; it stays null until the first
     * checkMultiScreen call.
     */
    public static Boolean notMultiScreenRequest;

    /**
     * 是否进行同屏拦截。
     *
     * @return true：继续发同屏请求，false：拦截同屏请求
     */
    public boolean checkMultiScreen() {
        try {
            // 进行同屏拦截
            if (notMultiScreenRequest == null) {
                String result = OrangeConfigImpl.a.a("yk_ad_not_multiscreen_request_config", "not_request", "true");
                notMultiScreenRequest = "true".equals(result);
            }
            // Requests are blocked only when the flag is set and the player is full screen; a null
            // playerControl lets them through.
            if (notMultiScreenRequest && host.playerControl != null && host.playerControl.isFullScreen()) {
                return false;
            }
        } catch (Throwable t) {
            // Any failure, including reading the config, lets the request go ahead.
            AdLog.logInfo(TAG, "获取同屏接口失败");
            t.printStackTrace();
        }
        return true;
    }

    /**
     * Example: "a", "b", "c" gives "a|b|c"; a single item comes back without a separator, and null
     * or empty gives "".
     */
    public final String joinWithPipe(ArrayList<String> stringList) {
        StringBuilder sb = new StringBuilder();
        if (stringList == null || stringList.isEmpty()) {
            return sb.toString();
        }
        sb.append(stringList.get(0));
        for (int i = 1; i < stringList.size(); ++i) {
            sb.append("|");
            sb.append(stringList.get(i));
        }
        return sb.toString();
    }

    /**
     * currentIndex must point into sceneAds; an invalid index or missing player info throws inside
     * the try, and the method ends without sending a request.
     */
    public void requestScene(final int position, final int currentPosition) {
        try {
            if (host.midAdHandler == null) {
                return;
            }
            final long requestTime = SystemClock.elapsedRealtime();
            final FenmeNixLocInfo locInfo = host.midAdHandler.sceneAds.get(currentIndex);
            SceneAdRequestInfo reqInfo = new SceneAdRequestInfo();
            reqInfo.setVid(host.playerVideoInfo.format)
                    .setSessionId(host.playerVideoInfo.tag)
                    .setVideoType(host.playerVideoInfo.loaded ? 1 : 0)
                    .setFullScreen(host.playerControl.isAdShowing())
                    .setVert(false).setNeedAddCookie(true);
            reqInfo.setPlayTime(currentPosition)
                    .setClosed(hasRequested)
                    .setReqPosition(position);
            reqInfo.setIndex(0);
            // The request position is the first time point moved back by the window's excursion.
            reqInfo.setPosition(locInfo.getTimeList().get(0) - locInfo.getExcursion())
                    .setTag(joinWithPipe(locInfo.getSceneList()))
                    .setCategory(joinWithPipe(locInfo.getProductLabelList()))
                    .setResourceType(locInfo.getResourceType());
            // These params only feed the request reports in both callbacks.
            final Map<String, String> params = new HashMap<>(16);
            AdRequestParams info = host.playerVideoInfo;
            if (info != null) {
                params.put("vid", info.format);
                params.put("session_id", info.tag);
            }
            params.put("position", String.valueOf(position));
            params.put("dot_start", String.valueOf(locInfo.getTimeList().get(0)));
            params.put("dot_end", String.valueOf(locInfo.getTimeList().get(1)));
            params.put("resourceType", String.valueOf(locInfo.getResourceType()));
            AdSdkManager.SingletonHolder.INSTANCE.request(23, reqInfo, new ResultCallback() {
                @Override
                public void onResult(Object src, Object result, String file) {
                    long elapsedTime = SystemClock.elapsedRealtime() - requestTime;
                    AdInfo adInfo = (AdInfo) src;
                    AdHelper.reportAdRequest(23, adInfo, elapsedTime, params);
                    if (app.ad.util2.AdHelper.hasBidInfoList(adInfo)) {
                        try {
                            // currentIndex is checked again because clearState or reset can set it
                            // to -1 after the request is sent; results for an out-of-range index
                            // are not stored.
                            if (host.midAdHandler != null && host.midAdHandler.sceneAds != null
                                    && currentIndex >= 0 && currentIndex < host.midAdHandler.sceneAds.size()) {
                                // pos is the requested position, not the play time, so
                                // computeDotRange starts from it.
                                int pos = position;
                                FenmeNixLocInfo locInfo1;
                                locInfo1 = host.midAdHandler.sceneAds.get(currentIndex);
                                if (locInfo1 != null) {
                                    // Type 104 results go to plugin 917 and are not stored here;
                                    // if that plugin is absent, the result is not used.
                                    if (locInfo1.getType() == 104) {
                                        FenmeNixController controller = host.plugins.get(917);
                                        if (controller != null) {
                                            FenmeNixPayload data = new FenmeNixPayload();
                                            data.adInfo = adInfo;
                                            data.locInfo = locInfo1;
                                            controller.onData(data);
                                        }
                                    } else {
                                        sceneView.setVisible(false);
                                        SceneAdPresenter.this.adInfo = adInfo;
                                        bidInfo = adInfo.getBidInfoList().get(0);
                                        bidInfo.setType(SceneAdPresenter.this.adInfo.getType());
                                        computeDotRange(locInfo1, bidInfo, pos);
                                        bidInfo.putExtend("resourceType", String.valueOf(locInfo1.getResourceType()));
                                        bidInfo.putExtend("rst", bidInfo.getCreativeType());
                                        bidInfo.putExtend("position", String.valueOf(pos));
                                        bidInfo.putExtend("dot_start", String.valueOf(dotStart));
                                        bidInfo.putExtend("dot_end", String.valueOf(dotEnd));
                                        // "al" holds the display duration alone, while dot_end may
                                        // also include an overlapping scene's duration.
                                        bidInfo.putExtend("al", String.valueOf(app.ad.util2.AdHelper.getDisplayDuration2(bidInfo)));
                                        AdHelper.reportNodeEvents("xad_node", SceneAdPresenter.this.adInfo, host.playerVideoInfo, SceneAdPresenter.this.adInfo.getType(), null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    long elapsedTime = SystemClock.elapsedRealtime() - requestTime;
                    // A failure is only reported, and currentIndex keeps the window, so
                    // tryTriggerScene will not fire it again while it stays current.
                    AdHelper.reportRequest(locInfo.getResourceType(), code, elapsedTime, params);
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * holder must implement SceneAdListener or the cast throws; both indexes start at -1, so the
     * next tryTriggerScene call can fire any window.
     */
    public void bindView(FenmeNixController holder) {
        sceneView = (SceneAdListener) holder;
        ConfigStore config = AdOrangeConfigHolder.instance.getAdOrangeConfig().getSceneConfig();
        if (null != config) {
            config.load(SceneConfigInfo.class);
            advanceRequestTime = ((SceneConfigInfo) config.config).getAdvanceRequestTime();
        }
        currentIndex = -1;
        previousIndex = -1;
    }
}
