/*
 * Static helpers that read feed cards and drive the feed player. Reading starts at a
 * ComponentItem's property, or at a module and a position. It goes through getItemFeedValue to a
 * FeedItemValue and then to one guarded field, so a missing link usually yields null, "" or false
 * instead of an exception. Player-side helpers post kubus events on a PlayerContext's event bus or
 * go through the PlayerHolder singleton's player and controller. Network helpers serialise their
 * arguments to JSON and send them through the Mtop client with a callback. Shared static state is
 * the application field, the long-press preview flag and a per-page-key ad page counter.
 */
package app.main.feed.common.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.HlsV2DTO;
import com.youku.arch.v2.pom.feed.property.SegUrlDTO;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import com.youku.arch.v2.pom.feed.property.StreamDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.feed.property.UpsDomainDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.kubus.Event;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

import app.tools.log.DebugLog;
import app.logging.core.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.rank.util.EmptyHolder;
import ad.adapter.AdItem2;
import ad.adapter.AdvItemAdapter;
import ad.adapter.BidAdItem;
import app.shortvideo.util.ShortVideoUtils;
import pay.util.PayUtils;
import app.core.mtop.MtopProvider;
import app.feed.interaction.FeedConfigs;
import app.main.onefeed.request.BundleCallback;
import app.main.onefeed.request.FeedbackResultListener;
import app.main.onefeed.request.PraiseCallback;
import app.main.onefeed.request.PraiseRequest;
import app.main.onefeed.request.UserLogCallback;
import app.feed.player.util.FeedPlayerUtils;
import preload2.PlayInfo2;
import app.core.debug.api.config.DebugConfig;
import app.config.ConfigCenter;
import app.elralor.common.json.ext.JsonExtKt;
import app.common.helpers.MiscUtils;
import t.d.b.e_2;

public class FeedUtils extends EmptyHolder {

    /**
     * The stream sits under the item's player object. A missing value or player gives null, so
     * getMilliSeconds, isHorizontal, hasPlayableSource and the other callers check the result
     * before reading it.
     */
    public static UpsStreamDTO getUpsStream(FeedItemValue feedItemValue) {
        if (feedItemValue != null && feedItemValue.player != null) {
            return feedItemValue.player.upsStream;
        }
        return null;
    }

    public static UpsStreamDTO getItemUpsStream(ComponentItem componentItem) {
        return getUpsStream(getItemFeedValue(componentItem));
    }

    /**
     * Gives "" rather than null whenever the value, its action, the extra or the extra's value is
     * missing or empty. Callers such as getFallbackDesc can therefore use the result without a
     * null test.
     */
    public static String getExtraValue(FeedItemValue feedItemValue) {
        if (feedItemValue != null && feedItemValue.action != null && feedItemValue.action.getExtra() != null) {
            if (!TextUtils.isEmpty(feedItemValue.action.getExtra().value)) {
                return feedItemValue.action.getExtra().value;
            }
        }

        return "";
    }

    /**
     * Gives null rather than an empty report. getFeedId and sendFakeClick test for that before
     * they read feedId or pageName.
     */
    public static ReportExtend getReportExtend(FeedItemValue feedItemValue) {
        if (feedItemValue != null && feedItemValue.action != null && feedItemValue.action.getReportExtend() != null) {
            return feedItemValue.action.getReportExtend();
        }

        return null;
    }

    public static ReportExtend getActionReportExtend(Action action) {
        if (action != null) {
            return action.getReportExtend();
        }
        return null;
    }

    public static ReportExtend getItemReportExtend(ComponentItem componentItem) {
        return getReportExtend(getItemFeedValue(componentItem));
    }

    public static FeedItemValue getFeedValue(ComponentItem componentItem) {
        // The instanceof test also rejects a null property, so an item that carries some other
        // property type gives null instead of a ClassCastException.
        if (componentItem != null && componentItem.getProperty() instanceof FeedItemValue) {
            return (FeedItemValue) componentItem.getProperty();
        }
        return null;
    }

    public static FeedItemValue getItemFeedValue(ComponentItem componentItem) {
        // Same test as getFeedValue: only a FeedItemValue property is returned, and anything else,
        // including null, gives null.
        if (componentItem != null && componentItem.getProperty() instanceof FeedItemValue) {
            return (FeedItemValue) componentItem.getProperty();
        }
        return null;
    }

    public static FeedItemValue getFeedItemAt(ModuleComponent moduleComponent, int position) {
        // Only the upper bound is checked, so position must be non-negative. A negative position
        // passes the size test and reaches List.get. Each element is cast to ComponentItem before
        // its property is read.
        if (moduleComponent != null && moduleComponent.getItems() != null && moduleComponent.getItems().size() > position) {
            return getItemFeedValue((ComponentItem) moduleComponent.getItems().get(position));
        }
        return null;
    }

    /** The feed id of the item at position: its report's feedId, else its vid. */
    public static String getFeedId(ModuleComponent moduleComponent, int position) {
        // Traced: a report feedId "abc" gives "abc". An empty feedId with preview vid "v1" gives
        // "v1". Neither gives null, as does a position past the end of the list.
        FeedItemValue value = getFeedItemAt(moduleComponent, position);
        ReportExtend report = getReportExtend(value);
        return report != null && !TextUtils.isEmpty(report.feedId) ? report.feedId : getVid(value);
    }

    public static ComponentItem getItemAt(ModuleComponent moduleComponent, int position) {
        // The same bound rule as getFeedItemAt holds: position must be at least 0 and below the
        // item count, otherwise null or an exception from List.get.
        if (moduleComponent != null && moduleComponent.getItems() != null && moduleComponent.getItems().size() > position) {
            return (ComponentItem) moduleComponent.getItems().get(position);
        }
        return null;
    }

    public static String getItemTitle(ComponentItem item) {
        return getTitle(getItemFeedValue(item));
    }

    public static String getTitle(FeedItemValue feedItemValue) {
        // Only a null value gives "". An existing value with no title returns its title field as
        // it is, which may be null.
        return feedItemValue == null ? "" : feedItemValue.title;
    }

    public static String getPageName(FeedItemValue feedItemValue) {
        // Every missing link, including a null pageName, gives "".
        if (feedItemValue != null && feedItemValue.action != null && feedItemValue.action.getReportExtend() != null
                && feedItemValue.action.getReportExtend().pageName != null) {
            return feedItemValue.action.getReportExtend().pageName;
        }

        return "";
    }

    public static String getActionPageName(Action action) {
        // Unlike getPageName, this returns null when the report exists but its pageName is null.
        // The "" fallback covers only a missing action or report.
        return action != null && action.getReportExtend() != null ? action.getReportExtend().pageName : "";
    }

    public static String getItemPageName(ComponentItem item) {
        return getPageName(getFeedValue(item));
    }

    public static Action getAction(FeedItemValue feedItemValue) {
        return feedItemValue == null ? null : feedItemValue.action;
    }

    public static void postVideoCutModeSafe(PlayerContext playerContext, int type) {
        // Skips a null context before delegating. postVideoCutMode also ignores a context whose
        // event bus is null.
        if (playerContext == null) {
            return;
        }
        postVideoCutMode(playerContext, type);
    }

    public static void postVideoCutMode(PlayerContext playerContext, int resizerType) {
        if (DebugConfig.isDebug()) {
            String message = "postPlayVideoCutMode playerContext:" + playerContext + "resizerType:" + resizerType;
            boolean enabled = DebugLog.enabled;
        }

        // The resizer type travels as a one-entry map {"value": type}. Because it is posted
        // sticky, the bus keeps it as the latest cut-mode event for subscribers that attach later.
        if (playerContext != null && playerContext.getEventBus() != null) {
            Event toast = new Event("kubus://player/notification/notify_change_video_cut_mode");
            Map<String, Integer> map = new HashMap<>(1);
            map.put("value", resizerType);
            toast.data = map;
            playerContext.getEventBus().postSticky(toast);
        }
    }

