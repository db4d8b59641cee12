/*
 * Reads the "scheme_uri" string from a fragment's arguments, parses it as a URI, and copies chosen
 * query parameters to two places: request params on a RecommendRequestBody and string arguments on
 * the fragment through PayUtils. Every value starts as null and is filled only inside the URI
 * block, but most writes after that block run anyway, so a fragment without a scheme still gets
 * sourceFrom "navigation" and null values for most keys. A Bundle holding most query parameters is
 * stored under "schemeParams" in the body's extras while holding RecommendRequestBody.lock.
 * StartUpMonitor stages bracket the parse, and an alarm is reported when nothing is playing and
 * instationType is empty. A separate helper wraps analytics params in a yk_abtest JSON object.
 */
package app.fragment.scheme;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

import app.common.helpers.MiscUtils;
import app.feed.util2.SmallVideoUtils;
import app.home.util.HomeUtils;
import app.player.audio.AudioModeRestoreHolder;
import app.preload.SmallVideoPreloadConfig;
import app.rank.util.SharedPrefsHelper;
import app.shortvideo.util.ShortVideoUtils;
import app.shortvideo.util.StartUpMonitor;
import app.core.tracking.spm.SpmHolder;
import video.config.TransitionConfig;
import pay.util.PayUtils;
import app.main.net.data.api.model.recommend.RecommendRequestBody;

import com.alibaba.fastjson.JSON;
import com.youku.android.smallvideo.utils.SmallVideoAppAlarmUtils.SunfireAlarmType;
import com.youku.arch.v2.page.GenericFragment;

/**
 * 外部scheme跳转时，路由参数解析器。
 */
public class SchemeArgsParser {

    /**
     * Mutates both the request body and the fragment arguments; returns before recording any
     * StartUpMonitor stage when the body, the fragment or its arguments are null.
     */
    public static void parseArgs(GenericFragment fragment, RecommendRequestBody recommendRequestBody) {
        if (recommendRequestBody == null || fragment == null) {
            return;
        }
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            return;
        }
        // start up monitor
        StartUpMonitor.getInstance().recordStage(fragment.getActivity(), "page_router_parse_start");

        // All of these stay null unless the scheme URI exists and carries them, which the
        // unconditional writes further down rely on.
        String sourceFrom = null;
        String seriesFlag = null;
        String seriesName = null;
        String isSupportDisLike = null;
        String shareVideoDesc = null;
        String shareBgImage = null;
        String parentCommentId = null;
        String commentId = null;
        String reversed = null;
        String key = null;
        String bizKey = null;
        String ui = null;
        String popSeries = null;
        String accurateStart = null;
        String groupId = null;
        String groupType = null;
        String startpoint = null;
        String seriesFrom = null;
        String preSourceFrom = null;
        String openCommentPanel = null;
        String nodeKey = null;
        String videoinfo = null;
        String pageSource = null;
        String audioMode = null;
        String enablePullGuide = null;
        String pushId = null;
        String bizId = null;
        String forceImmersionFlow = null;
        String context = null;
        String pageMode = null;
        String tabTag = null;
        String publishId = null;
        String vid = null;
        String showCommentView = null;
        String targetId = null;
        String forceFullScreen = null;
        String instationType = null;
        String isSilent = null;
        String scgId = null;
        String shortVideoNavTs = null;
        String jumpInStoreKey = null;

