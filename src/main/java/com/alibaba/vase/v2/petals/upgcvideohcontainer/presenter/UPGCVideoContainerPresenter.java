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

public class UPGCVideoContainerPresenter extends AbsPresenter<UPGCVideoContainerContract$Model, UPGCVideoContainerContract$View<UPGCVideoContainerContract$Presenter>, ComponentItem<FeedItemValue>> implements UPGCVideoContainerContract$Presenter<UPGCVideoContainerContract$Model, ComponentItem<FeedItemValue>> {
    public UPGCVideoContainerPlatformPresenter platformPresenter;

    public UPGCVideoContainerPresenter(String modelClassName, String viewClassName, View view, IService iService, JSONObject config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public UPGCVideoContainerPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public UPGCVideoContainerPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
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
    public boolean onMessage(String type, Map map) {
        String next;
        // Before the short video page opens, the feed item is cached and the jump URL gets the stream info.
        preBuild:
        if ("preBuildSmallVideoActionData".equals(type)) {
            boolean openComment = false;
            // A non-null "isComment" value must be a Boolean, or the cast throws
            // ClassCastException.
            if (map != null && map.get("isComment") != null && ((Boolean) map.get("isComment")).booleanValue()) {
                openComment = true;
            }
            // The remote switch defaults to "1", so preloading stays on when the key is missing.
            if ("1".equals(OrangeConfigImpl.a.a("YKSDianLiuCDNURLPreload", "isUPGCVideoFeedsPreloadOpen", "1"))) {
                ComponentItem<FeedItemValue> data = this.mData;
                this.mView.getRenderView();
                // A null or differently typed property skips the whole preload block.
                if (data.getProperty() instanceof FeedItemValue) {
                    FeedItemValue feedItemValue = data.getProperty();
                    Action action = feedItemValue.action;
                    boolean isNativeJump = action != null && "JUMP_TO_NATIVE".equals(action.type);
                    String coverUrl = null;
                    if (isNativeJump) {
                        // The jump URL is taken from action.value first and falls back to
                        // action.extra.value.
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
                            // Breaking out of the labeled block skips only the preload work; the
                            // message is still forwarded below.
                            break preBuild;
                        }
                    } else {
                        // Non-native jumps still preload and track the item, but with next null
                        // the URL is left unchanged.
                        next = null;
                    }
                    PreviewDTO previewDTO = feedItemValue.preview;
                    boolean canPreload = false;
                    // Preloading needs both a non-empty preview vid and a player UPS stream.
                    if (previewDTO != null && !TextUtils.isEmpty(previewDTO.vid)) {
                        PlayerDTO playerDTO = feedItemValue.player;
                        if (!(playerDTO == null || playerDTO.upsStream == null)) {
                            canPreload = true;
                        }
                    }
                    if (canPreload) {
                        String videoInfo = "";
                        // The key is the identity hash of the page's fragment, or "" when there is
                        // no fragment.
                        String fragmentHash = data.getPageContext().getFragment() != null ? String.valueOf(System.identityHashCode(data.getPageContext().getFragment())) : videoInfo;
                        TaskScheduler.post(new FeedPlayRunnable(feedItemValue, fragmentHash));
                        boolean isFakeCard = false;
                        Objects.requireNonNull(LogDelegate.Instance.INSTANCE);
                        ExposureTracker exposureTracker = ExposureTracker.TrackerInstance.INSTANCE;
                        exposureTracker.onPageStart("DATA_STORE_FEED_V2");
                        ArrayList arrayList = new ArrayList(1);
                        arrayList.add(feedItemValue);
                        exposureTracker.trackEvent("DATA_STORE_FEED_V2", arrayList);
                        // The rewrite appends key=DATA_STORE_FEED_V2, the same key the item was
                        // tracked under above.
                        if (!TextUtils.isEmpty(next)) {
                            Uri.Builder buildUpon = Uri.parse(next).buildUpon();
                            buildUpon.appendQueryParameter("key", "DATA_STORE_FEED_V2");
                            Map<String, String> extend = feedItemValue.extend;
                            if (extend != null && "1".equals(extend.get("isFakeCard"))) {
                                isFakeCard = true;
                            }
                            // No videoinfo is added for fake cards (extend "isFakeCard" equal to
                            // "1") or when the URL already contains "videoinfo".
                            if (!isFakeCard && !next.contains("videoinfo")) {
                                if (feedItemValue.preview != null) {
                                    PlayerDTO streamPlayer = feedItemValue.player;
                                    if (!(streamPlayer == null || streamPlayer.upsStream == null)) {
                                        // The JSON is built by string concatenation; for example,
                                        // vid V1, an empty cdnUrl, m3u8Url M, width 720 and height
                                        // 1280 give
                                        // {"vid":"V1","url":"M","width":"720","height":"1280",
                                        // followed by the coverURL and totalTime fields.
                                        StringBuilder sb = MiscUtils.newStringBuilder("{");
                                        StringBuilder vidPart = MiscUtils.newStringBuilder("\"vid\":\"");
                                        vidPart.append(feedItemValue.preview.vid);
                                        vidPart.append("\",");
                                        sb.append(vidPart.toString());
                                        // cdnUrl wins over m3u8Url; if both are empty, the JSON
                                        // has no "url" key.
                                        if (TextUtils.isEmpty(feedItemValue.player.upsStream.cdnUrl)) {
                                            if (!TextUtils.isEmpty(feedItemValue.player.upsStream.m3u8Url)) {
                                                StringBuilder urlPart = MiscUtils.newStringBuilder("\"url\":\"");
                                                String m3u8Url = feedItemValue.player.upsStream.m3u8Url;
                                                urlPart.append(m3u8Url);
                                                urlPart.append("\",");
                                                sb.append(urlPart.toString());
                                            }
                                        } else {
                                            sb.append(MiscUtils.newStringBuilder("\"url\":\"").append(feedItemValue.player.upsStream.cdnUrl).append("\",").toString());
                                        }
                                        Poster poster = feedItemValue.poster;
                                        if (poster != null) {
                                            // coverURL comes from the poster's headFrame and stays
                                            // null when there is no poster.
                                            coverUrl = poster.headFrame;
                                        }
                                        sb.append(MiscUtils.newStringBuilder("\"width\":\"").append(feedItemValue.player.upsStream.width).append("\",").toString());
                                        sb.append("\"height\":\"" + feedItemValue.player.upsStream.height + "\",");
                                        // totalTime is the last field, so it has no trailing comma
                                        // before the closing brace.
                                        videoInfo = sb.append(MiscUtils.appendAndStart(new StringBuilder().append("\"coverURL\":\""), coverUrl, "\",", sb, "\"totalTime\":\"").append(feedItemValue.player.upsStream.milliSeconds).append("\"").toString()).append("}").toString();
                                    }
                                }
                                // videoInfo stays "" unless the JSON was built, so no empty videoinfo
                                // is appended.
                                if (!TextUtils.isEmpty(videoInfo)) {
                                    buildUpon.appendQueryParameter("videoinfo", videoInfo);
                                }
                            }
                            Uri build = buildUpon.build();
                            try {
                                HashMap<String, String> obtainParams = ParamUtils.obtainMap();
                                int playbackPosition = PlaybackPosition.getPlaybackPosition(feedItemValue);
                                // A position of zero or less is sent as -1, so 0 becomes point=-1
                                // while 12000 stays point=12000.
                                if (playbackPosition <= 0) {
                                    playbackPosition = -1;
                                }
                                obtainParams.put("point", String.valueOf(playbackPosition));
                                obtainParams.put("openCommentPanel", openComment ? "1" : "0");
                                // point and openCommentPanel are appended to the rebuilt URL, and
                                // the result replaces next.
                                next = PassportHelper.appendQueryParams(build.toString(), obtainParams);
                                // The map is cleared before it goes back to the pool so the next
                                // borrower starts with it empty.
                                obtainParams.clear();
                                ParamUtils.mapPool.release(obtainParams);
                            } catch (Exception e) {
                                // Debug builds rethrow. Otherwise next still holds the original
                                // jump URL, so the write below restores it without key or
                                // videoinfo.
                                if (DebugFlags.enabled) {
                                    throw e;
                                }
                            }
                            // action.value is always overwritten, even when the URL came from
                            // extra; extra.value is replaced only when it was non-empty.
                            action.value = next;
                            Extra actionExtra = action.extra;
                            if (actionExtra != null && !TextUtils.isEmpty(actionExtra.value)) {
                                action.extra.value = next;
                            }
                        }
                    }
                }
            }
        }
        UPGCVideoContainerPlatformPresenter uPGCVideoContainerPlatformPresenter = this.platformPresenter;
        // The platform presenter is null for AlveNia-rendered cards and before the first init, so
        // then only super handles the message.
        if (uPGCVideoContainerPlatformPresenter != null) {
            uPGCVideoContainerPlatformPresenter.onMessage(type, map);
        }
        return super.onMessage(type, map);
    }
}
