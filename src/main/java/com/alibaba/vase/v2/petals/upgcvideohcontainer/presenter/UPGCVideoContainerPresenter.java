package com.alibaba.vase.v2.petals.upgcvideohcontainer.presenter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import passport.util.PassportHelper;
import app.feed.util.FeedPlayRunnable;
import app.feed.util.PlaybackPosition;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.ParamUtils;
import app.main.service.api.task.TaskScheduler;
import playback.loader.ExposureTracker;
import app.core.debug.DebugFlags;
import app.rank.util.LogDelegate;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.upgcvideohcontainer.contract.UPGCVideoContainerContract$Model;
import com.alibaba.vase.v2.petals.upgcvideohcontainer.contract.UPGCVideoContainerContract$Presenter;
import com.alibaba.vase.v2.petals.upgcvideohcontainer.contract.UPGCVideoContainerContract$View;
import com.alibaba.vase.v2.petals.upgcvideohcontainer.platform.UPGCVideoContainerPlatformPresenter;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.PlayerDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Outer card presenter. It delegates native rendering to a platform presenter and rewrites the
 * short-video jump URL before navigation.
 */
public class UPGCVideoContainerPresenter extends AbsPresenter<UPGCVideoContainerContract$Model, UPGCVideoContainerContract$View<UPGCVideoContainerContract$Presenter>, ComponentItem<FeedItemValue>> implements UPGCVideoContainerContract$Presenter<UPGCVideoContainerContract$Model, ComponentItem<FeedItemValue>> {
    public UPGCVideoContainerPlatformPresenter platformPresenter;

    public UPGCVideoContainerPresenter(String str, String str2, View view, IService iService, JSONObject jSONObject) {
        super(str, str2, view, iService, jSONObject);
    }

    public UPGCVideoContainerPresenter(String str, String str2, View view, IService iService, String str3) {
        super(str, str2, view, iService, str3);
    }

    public UPGCVideoContainerPresenter(String str, String str2, View view, IService iService, Map map) {
        super(str, str2, view, iService, map);
    }

    @Override
    public void init(ComponentItem<FeedItemValue> componentItem) {
        super.init(componentItem);
        // AlveNia-rendered cards get no platform presenter, so messages below reach only super.
        if (!this.mModel.isAlveNiaRender()) {
            if (this.platformPresenter == null) {
                ((UPGCVideoContainerContract$View) this.mView).refreshContent();
                this.platformPresenter = new UPGCVideoContainerPlatformPresenter("com.alibaba.vase.v2.petals.upgcvideohcontainer.platform.UPGCVideoContainerPlatformModel", "com.alibaba.vase.v2.petals.upgcvideohcontainer.platform.UPGCVideoContainerPlatformView", ((UPGCVideoContainerContract$View) this.mView).getContentView(), this.mService, this.mConfig);
            }
            this.platformPresenter.init(componentItem);
        }
    }