        // Only source of scheme data; when the key is missing or empty, the whole block is
        // skipped, so even the pageNo default of "1" below is not written.
        String schemeUriByDiamond = bundle.getString("scheme_uri");
        if (!TextUtils.isEmpty(schemeUriByDiamond)) {
            Uri uri = Uri.parse(schemeUriByDiamond);
            if (uri != null) {
                tabTag = uri.getQueryParameter("tabTag");
                vid = uri.getQueryParameter("vid");
                sourceFrom = uri.getQueryParameter("source_from");
                isSilent = uri.getQueryParameter("isSilent");
                // An instationType already in the arguments wins over the query parameter, e.g.
                // argument "push" with query "x" keeps "push"; the query value is used only when
                // the argument is null or empty.
                instationType = bundle.getString("instationType", null);
                if (TextUtils.isEmpty(instationType)) {
                    instationType = uri.getQueryParameter("instationType");
                }
                showCommentView = uri.getQueryParameter("showCommentView");
                key = uri.getQueryParameter("key");
                String pageSize = uri.getQueryParameter("pageSize");
                // matches() must cover the whole string, so only plain ASCII digits are forwarded:
                // "20" passes, while "-5", "2a" or "" are dropped and pageSize is not set at all.
                if (!TextUtils.isEmpty(pageSize) && pageSize.matches("[0-9]+")) {
                    recommendRequestBody.putParam("pageSize", pageSize);
                }
                scgId = uri.getQueryParameter("scgId");
                targetId = uri.getQueryParameter("targetId");
                String pageNo = uri.getQueryParameter("pageNo");
                // Unlike pageSize, a missing or non-numeric pageNo is replaced by "1", so every
                // parsed scheme sends a page number.
                if (!TextUtils.isEmpty(pageNo) && pageNo.matches("[0-9]+")) {
                    recommendRequestBody.putParam("pageNo", pageNo);
                } else {
                    recommendRequestBody.putParam("pageNo", "1");
                }
                bizId = uri.getQueryParameter("bizId");
                context = uri.getQueryParameter("context");
                // The cheap contains() check avoids parsing most context strings; any parse
                // failure is swallowed and commentId stays null, so a malformed context never
                // aborts routing.
                if(!TextUtils.isEmpty(context) && context.contains("commentId")){
                    try {
                        commentId = JSON.parseObject(context).getString("commentId");
                    } catch (Exception e) {
                    }
                }
                publishId = uri.getQueryParameter("publishId");
                shareBgImage = uri.getQueryParameter("shareBgImage");
                shareVideoDesc = uri.getQueryParameter("shareVideoDesc");
                parentCommentId = uri.getQueryParameter("parentCommentId");
                isSupportDisLike = uri.getQueryParameter("isSupportDisLike");
                ui = uri.getQueryParameter("ui");
                popSeries = uri.getQueryParameter("popSeries");
                seriesFrom = uri.getQueryParameter("seriesFrom");
                shortVideoNavTs = uri.getQueryParameter("shortVideoNavTs");
                enablePullGuide = uri.getQueryParameter("enablePullGuide");
                // With no context, dislike support is forced to "1", overriding whatever
                // isSupportDisLike the URI gave.
                if (TextUtils.isEmpty(context)) {
                    isSupportDisLike = "1";
                }

                String pageUserTrackId = uri.getQueryParameter("pageUserTrackId");
                if (!TextUtils.isEmpty(pageUserTrackId)) {
                    recommendRequestBody.putParam("pageUserTrackId", pageUserTrackId);
                }

                groupId = uri.getQueryParameter("groupId");
                groupType = uri.getQueryParameter("groupType");
                videoinfo = uri.getQueryParameter("videoinfo");
                bizKey = uri.getQueryParameter("bizKey");
                nodeKey = uri.getQueryParameter("nodeKey");
                // When the URI has no nodeKey, a server-config default from SharedPrefsHelper is
                // used, but only if HomeUtils.application is set and the stored value is
                // non-empty; otherwise nodeKey keeps the URI's null or empty value.
                if (TextUtils.isEmpty(nodeKey)) {
                    Application application = HomeUtils.application;
                    String defaultNodeKey;
                    if (application == null) {
                        defaultNodeKey = null;
                    } else {
                        defaultNodeKey = SharedPrefsHelper.getEggString(application, "shortvideo_server_config_sv_singlefeed_nodekey", null);
                    }
                    if (!TextUtils.isEmpty(defaultNodeKey)) {
                        nodeKey = defaultNodeKey;
                    }
                }
                seriesFlag = uri.getQueryParameter("seriesFlag");
                seriesName = uri.getQueryParameter("seriesName");
                preSourceFrom = uri.getQueryParameter("pre_source_from");

                // Copies every query parameter except pageUserTrackId, videoinfo,
                // prePlaySessionID, prePlayVideoID and key (matched ignoring case) and except
                // empty values; backslashes are stripped, so "a\b" becomes "ab". For repeated
                // names getQueryParameter gives only the first value.
                Bundle schemeParams = new Bundle();
                Set<String> params = uri.getQueryParameterNames();
                for (String param : params) {
                    String value = uri.getQueryParameter(param);
                    if (!"pageUserTrackId".equalsIgnoreCase(param) && !"videoinfo".equalsIgnoreCase(param)
                            && !"prePlaySessionID".equalsIgnoreCase(param) && !"prePlayVideoID".equalsIgnoreCase(param)
                            && !"key".equalsIgnoreCase(param) && !TextUtils.isEmpty(value)) {
                        schemeParams.putString(param, value.replace("\\", ""));
                    }
                }

                boolean containBizKey = schemeParams.containsKey("bizKey");

                // The put into the shared extras Bundle is made while holding the static
                // RecommendRequestBody.lock, so it is serialized with any other block synchronized
                // on that lock.
                synchronized (RecommendRequestBody.lock) {
                    recommendRequestBody.extras.putBundle("schemeParams", schemeParams);
                }

                // Reads the same "key" parameter as key above; it is forwarded again under its own
                // name "jumpInStoreKey".
                jumpInStoreKey = uri.getQueryParameter("key");
                openCommentPanel = uri.getQueryParameter("openCommentPanel");
                audioMode = uri.getQueryParameter("audioMode");
                startpoint = uri.getQueryParameter("startpoint");

                // Falls back to "point" in milliseconds, turned into whole seconds by integer
                // division: "90500" gives "90", "999" gives "0". A negative or unparsable value
                // leaves pointValue at -1, so startpoint stays empty.
                if (TextUtils.isEmpty(startpoint)) {
                    // 兼容 "point" 参数（毫秒），换算为秒
                    String point = uri.getQueryParameter("point");
                    if (!TextUtils.isEmpty(point)) {
                        int pointValue = -1;
                        try {
                            if (!TextUtils.isEmpty(point)) {
                                pointValue = Integer.parseInt(point);
                            }
                        } catch (Exception e) {
                        }
                        if (pointValue >= 0) {
                            startpoint = String.valueOf(pointValue / 1000);
                        }
                    }
                }

                reversed = uri.getQueryParameter("reversed");
                accurateStart = uri.getQueryParameter("accurateStart");
                pageSource = uri.getQueryParameter("source");
                // pushId comes from the fragment arguments, not the URI, yet is read only when a
                // scheme URI was present.
                pushId = bundle.getString("pushId", null);
                pageMode = uri.getQueryParameter("pageMode");
                forceFullScreen = uri.getQueryParameter("forceFullScreen");
                forceImmersionFlow = uri.getQueryParameter("forceImmersionFlow");
            }
        }
        // Applied after the URI block, so it also covers the case with no scheme at all.
        if (TextUtils.isEmpty(sourceFrom)) {
            sourceFrom = "navigation";
        }