    public static void postCutModeByRatio(final PlayerContext playerContext, final float width, final float height, final ViewGroup releasePlayerLayout) {
        // A null layout returns before anything is posted, not even mode 0, so the player keeps
        // whatever cut mode it had.
        if (releasePlayerLayout == null) {
            return;
        }
        int resizerType = 0;
        // A zero video width or height (see updatePlayerLayout's missing-stream branch) posts mode
        // 0 without looking at the layout.
        if (width == 0 || height == 0) {
            postVideoCutMode(playerContext, 0);
        } else {
            float layoutWidth = releasePlayerLayout.getWidth();
            float layoutHeight = releasePlayerLayout.getHeight();
            // Compares the video's aspect with the layout's by cross-multiplying instead of
            // dividing. Traced: a 1920x1080 video in a 1080x1920 layout gives w1 = 1920*1920 =
            // 3686400 and w2 = 1080*1080 = 1166400, so w1 > w2 and the type is 3. A 1080x1920
            // video in the same layout gives equal products and type 2.
            float w1 = width * layoutHeight;
            float w2 = layoutWidth * height;
            // A layout that has not been measured yet reports zero size. In that case the video's
            // own height/width ratio decides against a fixed threshold.
            if (layoutHeight > 0 && layoutWidth > 0) {
                if (w1 > w2) {
                    resizerType = 3;
                } else {
                    resizerType = 2;
                }
            } else {
                // Traced: 1080/1920 = 0.5625 is below 0.88 and gives 3. A square video gives 1.0
                // and a 1080x1200 video gives 1.11, both type 2.
                if (height / width >= 0.88) {
                    resizerType = 2;
                } else {
                    resizerType = 3;
                }
            }

            postVideoCutMode(playerContext, resizerType);
        }
    }

    public static void updatePlayerLayout(PlayerContext playerContext, ComponentItem item, ViewGroup releasePlayerLayout, int playResult, boolean justPlayed, int cutMode) {
        // The first test that holds picks the cut mode. Only these play results size the video
        // from the stream's own width and height. Every path posts exactly one cut-mode event when
        // playerContext is non-null, and the ratio path also needs a non-null layout.
        if (FeedPlayerUtils.isModeThree(playResult) || FeedPlayerUtils.isStateNineteen(playResult)) {
            if (playerContext != null) {
                FeedItemValue feedValue = FeedUtils.getItemFeedValue(item);
                if (feedValue != null && feedValue.player != null && feedValue.player.upsStream != null) {
                    UpsStreamDTO upsStream = feedValue.player.upsStream;
                    postCutModeByRatio(playerContext, upsStream.width, upsStream.height, releasePlayerLayout);
                } else {
                    postCutModeByRatio(playerContext, 0f, 0f, releasePlayerLayout);
                }
            }
        } else if (playResult == 17 || playResult == 2) {
            postVideoCutModeSafe(playerContext, 4);
        } else if (justPlayed || !FeedConfigs.isQualityBorderUpDown(item)) {
            postVideoCutModeSafe(playerContext, 0);
        } else {
            postVideoCutModeSafe(playerContext, 2);
        }

        // This runs after, and independently of, the cut-mode branch above, so the gravity event
        // follows the cut-mode event. A negative cutMode means no gravity request is sent at all.
        if (cutMode >= 0) {
            if (DebugConfig.isDebug()) {
                String message = "postPlayVideoCutMode playerContext:" + playerContext + "resizerType:" + cutMode;
                boolean enabled = DebugLog.enabled;
            }
            if (playerContext != null && playerContext.getEventBus() != null) {
                Event event = new Event("kubus://player/request/set_gravity");
                event.data = cutMode;
                playerContext.getEventBus().postSticky(event);
            }
        }
    }

    /**
     * Whether the item's video may not be seeked: live streams and ads play straight through.
     */
    public static boolean isSeekForbidden(FeedItemValue feedItemValue) {
        return feedItemValue != null && (hasLive(feedItemValue) || hasAd(feedItemValue));
    }

    public static long getMilliSeconds(FeedItemValue feedItemValue) {
        UpsStreamDTO upsStream = getUpsStream(feedItemValue);
        // -1 marks "no stream", which keeps it apart from a real stream whose duration is 0 ms.
        return upsStream != null ? upsStream.milliSeconds : -1;
    }

    public static String getImageUrl(FeedItemValue feedItemValue) {
        String img = null;
        // Order of preference: the poster's img, then the poster cover's url, then the value's own
        // img. Empty strings are skipped at each step. The result can still be null or empty, and
        // a null value gives null.
        if (feedItemValue != null && feedItemValue.poster != null && !TextUtils.isEmpty(feedItemValue.poster.img)) {
            img = feedItemValue.poster.img;
        } else if (feedItemValue != null && feedItemValue.poster != null && feedItemValue.poster.cover != null && !TextUtils.isEmpty(feedItemValue.poster.cover.url)) {
            img = feedItemValue.poster.cover.url;
        }

        if (feedItemValue != null && TextUtils.isEmpty(img)) {
            img = feedItemValue.img;
        }

        return img;
    }

    public static String getOriginalUrl(FeedItemValue feedItemValue) {
        // null when the value or poster is missing. Otherwise this is the poster's originalUrl as
        // stored, which may itself be null.
        return feedItemValue != null && feedItemValue.poster != null ? feedItemValue.poster.originalUrl : null;
    }

    public static PlayInfo2 buildPlayInfo(FeedItemValue feedItemValue, String sourceTag) {
        // A new PlayInfo2 is always returned, never null. With a stream it is a "feeds" entry
        // filled from the stream. Without one, including a null value, it is a "vid" entry holding
        // only vid, title ("" for a null value) and sourceTag.
        PlayInfo2 playInfo = new PlayInfo2();
        UpsStreamDTO upsStream = feedItemValue != null && feedItemValue.player != null ? feedItemValue.player.upsStream : null;
        // A non-null upsStream implies that feedItemValue and its player are non-null, so this
        // branch can dereference both freely.
        if (upsStream != null) {
            playInfo.sourceType = "feeds";
            playInfo.streamType = upsStream.streamType;
            playInfo.size = upsStream.size;
            playInfo.duration = upsStream.milliSeconds;
            playInfo.m3u8Url = upsStream.m3u8Url;
            playInfo.clarity = upsStream.clarity;
            playInfo.url = upsStream.cdnUrl;

            // Only types listed in the remote custom_card_types config set enabled. Other types
            // leave PlayInfo2's own default in place. The config is read again on every call.
            if (isCustomCardType(feedItemValue.getType())) {
                playInfo.enabled = true;
            }

            // hlsV2 wins over hls when both exist. From hls, the suggested stream's firstSliceUrl
            // is preferred, and firstSlice is used when that is empty. A suggested stream must
            // carry a non-null streamExt, because it is dereferenced without a check.
            boolean hasHlsV2 = feedItemValue.player != null && feedItemValue.player.hlsV2 != null;
            HlsV2DTO.VideoInfoDTO videoInfo = null;
            String m3u8FragmentUrl = null;
            if (hasHlsV2) {
                videoInfo = feedItemValue.player.hlsV2.getMatchVideoInfo();
                if (videoInfo != null) {
                    m3u8FragmentUrl = videoInfo.firstSlice;
                }
            } else if (feedItemValue != null && feedItemValue.player != null && feedItemValue.player.hls != null) {
                StreamDTO streamDTO = feedItemValue.player.hls.getSuggestStreamDTO();
                if (streamDTO != null) {
                    m3u8FragmentUrl = TextUtils.isEmpty(streamDTO.streamExt.firstSliceUrl) ? streamDTO.streamExt.firstSlice :
                            streamDTO.streamExt.firstSliceUrl;
                }
            }

            String vid = getVid(feedItemValue);
            if (m3u8FragmentUrl != null && vid != null) {
                m3u8FragmentUrl.contains("?");
            }
            playInfo.type = 2;

            List<SegUrlDTO> segUrls = upsStream.segUrls;
            // Copying into a new ArrayList means that later adds or removes on the item's list do
            // not change the play info's segments. The segment objects themselves are shared.
            if (segUrls != null && segUrls.size() > 0) {
                playInfo.segments = new ArrayList<>(segUrls);
            }

            // domain is only overwritten when the stream names an mp4Domain. Otherwise PlayInfo2's
            // default stays.
            if (upsStream.mp4Domain != null) {
                playInfo.domain = upsStream.mp4Domain;
            }
            UpsDomainDTO hlsDomain = upsStream.hlsDomain;
        } else {
            playInfo.sourceType = "vid";
        }

        // These three are set in both branches, so even a "vid" entry for a missing stream carries
        // the preview vid and title.
        playInfo.vid = getVid(feedItemValue);
        playInfo.title = getTitle(feedItemValue);
        playInfo.sourceTag = sourceTag;

        return playInfo;
    }

    public static String getThumbnail(FeedItemValue feedItemValue) {
        // A null value gives "", while a value without a poster or thumbnail gives null. Callers
        // see both.
        if (feedItemValue == null) {
            return "";
        }
        String thumbnail = null;
        if (feedItemValue.poster != null) {
            thumbnail = feedItemValue.poster.thumbnail;
        }
        return thumbnail;
    }