    @Override
    public boolean onMessage(String str, Map map) {
        String next;
        // Before the short video page opens, the feed item is cached and the jump URL gets the stream info.
        preBuild:
        if ("preBuildSmallVideoActionData".equals(str)) {
            boolean z = false;
            // A comment tap sets isComment, which later becomes openCommentPanel=1.
            if (map != null && map.get("isComment") != null && ((Boolean) map.get("isComment")).booleanValue()) {
                z = true;
            }
            // Remote switch. A missing value defaults to "1", so preloading is on unless the
            // config turns it off.
            if ("1".equals(OrangeConfigImpl.a.a("YKSDianLiuCDNURLPreload", "isUPGCVideoFeedsPreloadOpen", "1"))) {
                ComponentItem<FeedItemValue> data = this.mData;
                this.mView.getRenderView();
                if (data.getProperty() instanceof FeedItemValue) {
                    FeedItemValue feedItemValue = data.getProperty();
                    Action action = feedItemValue.action;
                    // Non-native actions still get preloaded and cached, but their URL is left
                    // alone because next stays null.
                    boolean z2 = action != null && "JUMP_TO_NATIVE".equals(action.type);
                    String str2 = null;
                    if (z2) {
                        if (!TextUtils.isEmpty(action.value)) {
                            next = action.value;
                        } else {
                            Extra extra = action.extra;
                            if (extra != null && !TextUtils.isEmpty(extra.value)) {
                                next = action.extra.value;
                            } else {
                                next = null;
                            }
                        }
                        if (TextUtils.isEmpty(next) || !next.startsWith("ykshortvideo://video_play")) {
                            break preBuild;
                        }
                    } else {
                        next = null;
                    }
                    PreviewDTO previewDTO = feedItemValue.preview;
                    boolean z3 = false;
                    // Preloading needs both a vid and a resolved stream.
                    if (previewDTO != null && !TextUtils.isEmpty(previewDTO.vid)) {
                        PlayerDTO playerDTO = feedItemValue.player;
                        if (!(playerDTO == null || playerDTO.upsStream == null)) {
                            z3 = true;
                        }
                    }
                    if (z3) {
                        String str3 = "";
                        // The fragment's identity hash ties the preload to this page. It is ""
                        // when there is no fragment.
                        String valueOf = data.getPageContext().getFragment() != null ? String.valueOf(System.identityHashCode(data.getPageContext().getFragment())) : str3;
                        TaskScheduler.post(new FeedPlayRunnable(feedItemValue, valueOf));
                        boolean z4 = false;
                        Objects.requireNonNull(LogDelegate.Instance.INSTANCE);
                        ExposureTracker exposureTracker = ExposureTracker.TrackerInstance.INSTANCE;
                        // The store holds exactly this one item. The target page finds it through
                        // key=DATA_STORE_FEED_V2, appended below.
                        exposureTracker.onPageStart("DATA_STORE_FEED_V2");
                        ArrayList arrayList = new ArrayList(1);
                        arrayList.add(feedItemValue);
                        exposureTracker.trackEvent("DATA_STORE_FEED_V2", arrayList);
                        if (!TextUtils.isEmpty(next)) {
                            Uri.Builder buildUpon = Uri.parse(next).buildUpon();
                            buildUpon.appendQueryParameter("key", "DATA_STORE_FEED_V2");
                            Map<String, String> map2 = feedItemValue.extend;
                            if (map2 != null && "1".equals(map2.get("isFakeCard"))) {
                                z4 = true;
                            }
                            // Fake cards, and URLs that already carry videoinfo, keep their URL
                            // without it.
                            if (!z4 && !next.contains("videoinfo")) {
                                if (feedItemValue.preview != null) {
                                    PlayerDTO playerDTO2 = feedItemValue.player;
                                    if (!(playerDTO2 == null || playerDTO2.upsStream == null)) {
                                        // JSON is built by hand with values inserted as is. For
                                        // example, vid "a", cdnUrl "u", width 720 and height 1280
                                        // give
                                        // {"vid":"a","url":"u","width":"720","height":"1280","coverURL":…,"totalTime":…}.
                                        StringBuilder sb = MiscUtils.newStringBuilder("{");
                                        StringBuilder sb2 = MiscUtils.newStringBuilder("\"vid\":\"");
                                        sb2.append(feedItemValue.preview.vid);
                                        sb2.append("\",");
                                        sb.append(sb2.toString());
                                        // cdnUrl wins and m3u8Url is the fallback. url is omitted
                                        // when both are empty.
                                        if (TextUtils.isEmpty(feedItemValue.player.upsStream.cdnUrl)) {
                                            if (!TextUtils.isEmpty(feedItemValue.player.upsStream.m3u8Url)) {
                                                StringBuilder sb3 = MiscUtils.newStringBuilder("\"url\":\"");
                                                String str4 = feedItemValue.player.upsStream.m3u8Url;
                                                sb3.append(str4);
                                                sb3.append("\",");
                                                sb.append(sb3.toString());
                                            }
                                        } else {
                                            sb.append(MiscUtils.newStringBuilder("\"url\":\"").append(feedItemValue.player.upsStream.cdnUrl).append("\",").toString());
                                        }
                                        Poster poster = feedItemValue.poster;
                                        if (poster != null) {
                                            str2 = poster.headFrame;
                                        }
                                        sb.append(MiscUtils.newStringBuilder("\"width\":\"").append(feedItemValue.player.upsStream.width).append("\",").toString());
                                        sb.append("\"height\":\"" + feedItemValue.player.upsStream.height + "\",");
                                        str3 = sb.append(MiscUtils.appendAndStart(new StringBuilder().append("\"coverURL\":\""), str2, "\",", sb, "\"totalTime\":\"").append(feedItemValue.player.upsStream.milliSeconds).append("\"").toString()).append("}").toString();
                                    }
                                }
                                // str3 stays "" unless the JSON was built, so no empty videoinfo
                                // is appended.
                                if (!TextUtils.isEmpty(str3)) {
                                    buildUpon.appendQueryParameter("videoinfo", str3);
                                }
                            }
                            Uri build = buildUpon.build();
                            try {
                                HashMap<String, String> obtainParams = ParamUtils.obtainMap();
                                int playbackPosition = PlaybackPosition.getPlaybackPosition(feedItemValue);
                                // A zero or negative position is sent as point=-1.
                                if (playbackPosition <= 0) {
                                    playbackPosition = -1;
                                }
                                obtainParams.put("point", String.valueOf(playbackPosition));
                                obtainParams.put("openCommentPanel", z ? "1" : "0");
                                next = PassportHelper.appendQueryParams(build.toString(), obtainParams);
                                // The params map comes from a pool and is cleared before being
                                // returned to it.
                                obtainParams.clear();
                                ParamUtils.mapPool.release(obtainParams);
                            } catch (Exception e2) {
                                // Outside debug builds a failure is swallowed. next then keeps the
                                // original URL, which is written back unchanged.
                                if (DebugFlags.enabled) {
                                    throw e2;
                                }
                            }
                            // The rewritten URL replaces action.value. extra.value is updated only
                            // if it was already set, so both lead to the same URL.
                            action.value = next;
                            Extra extra2 = action.extra;
                            if (extra2 != null && !TextUtils.isEmpty(extra2.value)) {
                                action.extra.value = next;
                            }
                        }
                    }
                }
            }
        }
        // Every message, including preBuildSmallVideoActionData, still reaches the platform
        // presenter and super.
        UPGCVideoContainerPlatformPresenter uPGCVideoContainerPlatformPresenter = this.platformPresenter;
        if (uPGCVideoContainerPlatformPresenter != null) {
            uPGCVideoContainerPlatformPresenter.onMessage(str, map);
        }
        return super.onMessage(str, map);
    }
}