        // Only a null pageMode is skipped; an empty string from the URI is still forwarded.
        if (null != pageMode) {
            recommendRequestBody.putParam("pageMode", pageMode);
        }
        PayUtils.putFragmentString(fragment, "forceFullScreen", forceFullScreen);
        PayUtils.putFragmentString(fragment, "forceImmersionFlow", forceImmersionFlow);
        // Forwarded even when null, so the body always gets a scheme_uri call.
        recommendRequestBody.putParam("scheme_uri", schemeUriByDiamond);
        PayUtils.putFragmentString(fragment, "vid", vid);
        // The same vid goes to the fragment as "vid" and to the request as "originalVid".
        recommendRequestBody.putParam("originalVid", vid);
        recommendRequestBody.putParam("sourceFrom", sourceFrom);

        PayUtils.putFragmentString(fragment, "sourceFrom", sourceFrom);

        recommendRequestBody.putParam("silent", isSilent);
        recommendRequestBody.putParam("channelTag", tabTag);

        recommendRequestBody.putParam("instationType", instationType);
        // The request always receives instationType, but the fragment only when it is non-empty.
        if (!TextUtils.isEmpty(instationType)) {
            PayUtils.putFragmentString(fragment, "instationType", instationType);
        }
        recommendRequestBody.putParam("showCommentView", showCommentView);
        recommendRequestBody.putParam("targetId", targetId);
        if (!TextUtils.isEmpty(key)) {
            recommendRequestBody.putParam("key", key);
        }
        recommendRequestBody.putParam("scgId", scgId);
        recommendRequestBody.putParam("bizId", bizId);
        recommendRequestBody.putParam("context", context);
        recommendRequestBody.putParam("publishId", publishId);
        recommendRequestBody.putParam("shareBgImage", shareBgImage);
        recommendRequestBody.putParam("shareVideoDesc", shareVideoDesc);
        recommendRequestBody.putParam("commentId", commentId);
        recommendRequestBody.putParam("parentCommentId", parentCommentId);
        recommendRequestBody.putParam("isSupportDisLike", isSupportDisLike);

        if (!TextUtils.isEmpty(ui)) {
            PayUtils.putFragmentString(fragment,"ui", ui);
        }

        PayUtils.putFragmentString(fragment, "groupId", groupId);
        PayUtils.putFragmentString(fragment, "groupType", groupType);

        // The restore state is written next to audioMode only, as "1" or "0" taken from
        // AudioModeRestoreHolder's enabled flag at parse time.
        if (!TextUtils.isEmpty(audioMode)) {
            PayUtils.putFragmentString(fragment, "audioMode", audioMode);
            boolean enableRestore = AudioModeRestoreHolder.Holder.INSTANCE.enabled;
            PayUtils.putFragmentString(fragment, "audioModeRestoreState", enableRestore ? "1" : "0");
        }

        // 先提前透传 bizKey nodeKey
        recommendRequestBody.putParam("bizKey", bizKey);
        recommendRequestBody.putParam("nodeKey", nodeKey);
        PayUtils.putFragmentString(fragment, "nodeKey", nodeKey);
        recommendRequestBody.putParam("videoinfo", videoinfo);