    public static String getHorizontalThumbnail(FeedItemValue feedItemValue) {
        // Reads the raw item JSON by path rather than a typed field, and falls back to
        // getThumbnail when the path is missing or empty. feedItemValue must be non-null, since
        // getData() is called before any check. A non-string value at the path fails the String
        // cast.
        String value = (String) JsonExtKt.getValueByPath(feedItemValue.getData(), "poster.horizontalThumbnail");
        if (TextUtils.isEmpty(value)) {
            value = getThumbnail(feedItemValue);
        }
        return value;
    }

    public static PlayInfo2 buildBidPlayInfo(FeedItemValue feedItemValue, String sourceTag) {
        PlayInfo2 playInfo = null;
        // null only when there is no value or no bid. A bid without native content or video still
        // returns a PlayInfo2 with none of its fields set.
        if (feedItemValue != null && feedItemValue.bid != null) {
            playInfo = new PlayInfo2();
            com.youku.android.ykadsdk.dto.BidDTO bid = feedItemValue.bid;
            // The request id is plain string concatenation. Traced: adid "a1" and id "7" give vid
            // "a17". When mNative is present, its content must be non-null, because it is
            // dereferenced unchecked.
            String mAdRequestId = bid.adid + bid.id;
            if (bid.mNative != null && bid.mNative.content.video != null && bid.mNative.content.video.size() > 0) {
                // A null first video leaves url unset, but vid, enabled, title, expiry and tag are
                // still filled in.
                if (bid.mNative.content.video.get(0) != null) {
                    playInfo.url = bid.mNative.content.video.get(0).url;
                }

                playInfo.vid = mAdRequestId;
                playInfo.enabled = true;
                playInfo.title = bid.mNative.content.title;
                // The play entry expires 6 * 60 * 1000 = 360000 ms, six minutes, after it is
                // built.
                playInfo.expireAt = System.currentTimeMillis() + 6 * 60 * 1000;
                playInfo.sourceTag = sourceTag;
            }
        }
        return playInfo;
    }

    /** Whether the item's video is a file on this device (its vid a path or file URL). */
    public static boolean isLocalVideo(FeedItemValue feedItemValue) {
        String vid = getVid(feedItemValue);
        return vid != null && (vid.startsWith("/") || vid.startsWith("file://"));
    }

    public static String getVid(FeedItemValue feedItemValue) {
        if (feedItemValue == null) {
            return null;
        }
        String vid = null;
        // Only the preview's vid is consulted. An empty preview vid gives null rather than "", so
        // a non-null result is always non-empty.
        if (feedItemValue.preview != null && !TextUtils.isEmpty(feedItemValue.preview.vid)) {
            vid = feedItemValue.preview.vid;
        }
        return vid;
    }

    /**
     * A recommendation found for a card is usable when it names the card it follows and a
     * recommended item at a non-negative position: (card, (position, item)).
     */
    public static boolean isValidRecommend(lib.core.util.ClickEntry<?, ?> entry) {
        // The inner pair is checked with instanceof, which also rejects null. Traced: (card, (0,
        // item)) passes. (card, (-1, item)), (card, (0, null)) and (card, "x") all fail.
        if (entry == null || entry.first == null || !(entry.second instanceof lib.core.util.ClickEntry)) {
            return false;
        }
        lib.core.util.ClickEntry<?, ?> target = (lib.core.util.ClickEntry<?, ?>) entry.second;
        return target.first instanceof Integer && (Integer) target.first >= 0 && target.second != null;
    }

    /**
     * The card plays its own preview vid as it is (its extend playDirect is "1"), rather than a
     * video looked up from its play config.
     */
    public static boolean isDirectPlay(ComponentItem item) {
        // Any extend value other than exactly "1", including "true" or a missing key, means no
        // direct play.
        return "1".equals(FeedConfigs.getExtendValue(item, "playDirect"));
    }

    /** Feed cards hand one player on from card to card ("player_reuse" of "feed_config", off by default). */
    public static boolean isPlayerReuseEnabled() {
        // The remote config is read on every call, so a change takes effect on the next check. A
        // missing key falls back to "0", which reads as false.
        return "1".equals(ConfigCenter.getInstance().getConfig("feed_config", "player_reuse", "0"));
    }

    /** Whether the card names a video to play when its own vid is empty (extend backupVid). */
    public static boolean hasBackupVid(ComponentItem item) {
        return !TextUtils.isEmpty(getBackupVid(item));
    }

    public static String getBackupVid(ComponentItem item) {
        // The raw extend value: null or empty when the card names none, which hasBackupVid turns
        // into false.
        return FeedConfigs.getExtendValue(item, "backupVid");
    }

    /**
     * With repeat, the feed video that just ended plays again from its start (the feed player has
     * no loop mode of its own, so this is called when a video completes).
     */
    public static void setAutoRepeat(boolean repeat) {
        // With repeat false nothing happens at all. With true, replay is called at once on the
        // holder's current player, and nothing happens when there is none.
        if (!repeat) {
            return;
        }
        app.player2.Player player = feed.playback.controller.PlayerHolder.getInstance().getPlayer();
        if (player != null) {
            player.replay();
        }
    }

    /** Takes the card out of its module and tells the list. */
    public static void removeComponent(ModuleComponent component) {
        // A component without a module, or a null component, is left alone without any error.
        if (component != null && component.getModule() != null) {
            component.getModule().removeComponent(component, true);
        }
    }

    /** Takes the item out of its card and tells the list. */
    public static void removeItem(ComponentItem item) {
        // An item that is not attached to a component is ignored.
        if (item != null && item.getComponent() != null) {
            item.getComponent().removeItem(item, true);
        }
    }

    /** The card turns danmaku off for its video: its extend danmuDisabled is "1". */
    public static boolean isDanmuDisabled(ComponentItem item) {
        // Only the exact string "1" disables danmaku. Any other value leaves it on.
        return "1".equals(FeedConfigs.getExtendValue(item, "danmuDisabled"));
    }