        recommendRequestBody.putParam("seriesFlag", seriesFlag);
        PayUtils.putFragmentString(fragment, "seriesFlag", seriesFlag);
        recommendRequestBody.putParam("seriesName", seriesName);
        PayUtils.putFragmentString(fragment, "seriesName", seriesName);

        // Both this check and the groupId check below write the same forbidCheckWeakNet "1"; for
        // scgId it depends on the closeWeakNetForSCG flag, passed a default of "1", while any
        // non-empty groupId sets it unconditionally.
        if (!TextUtils.isEmpty(scgId)) {
            TransitionConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
            if (config.getFlag(config.featureGroup, "closeWeakNetForSCG", "1")) {
                recommendRequestBody.putParam("forbidCheckWeakNet", "1");
            }
        }

        if (!TextUtils.isEmpty(groupId)) {
            recommendRequestBody.putParam("forbidCheckWeakNet", "1");
        }

        if (!TextUtils.isEmpty(jumpInStoreKey)) {
            recommendRequestBody.putParam("jumpInStoreKey", jumpInStoreKey);
        }

        if (!TextUtils.isEmpty(preSourceFrom)) {
            recommendRequestBody.putParam("pre_source_from", preSourceFrom);
        }

        if (!TextUtils.isEmpty(openCommentPanel)) {
            PayUtils.putFragmentString(fragment, "openCommentPanel", openCommentPanel);
        }
        if (!TextUtils.isEmpty(reversed)) {
            recommendRequestBody.putParam("reversed", reversed);
        }

        // The start point goes through PayUtils.setStartPoint rather than the generic string put
        // used for the other fragment keys.
        if (!TextUtils.isEmpty(startpoint)) {
            PayUtils.setStartPoint(fragment, startpoint);
        }
        if (!TextUtils.isEmpty(accurateStart)) {
            PayUtils.putFragmentString(fragment, "accurateStart", accurateStart);
        }
        if (!TextUtils.isEmpty(pageSource)) {
            PayUtils.putFragmentString(fragment, "pageSource", pageSource);
        }

        PayUtils.putFragmentString(fragment, "pushId", pushId);

        if (!TextUtils.isEmpty(popSeries)) {
            PayUtils.putFragmentString(fragment, "popSeries", popSeries);
        }
        if (!TextUtils.isEmpty(seriesFrom)) {
            PayUtils.putFragmentString(fragment, "seriesFrom", seriesFrom);
        }
        if (!TextUtils.isEmpty(enablePullGuide)) {
            PayUtils.putFragmentString(fragment, "enablePullGuide", enablePullGuide);
        }

        // 保存 shortVideoNavTs 到页面上下文
        if (!TextUtils.isEmpty(shortVideoNavTs)) {
            // Stored in the page context's concurrent map rather than in the fragment arguments,
            // so readers must look there.
            fragment.getPageContext().getConcurrentMap().put("shortVideoNavTs", shortVideoNavTs);
        }

        // Also fires when there was no scheme URI, since instationType is then null; the message
        // is "scheme: " plus the URI and, if SpmHolder has one, the last "spm-url", e.g. "scheme:
        // x, LastControl_spm_url: y".
        if (!SmallVideoUtils.isPlayerPlaying(fragment) && TextUtils.isEmpty(instationType)) {
            StringBuffer sb = MiscUtils.concatToBuffer("scheme: ", schemeUriByDiamond);
            String spmUrl = SpmHolder.spmMap.get("spm-url");
            if (spmUrl != null) {
                sb.append(", LastControl_spm_url: ");
                sb.append(spmUrl);
            }
            String alarmMsg = sb.toString();
            if (SmallVideoUtils.DEBUG) {
                MiscUtils.logWithTag("alarmNoInstationType, errorMsg = ", alarmMsg, "FragmentArgsParser");
            }
            ShortVideoUtils.reportSunfireAlarm(SunfireAlarmType.SCHEME_NO_INSTATIONTYPE, alarmMsg, null);
        }

        // Recorded only on the path that passed the null checks, pairing with the start stage
        // above.
        StartUpMonitor.getInstance().recordStage(fragment.getActivity(), "page_router_parse_end");
    }

    /**
     * Null or empty input is ignored; input without the "yk_abtest" substring is wrapped as a JSON
     * object, e.g. "abc" becomes {"yk_abtest":"abc"}, while input that already contains it is
     * stored unchanged under "utParams".
     */
    public static void putUtParams(GenericFragment fragment, String utParams) {
        if (!TextUtils.isEmpty(utParams)) {
            if (!utParams.contains("yk_abtest")) {
                utParams = MiscUtils.concat3("{\"yk_abtest\":\"", utParams, "\"}");
            }
            PayUtils.putFragmentString(fragment, "utParams", utParams);
        }
    }
}