    /** Asks the player to show or hide its danmaku. A context without a bus gets nothing. */
    public static void setDanmuEnabled(PlayerContext playerContext, boolean enabled) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        // Sent with post, not postSticky as the cut-mode events are. The request is therefore not
        // kept on the bus as the latest sticky event.
        playerContext.getEventBus().post(new Event(enabled ? "kubus://danmaku/request/danmaku_open" : "kubus://danmaku/request/danmaku_close"));
    }

    /** The vid of the item's feed value (its preview vid), or null. */
    public static String getVid(ComponentItem componentItem) {
        return getItemVid(componentItem);
    }

    public static String getItemVid(ComponentItem componentItem) {
        // Resolves item to feed value to preview vid. getVid(ComponentItem) and getItemVidValue
        // return the same result through this path.
        return getVid(getItemFeedValue(componentItem));
    }

    public static String getItemVidAt(ModuleComponent moduleComponent, int position) {
        // Same result as getVidAt: the preview vid at position, or null when the position is past
        // the end or the item has none.
        return getVid(getFeedItemAt(moduleComponent, position));
    }

    public static String getVidAt(ModuleComponent moduleComponent, int position) {
        return getVid(getFeedItemAt(moduleComponent, position));
    }

    /** The vid of the item's preview clip, null when the item has none. */
    public static String getPreviewVid(ComponentItem componentItem) {
        FeedItemValue value = getItemFeedValue(componentItem);
        // Unlike getVid, this keeps an empty preview vid as "" instead of turning it into null.
        return value != null && value.preview != null ? value.preview.vid : null;
    }

    public static String getItemVidValue(ComponentItem componentItem) {
        return getVid(getItemFeedValue(componentItem));
    }

    public static String getUcExtra(FeedItemValue feedItemValue) {
        String ucExtra = null;
        // Raw extend lookup: null when the extend map or the key is missing.
        if (feedItemValue != null && feedItemValue.extend != null) {
            ucExtra = feedItemValue.extend.get("ucExtra");
        }
        return ucExtra;
    }

    public static SeriesDTO getHotSeries(FeedItemValue value) {
        return value == null ? null : value.hotSeries;
    }

    public static UploaderDTO getUploader(FeedItemValue feedItemValue) {
        UploaderDTO uploaderDTO = null;
        // Returns the uploader field unchanged, or null when the value or uploader is missing.
        if (feedItemValue != null && feedItemValue.uploader != null) {
            uploaderDTO = feedItemValue.uploader;
        }
        return uploaderDTO;
    }

    public static Action getUploaderAction(FeedItemValue feedItemValue) {
        UploaderDTO uploaderDTO = getUploader(feedItemValue);
        Action action = null;
        // null when there is no uploader or its action is null.
        if (uploaderDTO != null && uploaderDTO.getAction() != null) {
            action = uploaderDTO.getAction();
        }

        return action;
    }

    public static UploaderDTO getItemUploader(ComponentItem componentItem) {
        return getUploader(getItemFeedValue(componentItem));
    }

    public static String getUploaderId(ComponentItem componentItem) {
        UploaderDTO itemUploader = getItemUploader(componentItem);
        // "" only when there is no uploader. An uploader whose id is null still yields null.
        return itemUploader != null ? itemUploader.getId() : "";
    }

    public static boolean hasUploaderName(FeedItemValue feedItemValue) {
        // false for a null value, a missing uploader, or an empty or null name.
        String uploaderName = null;
        if (feedItemValue != null && feedItemValue.uploader != null) {
            uploaderName = feedItemValue.uploader.getName();
        }
        if (TextUtils.isEmpty(uploaderName)) {
            return false;
        }
        return true;
    }

    public static String getSeriesType(FeedItemValue feedItemValue) {
        // "" for a missing value or series. An existing series with a null seriesType still
        // returns null.
        return feedItemValue != null ? (feedItemValue.series != null ? feedItemValue.series.seriesType : "") : "";
    }

    public static String getShowId(FeedItemValue feedItemValue) {
        // Never null: a missing value, missing goShow, or null or empty showId all give "".
        return feedItemValue != null ? (feedItemValue.goShow != null ? (TextUtils.isEmpty(feedItemValue.goShow.showId) ?
                "" : feedItemValue.goShow.showId) : "") : "";
    }

    public static boolean hasPlayableSource(FeedItemValue feedItemValue) {
        // A live item counts as playable without any vid. Otherwise either a non-empty preview vid
        // or a non-empty stream cdnUrl is enough. Traced: no vid but a cdnUrl gives true, and
        // neither gives false.
        if (hasLive(feedItemValue)) {
            return true;
        }

        String vid = FeedUtils.getVid(feedItemValue);
        UpsStreamDTO upsStream = getUpsStream(feedItemValue);
        String cdnUrl = null;
        if (upsStream != null) {
            cdnUrl = upsStream.cdnUrl;
        }
        return !TextUtils.isEmpty(vid) || !TextUtils.isEmpty(cdnUrl);
    }

    public static String getCoverImage(FeedItemValue feedItemValue) {
        if (feedItemValue != null && feedItemValue.liveInfo != null) {
            // The vertical cover is preferred. The horizontal one is used when the vertical is
            // empty, and it may itself be empty or null. Items without liveInfo give null.
            return TextUtils.isEmpty(feedItemValue.liveInfo.verticalCover) ? feedItemValue.liveInfo.horizontalCover : feedItemValue.liveInfo
                    .verticalCover;
        }
        return null;
    }

    public static String getRecReason(FeedItemValue feedItemValue) {
        // Only the first reason is used. "" covers every missing or empty case, but a null first
        // entry would still return null.
        return feedItemValue != null && feedItemValue.recInfo_extra != null && feedItemValue.recInfo_extra.rec_reasons != null
                && feedItemValue.recInfo_extra.rec_reasons.size() > 0 ? feedItemValue.recInfo_extra.rec_reasons.get(0) : "";
    }

    public static FollowDTO getFollow(FeedItemValue feedItemValue) {
        return feedItemValue != null ? feedItemValue.follow : null;
    }

    public static boolean hasPoliticsSensitive(Action action) {
        Extra extra = action == null ? null : action.getExtra();
        // Only the presence of the politicsSensitive field counts, not its value.
        return extra == null ? false : (extra.politicsSensitive != null);
    }

    public static boolean hasPlayTimeTask(FeedItemValue feedItemValue) {
        // A null or empty task list is false. Otherwise the list must contain exactly "playTime".
        if (feedItemValue == null || feedItemValue.taskTypes == null || feedItemValue.taskTypes.size() <= 0) {
            return false;
        }
        return feedItemValue.taskTypes.contains("playTime");
    }

    public static boolean isInteractive(FeedItemValue feedItemValue) {
        if (feedItemValue == null) {
            return false;
        } else if (feedItemValue.interactiveVideoInfo == null) {
            return false;
        }
        return feedItemValue.interactiveVideoInfo.isInteractive;
    }

    public static boolean isFavor(ComponentItem item) {
        FeedItemValue feedItemValue = getItemFeedValue(item);
        // Every missing link reads as not favoured.
        return feedItemValue != null && feedItemValue.favor != null
                && feedItemValue.favor.isFavor;
    }

    public static boolean hasAdInfo(FeedItemValue value) {
        return value != null && value.adReq != null
                && value.adReq.adInfo != null;
    }

    public static boolean isAdRequested(FeedItemValue value) {
        // isReq is read only when the ad request object exists. A missing one means not requested.
        return value != null && value.adReq != null && value.adReq.isReq;
    }

    /** The component's place in its module counted from 1; 0 while it has no place. */
    public static int getComponentPosition(app.core.arch.model.ModuleComponent component) {
        // Traced: index 0 gives 1 and index 4 gives 5. A negative index, or a null component,
        // gives 0.
        return component != null && component.getIndex() >= 0 ? component.getIndex() + 1 : 0;
    }

    /**
     * Puts one recommended card right after item: built from child's first node (child itself
     * when it has none), at item's place in its component plus index plus one. The source card and
     * the new one get autoRecm "0" so the recommendation does not fire again. With onAdded the
     * insertion is finished by it; otherwise notify redraws the row. parent is the answer the
     * child came from. Failures to build the card are printed and nothing is added.
     */
    public static void insertRecommendNode(Node parent, ComponentItem item, int index, Node child, boolean notify, Runnable onAdded) {
        // The item needs a component and a coordinate, because both the creation and the insert
        // position depend on them. Without either, nothing is built.
        if (item == null || child == null || item.getComponent() == null || item.getCoordinate() == null) {
            return;
        }
        ModuleComponent component = item.getComponent();
        List<Node> children = child.getChildren();
        // A child with children uses its first one as the item node, for example child -> [n1, n2]
        // builds from n1. A child with an empty or null list is used itself. The card type always
        // comes from child.
        Node itemNode = children != null && !children.isEmpty() ? children.get(0) : child;
        app.media.arch.core.create.ModuleCreateInfo createInfo = new app.media.arch.core.create.ModuleCreateInfo<>(item.getPageContext());
        createInfo.type = child.getType();
        createInfo.node = itemNode;
        try {
            ComponentItem created = component.createItem(createInfo);
            if (created == null) {
                return;
            }
            // These marks are set before addItem, so if addItem throws, both items still carry
            // autoRecm "0" although nothing was inserted.
            FeedConfigs.putExtendValue(item, "autoRecm", "0");
            FeedConfigs.putExtendValue(created, "autoRecm", "0");
            // Traced: an item at itemIndex 3 with index 0 inserts at 4, right after it. With index
            // 2 it inserts at 6.
            int position = item.getCoordinate().itemIndex + index + 1;
            // When onAdded is given it takes over completion of the insert, and the notify flag is
            // not passed at all.
            if (onAdded != null) {
                component.addItem(position, created, onAdded);
            } else {
                component.addItem(position, created, notify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Player states of a play under way: playing (6) or paused (9). */
    public static boolean isPlayableType(int playerState) {
        return playerState == 6 || playerState == 9;
    }

    /** Whether the card plays in a loop (autoPlayType "loop"). */
    public static boolean isLoopingPlay(ComponentItem item) {
        // The comparison ignores case, so "LOOP" also counts. A null play type gives false.
        return "loop".equalsIgnoreCase(FeedConfigs.getAutoPlayType(item));
    }

    /** Whether this is the card's first play (extend "firstPlay", set by the page, "1" or "true"). */
    public static boolean isFirstPlay(ComponentItem item) {
        String firstPlay = FeedConfigs.getExtendValue(item, "firstPlay");
        // "1" must match exactly, while "true" matches in any case. Other values, or a missing
        // key, mean not the first play.
        return "1".equals(firstPlay) || "true".equalsIgnoreCase(firstPlay);
    }

    /**
     * Whether the card, finishing in full screen at state, hands full screen on to the next card
     * (extend "autoPlayNextFullscreen" "1"); never without a place in the list.
     */
    public static boolean shouldPlayNext(ComponentItem item, app.core.arch.model.Coordinate state) {
        // The state is only tested for null. Its contents play no part in the decision, which
        // rests on the extend flag alone.
        return state != null && "1".equals(FeedConfigs.getExtendValue(item, "autoPlayNextFullscreen"));
    }

    /** The play type goes on the play request as well. */
    public static void applyPlayType(com.youku.playerservice.PlayVideoInfo info, int playType) {
        if (info != null) {
            // A null info is ignored. Otherwise playType is written as given.
            info.playType = playType;
        }
    }

    /** The player source named in the player's config (extra "playerSource"), else the feed's "2.2". */
    public static String resolvePlayerSource(int playType, app.player2.VideoParams config) {
        // A missing config, missing extras, or an empty playerSource all give "2.2".
        String source = config != null && config.extras != null ? config.extras.getString("playerSource") : null;
        return TextUtils.isEmpty(source) ? "2.2" : source;
    }

    /**
     * The plug-in config of the feed player shipped as raw resource fileName, or null when the
     * app has none of that name.
     */
    public static android.net.Uri getLocalPluginConfigUri(String fileName) {
        // The context comes from the static AppContextHolder, so a call made before that holder is
        // set gives null.
        android.content.Context context = app.core.context.holder.AppContextHolder.context;
        if (context == null || TextUtils.isEmpty(fileName)
                || context.getResources().getIdentifier(fileName, "raw", context.getPackageName()) == 0) {
            return null;
        }
        return android.net.Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName);
    }

    /**
     * The request of a pre-play (booster) of the card: its vid from the bundle's "point" (0 by
     * default) with the bundle's playTrigger; null when the card has no vid.
     */
    public static com.youku.playerservice.PlayVideoInfo createPlayInfo(ComponentItem item, Bundle bundle) {
        // With no vid there is nothing to pre-play, so no request is built.
        String vid = getVid(item);
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        // A null bundle, or one without these keys, gives point 0 and trigger "1". The same
        // trigger value fills both trigger arguments of buildPlayVideoInfo, and the Wi-Fi state is
        // taken at the time of the call.
        int point = bundle != null ? bundle.getInt("point", 0) : 0;
        String trigger = bundle != null ? bundle.getString("playTrigger", "1") : "1";
        return feed.playback.controller.PlayConfigHelper.buildPlayVideoInfo(item, vid, null, null, null, point,
                FeedPlayerUtils.isWifiNetwork(), false, new HashMap<String, String>(), null, trigger, trigger, 0);
    }

    /**
     * Switches off the plug-ins that the card added to the player (its extra and source tags),
     * when its play request is sent or, for cards that ask for it, when the video really starts.
     */
    public static void clearPlugins(feed.playback.controller.VideoHolder holder, ViewGroup feedItemView, ComponentItem item,
            int playType, List<String> extraTags, List<String> sourceTags, boolean atRealStart) {
        // Without a holder or its player context, no plug-in state is changed.
        if (holder == null || holder.getPlayerContext() == null) {
            return;
        }
        // Extra tags come first, then source tags. Null lists are skipped and empty tags are
        // ignored, and a tag in both lists is simply set GONE twice.
        List<String> tags = new ArrayList<>();
        if (extraTags != null) {
            tags.addAll(extraTags);
        }
        if (sourceTags != null) {
            tags.addAll(sourceTags);
        }
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                holder.setPluginState(holder.getPlayerContext(), tag, android.view.View.GONE);
            }
        }
    }

    /**
     * Reports the card's play as a click (UT 2101) with its play trigger and type, as an
     * auto-started play sends no click of its own; false when the card has no report extend.
     */
    public static boolean sendFakeClick(ComponentItem item, String playTrigger, int playType) {
        ReportExtend reportExtend = getItemReportExtend(item);
        // An empty pageName also returns false, not only a missing report, because the event must
        // be tagged with a page.
        if (reportExtend == null || TextUtils.isEmpty(reportExtend.pageName)) {
            return false;
        }
        // The track map is copied into a new HashMap, so adding playTrigger and playType does not
        // change the map that buildTrackMap returned. arg1 for the event is read back from that
        // copy.
        HashMap<String, String> params = new HashMap<>(c.q0.g4.util.AppUtils2.buildTrackMap(reportExtend, null));
        params.put("playTrigger", playTrigger);
        params.put("playType", String.valueOf(playType));
        c.q0.u2.api.app.stream.ServiceFacade.utCustomEvent(reportExtend.pageName, 2101, params.get("arg1"), null, null, params);
        return true;
    }

    /** In full screen the video view is reachable by accessibility services (focusable, important). */
    public static void setupPlayerAccessibility(PlayerContext playerContext) {
        // Does nothing when there is no context or video view.
        if (playerContext == null || playerContext.getVideoView() == null) {
            return;
        }
        android.view.View videoView = playerContext.getVideoView();
        videoView.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        videoView.setFocusable(true);
    }

    /**
     * The feed player entered (fullScreen) or left full screen: the screen stays on while it is
     * full screen, and the listener hears of the change.
     */
    public static void onScreenOrientationChanged(boolean fullScreen, android.app.Activity activity, PlayerContext playerContext,
            ViewGroup feedView, boolean lightOff, app.player.listener3.PlayerListener listener, boolean isDetailPage) {
        // Entering full screen always sets keep-screen-on. Leaving clears it only off the detail
        // page, so a detail page keeps the flag. A missing activity or window skips this part, and
        // the listener is still told.
        if (activity != null && activity.getWindow() != null) {
            if (fullScreen) {
                activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else if (!isDetailPage) {
                activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        if (listener != null) {
            listener.onScreenModeChanged(fullScreen);
        }
    }

    /**
     * Leaving full screen: the player view goes back from the full-screen container into the
     * card's view, the full-screen container is hidden and (showHome) the home page shown again.
     */
    public static void restoreFromFullScreen(android.widget.FrameLayout homeContainer, ViewGroup fullScreenContainer, boolean showHome,
            PlayerContext playerContext, ViewGroup feedView) {
        ViewGroup playerView = playerContext != null ? playerContext.getPlayerContainerView() : null;
        // The view is moved only when it is not already in feedView. It must be detached from its
        // current parent first, because an Android view with a parent cannot be added to another
        // one.
        if (playerView != null && feedView != null && playerView.getParent() != feedView) {
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            feedView.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The container is hidden and home is shown even when there was no player view to move.
        if (fullScreenContainer != null) {
            fullScreenContainer.setVisibility(android.view.View.GONE);
        }
        if (showHome && homeContainer != null) {
            homeContainer.setVisibility(android.view.View.VISIBLE);
        }
    }

    public static Node parseNodeData(JSONObject jsonObject) {
        // One level of "data" is unwrapped when that key exists, and the object is passed as is
        // otherwise. A null object reaches buildNode as null.
        if (jsonObject != null && jsonObject.containsKey("data")) {
            jsonObject = jsonObject.getJSONObject("data");
        }
        return DebugModule.buildNode(null, jsonObject);
    }

    public static boolean isSameSeries(GenericFragment genericFragment, FeedItemValue item) {
        boolean isSame = false;
        // A null fragment, page context or item gives false straight away.
        if (!(genericFragment == null || genericFragment.getPageContext() == null || item == null)) {
            SeriesDTO hotSeries = getHotSeries(item);
            // The hot series is preferred over the plain series, and without either the answer is
            // false.
            if (hotSeries == null) {
                hotSeries = item.series;
            }
            if (hotSeries == null) {
                return false;
            }
            // The series must have a non-empty id that equals the fragment's "ownerSeriesId" or
            // its "groupId". Traced: seriesId "s1" with groupId "s1" gives true, and an empty
            // seriesId always gives false.
            if (!(TextUtils.isEmpty(hotSeries.seriesId) || (!hotSeries.seriesId.equals(PayUtils.getFragmentString(genericFragment, "ownerSeriesId")) &&
                    !hotSeries.seriesId.equals(PayUtils.getFragmentString(genericFragment, "groupId"))))) {
                isSame = true;
            }
        }
        return isSame;
    }

    public static boolean hasLive(FeedItemValue feedItemValue) {
        // A live item needs a liveInfo with a non-empty liveId. An empty liveId counts as no live.
        return !(feedItemValue == null || feedItemValue.liveInfo == null || TextUtils.isEmpty(feedItemValue.liveInfo.liveId));
    }

    public static boolean hasAd(FeedItemValue feedItemValue) {
        // Any one of the three ad forms is enough: a ucad object, a non-empty raw ad string, or a
        // parsed unified ad.
        return feedItemValue != null && (feedItemValue.ucad != null
                || !TextUtils.isEmpty(feedItemValue.ad)
                || feedItemValue.unifyAdvItem != null);
    }

    public static AdItem2 getAdItem(FeedItemValue feedItemValue) {
        // Never returns null: the fallback is an empty AdItem2. The parsed unified ad is checked
        // first, then the raw string, then ucad, so a parsed ad wins over a ucad on the same item.
        if (feedItemValue != null) {
            if (feedItemValue.unifyAdvItem != null) {
                return new AdvItemAdapter(feedItemValue.unifyAdvItem);
            }
            if (!TextUtils.isEmpty(feedItemValue.ad)) {
                // parse the raw ad once and cache it on the item
                feedItemValue.unifyAdvItem = JSON.parseObject(feedItemValue.ad, AdvItem.class);
                return new AdvItemAdapter(feedItemValue.unifyAdvItem);
            }
            if (feedItemValue.ucad != null) {
                return new BidAdItem(feedItemValue.ucad, feedItemValue.mark);
            }
        }
        return new AdItem2();
    }

    /**
     * Card types the server renders from its own templates: the comma-separated
     * "custom_card_types" list of the "feed_config" remote config (none by default).
     */
    public static boolean isCustomCardType(int type) {
        String types = ConfigCenter.getInstance().getConfig("feed_config", "custom_card_types", "");
        if (TextUtils.isEmpty(types)) {
            return false;
        }
        // Each entry is trimmed before comparing. Traced: a config of "12, 34" matches type 34. An
        // empty or missing config means no custom types, and the config is read again on every
        // call.
        for (String t : types.split(",")) {
            if (t.trim().equals(String.valueOf(type))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFakePlay(FeedItemValue feedItemValue) {
        boolean isFakePlay = false;
        if (feedItemValue == null) {
            isFakePlay = false;
        } else if (feedItemValue.extend == null || feedItemValue.extend.isEmpty()) {
            isFakePlay = false;
        } else {
            // Only a String "1" counts. A numeric 1, "true" or any other value leaves isFakePlay
            // false.
            Object fakePlay = feedItemValue.extend.get("fakePlay");
            if (fakePlay != null && (fakePlay instanceof String)) {
                if ("1".equals(fakePlay)) {
                    isFakePlay = true;
                }
            }
        }
        return isFakePlay;
    }

    public static boolean isEligibleForPlayback(FeedItemValue item) {
        // Items that are not fake plays always give false. For fake plays the answer comes from
        // FakePlayConfig.instance.
        return isFakePlay(item) ? FakePlayConfig.instance.isEnabled() : false;
    }

    public static boolean isMiniPlayEnabled(FeedItemValue feedItemValue) {
        // True when the item is live, an ad, interactive, or its extend disableMiniPlay is "1".
        // isMiniPlay only reads the module's mini-play setting when this is false.
        return feedItemValue != null && (hasLive(feedItemValue) || hasAd(feedItemValue) 
        			|| isInteractive(feedItemValue) || (feedItemValue.extend != null && "1".equals(feedItemValue.extend.get("disableMiniPlay"))));
    }

    public static boolean isMiniPlay(ComponentItem item) {
        // Needs the item's module and its property. Without them the answer is false.
        if (item != null && item.getModule() != null && item.getModule().getProperty() != null) {
            FeedItemValue value = getItemFeedValue(item);
            // When the item has no feed value, or none of the conditions checked by
            // isMiniPlayEnabled hold, the module data's extend.miniPlay.enable decides. A missing
            // extend or miniPlay gives false.
            if (value == null || !isMiniPlayEnabled(value)) {
                JSONObject data = item.getModule().getProperty().getData();
                if (!(data == null || data.getJSONObject("extend") == null)) {
                    JSONObject jb = data.getJSONObject("extend").getJSONObject("miniPlay");
                    return jb != null && jb.getBooleanValue("enable");
                }
            }
        }
        return false;
    }

    public static boolean isHorizontal(FeedItemValue value) {
        UpsStreamDTO upsStream = getUpsStream(value);
        // Only the stream's horizontal flag counts, and no stream means false.
        return upsStream != null && upsStream.horizontal;
    }

    public static boolean isSeriesItem(FeedItemValue feedItemValue) {
        boolean isSeriesItem = false;
        if (feedItemValue == null) {
            isSeriesItem = false;
        } else if (feedItemValue.hotSeries != null && feedItemValue.hotSeries.seriesItem) {
            isSeriesItem = true;
        } else if (feedItemValue.series != null && feedItemValue.series.seriesItem) {
            isSeriesItem = true;
        }
        return isSeriesItem;
    }

    public static boolean shouldAutoPlayNext(GenericFragment fragment) {
        if (fragment == null) {
            return false;
        }
        // Both flags are read from the fragment before the scroll check. They only matter once the
        // list can still scroll.
        boolean isChildMode = ShortVideoUtils.isChildModeFragment(fragment);
        boolean openSeriesPlayList = "1".equals(PayUtils.getFragmentString(fragment, "openSeriesVideoPanel"));
        boolean canScrollVertically = false;
        try {
            // canScrollVertically(1) asks whether there is content below. At the end of the list
            // there is nothing to auto-play into, so the answer is false.
            if (fragment.getRecyclerView() != null && fragment.getRecyclerView().canScrollVertically(1)) {
                canScrollVertically = true;
            } else {
                canScrollVertically = false;
            }
        } catch (Exception error) {
            // Any failure while querying the RecyclerView is treated as "cannot scroll". It is
            // logged only when debug logging is on.
            if (DebugLog.enabled) {
                DebugLog.log("FeedPlayDelegateTAG", MiscUtils.buildMessage("checkAndAutoPlayNext->canScrollVertically error, e=").append(error.getMessage()).toString());
            }
            canScrollVertically = false;
        }
        // Traced: cannot scroll gives false. Scrolling with the series panel open gives true even
        // in child mode. Scrolling with the panel closed gives true only outside child mode.
        return canScrollVertically ? (openSeriesPlayList ? true : !isChildMode) : false;
    }

    public static void sendFollowBroadcast(String sourceId) {
        // An empty id sends nothing. The broadcast is local to the app and carries the id under
        // "id", and failures are swallowed, logged only in debug builds.
        if (!TextUtils.isEmpty(sourceId)) {
            try {
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(new Intent("com.youku.action.NEW_FOLLOW_SUCCESS").putExtra("id", sourceId));
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    Logger2.log("Exception:" + e);
                }
            }
        }
    }

    public static void sendUnfollowBroadcast(String sourceId) {
        // Counterpart of sendFollowBroadcast with the unfollow action, with the same empty-id and
        // failure handling.
        if (!TextUtils.isEmpty(sourceId)) {
            try {
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(new Intent("com.youku.action.NEW_UNFOLLOW_SUCCESS").putExtra("id", sourceId));
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    Logger2.log("Exception:" + e);
                }
            }
        }
    }

    public static void sendPraiseRequest(PraiseRequest request, Map<String, String> extParams, boolean isPraise, FeedbackResultListener listener) {
        String apiName = null;
        MtopRequest mtopRequest = new MtopRequest();
        if (isPraise) {
            apiName = "mtop.youku.pgc.zpd.praise.add";
        } else {
            apiName = "mtop.youku.pgc.zpd.praise.cancel";
        }
        mtopRequest.setApiName(apiName);
        mtopRequest.setVersion("1.0");
        PraiseRequest praiseRequest = null;
        // An "id" or "vid" in extParams replaces the caller's request body with a new one. id is
        // preferred over vid, targetType is parsed with 1 as the default, and userId is copied.
        // Traced: {vid: "v9"} gives id "v9" and targetType 1.
        if (extParams != null && (extParams.containsKey("id") || extParams.containsKey("vid"))) {
            praiseRequest = new PraiseRequest();
            praiseRequest.id = extParams.containsKey("id") ? extParams.get("id") : extParams.get("vid");
            praiseRequest.targetType = DebugModule.parseIntOrDefault(extParams.get("targetType"), 1);
            praiseRequest.userId = extParams.get("userId");
        }
        // The callback always gets the original request, even when a rebuilt body was sent.
        mtopRequest.setData(JSON.toJSONString(praiseRequest == null ? request : praiseRequest));
        Mtop mtop = MtopProvider.getMtop();
        // Without an Mtop instance nothing is sent and the listener is never called back.
        if (mtop != null) {
            mtop.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).b(new PraiseCallback(listener, request, isPraise)).e();
        }
    }

    public static void reportOperation(Action action) {
        try {
            // opTime is the current time in milliseconds. opType and from are fixed numbers sent
            // as strings. Any failure, including one inside sendUserLog, is printed and swallowed.
            HashMap<String, String> extParams = new HashMap<String, String>();
            extParams.put("opTime", String.valueOf(System.currentTimeMillis()));
            extParams.put("opType", String.valueOf(7));
            extParams.put("from", String.valueOf(2));
            sendUserLog(action, extParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void sendUserLog(Action action, HashMap<String, String> extParams) {
        if (action != null) {
            try {
                // Nothing is sent unless the action has a type and a non-empty extra value. That
                // value becomes targetId.
                if (action.extra != null && !TextUtils.isEmpty(action.extra.value) && action.type != null) {
                    HashMap<String, String> args = new HashMap<String, String>();
                    args.put("actionType", "userlog");
                    args.put("targetId", action.extra.value);
                    // Only the two jump types map to a targetType. Any other type returns here
                    // without sending a request.
                    if ("JUMP_TO_SHOW".equals(action.type)) {
                        args.put("targetType", "2");
                    } else if ("JUMP_TO_VIDEO".equals(action.type)) {
                        args.put("targetType", "1");
                    } else {
                        return;
                    }
                    Logger2.logVerbose("onefeed.FeedMTopRequestUtil", "onInteractUserLogRequest args:" + args + " extParams:" + extParams);
                    sendInteractRequest(args, extParams, new UserLogCallback());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void sendInteractRequest(Map<String, String> args, HashMap<String, String> extParams, e_2 listener) {
        // args is changed in place: extParams entries are added to it and override keys of the
        // same name. Traced: args targetType "1" with extParams targetType "3" sends "3".
        if (extParams != null && extParams.size() > 0) {
            args.putAll(extParams);
        }
        // system_info is put after the merge, so it replaces any system_info that came in through
        // extParams.
        args.put("system_info", new SystemInfo().toString());
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.youku.feeds.interact");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setData(JSON.toJSONString(args));
        Mtop mtop = MtopProvider.getMtop();
        if (mtop != null) {
            mtop.build(request, MtopProvider.getTtid()).b(listener).e();
        }
    }

    public static void sendBundleInteract(Bundle args, FeedbackResultListener listener) {
        BundleCallback callback = new BundleCallback(listener, args);
        // args must be non-null, because keySet is called on it unchecked. An empty bundle sends
        // nothing, and the callback built above is then never used, so the listener is not called.
        Set<String> keys = args.keySet();
        if (keys != null && keys.size() != 0) {
            Map<String, String> params = new HashMap<String, String>();
            for (String k : keys) {
                // Each non-null value is turned into text with String.valueOf, for example an int
                // 5 becomes "5". Keys with null values are dropped.
                Object o = args.get(k);
                if (o != null) {
                    params.put(k, String.valueOf(o));
                }
            }
            params.put("system_info", new SystemInfo().toString());
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.youku.feeds.interact");
            request.setVersion("1.0");
            request.setNeedEcode(false);
            request.setData(JSON.toJSONString(params));
            Mtop mtop = MtopProvider.getMtop();
            if (mtop != null) {
                mtop.build(request, MtopProvider.getTtid()).b(callback).e();
            }
        }
    }

    public static String getTemplateTag(JSONObject data) {
        JSONObject template;
        String tag = null;
        // Gives null unless data has a "template" object that contains "tag". The tag is then read
        // as a string.
        if (!(data == null || !data.containsKey("template") || (template = data.getJSONObject("template")) == null || !template.containsKey("tag"))) {
            tag = template.getString("tag");
        }
        return tag;
    }

    public static String getComponentTag(ModuleComponent moduleComponent) {
        String tag = null;
        // When the component's property data exists it alone decides, and a missing tag there
        // gives null without trying the raw JSON. The raw JSON is parsed only when the property or
        // its data is absent.
        if (!(moduleComponent == null || moduleComponent.getProperty() == null || moduleComponent.getProperty().getData() == null)) {
            return getTemplateTag(moduleComponent.getProperty().getData());
        }
        if (moduleComponent != null) {
            try {
                String rawJson = moduleComponent.getRawJson();
                if (!TextUtils.isEmpty(rawJson)) {
                    tag = getTemplateTag(JSON.parseObject(rawJson));
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        return tag;
    }

    public static String getItemComponentTag(ComponentItem componentItem) {
        return componentItem != null ? getComponentTag(componentItem.getComponent()) : null;
    }

    public static Node parseFirstNode(JSONObject jsonObject) {
        JSONObject data;
        JSONArray nodes;
        JSONObject item;
        // jsonObject must be non-null. If it has a "data" key, that value must be an object, since
        // containsKey is called on it directly. The first entry of data.nodes is preferred.
        if (jsonObject.containsKey("data") && (data = jsonObject.getJSONObject("data")).containsKey("nodes")
                && (nodes = data.getJSONArray("nodes")) != null && nodes.size() > 0) {
            item = nodes.getJSONObject(0);
        } else {
            item = null;
        }
        Node node;
        if (item != null) {
            node = DebugModule.buildNode(null, item);
        } else {
            // Without nodes, the whole object is built, not its "data" part. This differs from
            // parseNodeData.
            node = DebugModule.buildNode(null, jsonObject);
        }
        // a node without a type falls back to type 10003
        if (node != null && node.getType() <= 0) {
            node.setType(10003);
        }
        return node;
    }

    public static boolean isDetailPage(ComponentItem componentItem) {
        JSONObject moduleData = DebugModule.getModuleData(componentItem);
        // Missing module data, or a missing key, reads as not a detail page.
        return (moduleData == null || !moduleData.containsKey("isDetailPage")) ? false : moduleData.getBoolean("isDetailPage");
    }

    /** Node type of the placeholder cards a feed shows while the real content loads. */
    public static final int PLACEHOLDER_TYPE = 14912;

    /**
     * True when the pair holds an item and a complete secondary position (index and item).
     */
    public static boolean isSecondaryPosValid(e.h.h.d_2<app.core.arch.item.ComponentItem, e.h.h.d_2<Integer, app.core.arch.item.ComponentItem>> pair) {
        // Traced: (item, (2, other)) passes. (item, (-1, other)), (item, (2, null)) and (null, (2,
        // other)) fail.
        return pair != null && pair.a != null && pair.b != null && pair.b.a != null && pair.b.a >= 0
                && pair.b.b != null;
    }

    /** True when the component is missing or has no place in the page. */
    public static boolean isComponentCoordinateInvalid(app.core.arch.model.ModuleComponent component) {
        return component == null || component.getCoordinate() == null || component.getPageContext() == null;
    }

    /** True when the item is missing or has no place in the page. */
    public static boolean isNodeCoordinateInvalid(app.core.arch.item.ComponentItem item) {
        return item == null || item.getCoordinate() == null || item.getComponent() == null;
    }

    public static boolean isPlaceholderItem(app.core.arch.item.ComponentItem item) {
        // A null item is never a placeholder.
        return item != null && item.getType() == PLACEHOLDER_TYPE;
    }

    /** Redraws the component's cards; does nothing for a component without an adapter. */
    public static void postComponentUpdate(app.core.arch.model.ModuleComponent component) {
        if (component != null && component.getAdapter() != null) {
            component.getAdapter().notifyDataSetChanged();
        }
    }

    /** The application, set at start-up before the first feed request. */
    public static android.app.Application application;

    /** A long-press preview was asked for and has not yet been shown or failed. */
    public static boolean longTouchPreviewActive;

    /**
     * Holds the last ad page number handed out for each page key. Entries are only added or raised
     * here, never removed, and access is synchronised on the map itself.
     */
    private static final Map<String, Integer> UC_AD_PAGE_NO = new HashMap<>();

    /** Adds the device part of the ad parameters ("adParams") to a request's params. */
    public static void appendAdParams(JSONObject params) {
        // A null params object is left alone. An existing "adParams" entry is replaced, not
        // merged.
        if (params == null) {
            return;
        }
        JSONObject adParams = new JSONObject();
        adParams.put("os", "android");
        adParams.put("osVersion", android.os.Build.VERSION.RELEASE);
        adParams.put("deviceModel", android.os.Build.MODEL);
        adParams.put("brand", android.os.Build.BRAND);
        params.put("adParams", adParams);
    }

    /**
     * Adds "ucAdParams" to a request's params: the page of feed ads asked for (1, 2, ... per page
     * key, counted across requests) and the page key.
     */
    public static void appendUcAdParams(JSONObject params, String pageKey) {
        if (params == null) {
            return;
        }
        // A null page key shares the "" counter, so all requests without a key count together.
        String key = pageKey == null ? "" : pageKey;
        int pageNo;
        // The read, increment and write happen under one lock, so two concurrent requests for the
        // same key get different numbers. Traced: the first call for "home" gives 1 and the second
        // gives 2, while a first call for "other" gives 1.
        synchronized (UC_AD_PAGE_NO) {
            Integer last = UC_AD_PAGE_NO.get(key);
            pageNo = last == null ? 1 : last + 1;
            UC_AD_PAGE_NO.put(key, pageNo);
        }
        JSONObject ucAdParams = new JSONObject();
        ucAdParams.put("adsPageNo", pageNo);
        ucAdParams.put("spm", key);
        params.put("ucAdParams", ucAdParams);
    }

    /** The bizContext JSON with the ad page parameters of appendUcAdParams added. */
    public static String appendPageNo(String bizContext, String pageKey) {
        JSONObject json = null;
        // An empty or null context starts from a new object that holds only ucAdParams.
        if (!TextUtils.isEmpty(bizContext)) {
            try {
                json = JSON.parseObject(bizContext);
            } catch (Exception e) {
                // Text that does not parse comes back unchanged, and the page counter is not
                // advanced for it.
                return bizContext;
            }
        }
        // parseObject can yield null, for example for the text "null". That case also starts from
        // an empty object.
        if (json == null) {
            json = new JSONObject();
        }
        appendUcAdParams(json, pageKey);
        return json.toJSONString();
    }

    /** Item JSON that preloading skips: ads. */
    public static boolean shouldSkipItem(JSONObject item) {
        // Any one of the three ad markers is enough: an adInfo key, a true isAd, or a non-empty ad
        // string.
        return item != null && (item.containsKey("adInfo") || item.getBooleanValue("isAd")
                || !TextUtils.isEmpty(item.getString("ad")));
    }

    /** Component types parsed as feed cards. */
    public static boolean isFeedCardType(int cardType) {
        return app.core.feed.view.type.ViewTypeInfo.isFeedType(cardType);
    }

    /** Item types parsed as feed items though they are not in the feed range. */
    public static boolean isSpecialCardType(int type) {
        return DebugModule.isDiscoverType(type);
    }

    /** The item the feed player plays, when playerContext is that player's. */
    public static ComponentItem getFeedItemFromPlayer(PlayerContext playerContext) {
        feed.playback.controller.PlayerHolder holder = feed.playback.controller.PlayerHolder.getInstance();
        // A context that belongs to a different player gives null. A null context is not compared
        // and gets the holder's playing item.
        if (playerContext != null && playerContext != holder.getPlayerContext()) {
            return null;
        }
        return holder.getPlayingItem();
    }

    /** The item belongs to a page that has its fragment. */
    public static boolean hasFragment(ComponentItem item) {
        return item != null && item.getPageContext() != null && item.getPageContext().getFragment() != null;
    }

    /** The play controls of the feed player are showing. */
    public static boolean isPlayControlShown() {
        PlayerContext context = feed.playback.controller.PlayerHolder.getInstance().getPlayerContext();
        if (context == null || context.getEventBus() == null) {
            return false;
        }
        // Reads the last sticky control-visibility event. Only a Boolean true counts, so a missing
        // event or other data means hidden.
        Event event = context.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        return event != null && event.data instanceof Boolean && (Boolean) event.data;
    }

    /** Plays the feed video again, from its start when fromStart. */
    public static void replayVideo(boolean fromStart) {
        app.player2.Player player = feed.playback.controller.PlayerHolder.getInstance().getPlayer();
        // Nothing happens without a player. fromStart uses restart, and otherwise start resumes.
        if (player == null) {
            return;
        }
        if (fromStart) {
            player.restart();
        } else {
            player.start();
        }
    }

    /** Plays the item in container with the feed player; params go with the play request. */
    public static boolean playWithMap(int playType, ViewGroup container, ComponentItem item, Map<String, ?> params) {
        feed.playback.controller.FeedPlayerDelegate controller = feed.playback.controller.PlayerHolder.getInstance().getController();
        // Without a controller, container or item, nothing is shown and the result is false.
        if (controller == null || container == null || item == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("playType", playType);
        if (params != null) {
            // Every value becomes a string in the bundle, and null values are kept as null
            // strings. A params key named "playType" shares the bundle's key space and would
            // replace the int with a string.
            for (Map.Entry<String, ?> e : params.entrySet()) {
                bundle.putString(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return controller.showPlayer(container, item, bundle);
    }

    /**
     * Like playWithMap, and the player leaves out the disabled plugins and adds the enabled ones
     * (their names, comma-separated, under "disablePlugin" and "enablePlugin").
     */
    public static boolean playWithMapAndPlugins(int playType, ViewGroup container, ComponentItem item, Map<String, ?> params,
            java.util.List<String> disabledPlugins, java.util.List<String> enabledPlugins) {
        // The joined lists are put after params, so they override any "disablePlugin" or
        // "enablePlugin" already in params. Traced: ["a", "b"] becomes "a,b", and an empty list
        // becomes "".
        Map<String, Object> all = new java.util.HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        if (disabledPlugins != null) {
            all.put("disablePlugin", TextUtils.join(",", disabledPlugins));
        }
        if (enabledPlugins != null) {
            all.put("enablePlugin", TextUtils.join(",", enabledPlugins));
        }
        return playWithMap(playType, container, item, all);
    }

    /**
     * On a long press of an item that allows it, asks for its preview; the preview shows over
     * context when it arrives. One request at a time.
     */
    public static void handleLongTouchPreview(ComponentItem item, android.content.Context context) {
        // A request still pending blocks new ones. So do a non-BasicItemValue property and a
        // missing context.
        if (longTouchPreviewActive || item == null || context == null
                || !(item.getProperty() instanceof com.youku.arch.v2.pom.BasicItemValue)) {
            return;
        }
        com.youku.arch.v2.pom.BasicItemValue value = (com.youku.arch.v2.pom.BasicItemValue) item.getProperty();
        Action action = value.action;
        // Only an item whose enableLongTouchPreview is exactly 1, and which has an action, asks
        // for a preview.
        if (value.enableLongTouchPreview != 1 || action == null) {
            return;
        }
        Extra extra = action.extra;
        Map<String, Object> params = new HashMap<>();
        // A missing extra, or an empty apiName, falls back to the default gateway API. The other
        // extra fields are then sent as null.
        params.put("apiName", extra != null && !TextUtils.isEmpty(extra.apiName) ? extra.apiName
                : "mtop.youku.columbus.gateway.new.execute");
        params.put("msCodes", extra == null ? null : extra.mscode);
        params.put("bizKey", extra == null ? null : extra.bizKey);
        params.put("nodeKey", extra == null ? null : extra.nodeKey);
        params.put("contentType", action.type);
        params.put("contentId", action.value);
        params.put("extra_data_receiver", new app.preview.PreviewFragmentLauncher(context));
        // The flag is set before the request is handed on and is not cleared here. It must be
        // reset elsewhere, or later long presses are ignored.
        longTouchPreviewActive = true;
        new app.preview.PreviewDataDelegate(item).onMessage("REQUEST_PREVIEW_DATA", params);
    }

    /** The play-efficiency cache ignores its entrance buckets (remote "bypassEntrance" is "1"). */
    public static boolean isBypassed() {
        // The remote config is read on every call, and a missing key falls back to "0", which
        // reads as false.
        return "1".equals(com.taobao.orange.OrangeConfigImpl.a.getConfig("play_efficient_config", "bypassEntrance", "0"));
    }

    /** A refreshed feed item the play-efficiency cache may keep: a video with its stream. */
    public static boolean isRefreshable(JSONObject item) {
        JSONObject player = item == null ? null : item.getJSONObject("player");
        // Needs a "player" object whose "upsStream" is present. A null item gives false.
        return player != null && player.get("upsStream") != null;
    }

    /** The report (spm/scm/track info) a card's cover is bound to; null when the item has none. */
    public static ReportExtend getCoverOptions(ComponentItem componentItem) {
        return getItemReportExtend(componentItem);
    }

    /** The item's feed value; null when its property is not one. */
    public static FeedItemValue getFeedItemValue(ComponentItem componentItem) {
        return getFeedValue(componentItem);
    }

    public static ReportExtend getReportExtend(ComponentItem componentItem) {
        // Same result as getItemReportExtend and getCoverOptions: the item's action report, or
        // null.
        return getItemReportExtend(componentItem);
    }

    /** Sends a feedback action (feedback, cancelFeedback) of a card: the same request as sendBundleInteract. */
    public static void sendFeedback(Bundle args, FeedbackResultListener listener) {
        sendBundleInteract(args, listener);
    }

    /** Whether the card shows its author at the top (the item's extend "topStyle" is "1"). */
    public static boolean isTopStyle(FeedItemValue feedItemValue) {
        return feedItemValue != null && feedItemValue.extend != null && "1".equals(feedItemValue.extend.get("topStyle"));
    }

    /** The video id the card's author area stands for: the preview vid (see getVid). */
    public static String getAuthorDesc(FeedItemValue feedItemValue) {
        return getVid(feedItemValue);
    }

    /** The video id used when the preview has none: the action's extra value (see getExtraValue). */
    public static String getFallbackDesc(FeedItemValue feedItemValue) {
        return getExtraValue(feedItemValue);
    }

    /** The template tag of the item's component (see getItemComponentTag). */
    public static String getTemplateTag(ComponentItem componentItem) {
        return getItemComponentTag(componentItem);
    }
}
