package com.youku.live.dago.oneplayback;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.core.debug.tools.env.DebugEnv;
import app.core.live.dago.playback.PlayExtraInfo;
import app.core.live.dago.playback.state.PlaybackState2;
import app.core.live.dago.playback.state.TimeFormatter;
import app.core.live.dago.playback.utils.MapUtils;
import app.core.live.dago.playback.wrapper.PlayerHolder;
import app.cyvirix.view.MultiViewManager;
import app.core.live.dago.playback.wrapper.plugins.track.OnePlaybackTrack;
import app.live.activity.PlayOptTools;
import app.core.live.perf.switches.FastPlaySwitch;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.ParamStore;
import app.media.live.widget.plugin.ChannelDataListener;
import app.core.live.widget.plugin.ChannelRouter;
import app.media.live.widget.plugin.PluginHost;
import app.core.live.widget.plugin.PluginOptions;
import app.core.live.widget.plugin.WidgetRenderer;
import app.core.live.widget.plugin.listener.ChannelListener;
import app.core.live.widget.plugin.listener.ConfigListener;
import app.core.live.widget.plugin.listener.DataListener;
import app.core.live.widget.plugin.listener.ProgressListener;
import app.core.live.widget.plugin.listener.ViewportListener;
import app.player2.OPVideoInfoSink;
import app.live.preload.LivePrefetchConfig;
import app.core.prefetch.nav.preload.live.manager.cache.TsCacheManager;
import app.core.prefetch.nav.preload.live.manager.material.PreloadMaterial;
import app.core.prefetch.nav.preload.live.manager.material.PreloadMaterialManager;
import app.core.prefetch.nav.preload.live.manager.slice.SliceList;
import app.core.prefetch.nav.preload.live.model.ts.TsPreloadInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import com.youku.live.dago.oneplayback.player.plugins.track.BusinessTrack;
import com.youku.live.dsl.log.PerfLogUtils;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.arch.Logger;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Playback widget that builds the live play request for the player and mirrors preload and
 * tracking data into the player holder and the business track.
 */
public class OnePlaybackMirror extends BaseWidget
  implements ChannelDataListener, DagoChannelPlugin.OnOrientationChangedListener, DataListener, ConfigListener, ProgressListener, ChannelListener, ViewportListener, IDagoLivePlaybackInjectorInterface, ChannelRouter
{
  public OnePlaybackTrack businessTrack;
  public PlayerHolder playerHolder;
  public StringBuilder logBuilder;
  public Long lastLongValue;
  public PlaybackCallback callbackHolder;
  public long lastConfigTime = 0L;

  public int lastOrientation = 1;
  public volatile PlaybackState2 state = new PlaybackState2();

  /**
   * Builds the play request for the current live id. Reads state, mode data and preload material,
   * then sends it to the player and copies the resulting tracking params to the business track.
   * playFrom "willAppear" and "start" change autoplay and which params are sent.
   */
  public void startPlaying(String liveParam, String playFrom) {

    PlayOptTools.logCost("OnePlaybackMirror startPlaying begin ");
    PerfLogUtils.log("AlixLivePlayback.startPlaying ... ");
    WidgetRenderer renderer = this.renderer;
    if (renderer != null) {
      renderer.recordTime("playerLiveStart", System.currentTimeMillis());
    }
    HashMap modeData = new HashMap();
    if ("willAppear".equals(playFrom)) {
      String fromVideoId = null;
      String fromFormat = null;
      if ((state != null) && (state.playData != null) &&
              (state.playData.playInfo != null))
      {
        fromVideoId = state.playData.playInfo.url;
        fromFormat = state.playData.playInfo.format;
      }

      if ((!TextUtils.isEmpty(fromVideoId)) && (!TextUtils.isEmpty(fromVideoId)))
      {
        modeData.put("playUrl", fromVideoId);
        modeData.put("playFormat", fromFormat);
      }

    }

    if (!TextUtils.isEmpty(liveParam)) {
      modeData.put("liveParam", liveParam);
    }
    //paramsPending为true的时候执行这段代码。
    if ((state != null) && (state.paramsPending)) {
      // Cleared before the values are read, so psid, scene id and requested quality are forwarded
      // only once per pending batch. The "start" path below re-adds scene id and quality but never
      // psid.
      state.paramsPending = false;
      if (!TextUtils.isEmpty(state.psid)){
        modeData.put("livePsid", state.psid);
      }

      if (!TextUtils.isEmpty(state.sceneId)) {
        modeData.put("liveSceneId", state.sceneId);
      }

      if (state.userReqQuality != 0) {
        modeData.put("liveUserReqQuality", Integer.valueOf(state.userReqQuality));
      }

    }

    if ((state != null) && (playFrom != null) && ("start".equals(playFrom))) {
      if (!TextUtils.isEmpty(state.sceneId)) {
        modeData.put("liveSceneId", state.sceneId);
      }

      if (state.userReqQuality != 0) {
        modeData.put("liveUserReqQuality", Integer.valueOf(state.userReqQuality));
      }
    }

    if (state != null) {
      long willAppearTs = state.willAppearTs;
      // Stored as strings in the shared extra params, which are later copied into the video info.
      getExtraParams().put("willAppearTs", String.valueOf(willAppearTs));
      long didAppearTs = state.didAppearTs;
      getExtraParams().put("didAppearTs", String.valueOf(didAppearTs));
    }

    Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
    if (200 == this.playerHolder.getKubus().request(event).code) {
      Object data = event.data;
      if ((data != null) && ((data instanceof Map))) {
        Map mixInfo = (Map) data;
        // Stored as "1" or "0"; later compared against "1" to decide whether the holder's scene id
        // is sent.
        modeData.put("isRaphael", MapUtils.getBoolean("isRaphael", mixInfo) ? "1" : "0");

        modeData.put("raphaelStreamId", mixInfo.get("streamId"));
      }
    }

    if (state != null) {
      PlayerHolder playerHolder1 = playerHolder;
      String liveId = state.liveId;
      Map<String, String> extraParams = getExtraParams();
      PlayOptTools.logCost("PlayerWrapper playByLiveId begin ");

      if (Logger.isDebug()) {
        Logger.log(3,
                "PlayerWrapper",
                new StringBuilder()
                        .append("playByLiveId(")
                        .append(liveId)
                        .append(",")
                        .append(playFrom)
                        .append(",")
                        .append(modeData)
                        .append(",")
                        .append(extraParams)
                        .append(")")
                        .toString(), new Throwable());//播放
      } else {
        Logger.log(2,
                "PlayerWrapper",
                new StringBuilder()
                        .append("playByLiveId(")
                        .append(liveId)
                        .append(",")
                        .append(playFrom)
                        .append(",")
                        .append(modeData)
                        .append(",")
                        .append(extraParams)
                        .append(")")
                        .toString(), null);//播放
      }
      // These three fields are set only by the preload branch further down. Resetting them here
      // keeps one live id's preload data and tracking params from carrying into the next request,
      // including when DLNA skips the whole request.
      playerHolder1.bizType = null;
      playerHolder1.trackParams = null;
      playerHolder1.preloaded = false;
      // Under DLNA nothing is sent to the player. The tracking block after this still runs, but it
      // sees the cleared fields, so no biz_type or track params are added.
      if (!ModeManager.isDlna(playerHolder1.playerContext)) {
        Event playEvent = new Event("kubus://player/request/play_video");
        OPVideoInfo localOPVideoInfo = new OPVideoInfo(OPVideoInfo.PlayType.LIVE, OPVideoInfo.PlayScene.LIVE_YOUKU, liveId);
        Object playUrlValue;
        String playUrl;
        if (modeData.containsKey("playUrl")) {
          // Removed from modeData so the generic copy loop below does not also pass it on as a
          // plain param.
          playUrlValue = modeData.remove("playUrl");
          if ((playUrlValue instanceof String))
            playUrl = (String) playUrlValue;
          else {
            playUrl = null;
          }
        } else {
          playUrlValue = null;
          playUrl = null;
        }

        String playFormat;
        if (modeData.containsKey("playFormat")) {
          modeData.remove("playFormat");
          if ((playUrlValue instanceof String))
            playFormat = (String) playUrlValue;
          else {
            playFormat = null;
          }
        } else {
          playFormat = null;
        }

        // The URL and format override only happen when both are non-empty; otherwise the player
        // resolves the stream from the live id.
        if ((!TextUtils.isEmpty(playFormat)) && (!TextUtils.isEmpty(playUrl))) {
          //视频的 URL 地址
          localOPVideoInfo.playUrl = playUrl;
          //视频格式
          localOPVideoInfo.playFormat = OPVideoInfo.PlayFormat.getPlayFormatByProtocol(playFormat);
        }
        String site = playerHolder1.site;
        if (site != null)
          localOPVideoInfo.extras.put("site", site);
        else {
          localOPVideoInfo.extras.remove("site");
        }
        // willAppear only prepares without playing. "start" autoplays only when startMode is 1.
        // Any other value, including null, autoplays.
        if ((playFrom != null) && ("willAppear".equalsIgnoreCase(playFrom))) {
          localOPVideoInfo.autoPlay = false;
        } else if ((playFrom != null) && ("start".equalsIgnoreCase(playFrom))) {
          if (PlayerHolder.startMode == 1)
            localOPVideoInfo.autoPlay = true;
          else
            localOPVideoInfo.autoPlay = false;
        }
        else {
          localOPVideoInfo.autoPlay = true;
        }

        // The client time is set per request, so each call carries its own timestamp.
        localOPVideoInfo.clientTime = TimeFormatter.formatNow(playerHolder1.playerContext.getContext());
        // Entries with a null key or value are skipped. Values keep their type, so
        // liveUserReqQuality stays an Integer and isRaphael stays the string "1" or "0".
        for (Map.Entry entry : (Set<Map.Entry>) modeData.entrySet()) {
          String key = (String) entry.getKey();
          Object value = entry.getValue();
          if ((key == null) || (value == null))
            continue;
          localOPVideoInfo.setParam((String) entry.getKey(), entry.getValue());
        }
        PluginHost pluginHost = playerHolder1.pluginHost;
        if (pluginHost != null) {
          PluginOptions optionsStore = pluginHost.getOptions();
          if (optionsStore != null) {
            String isLaifeng = ((ParamStore) optionsStore).getString("isLaifeng", "0");
            if (isLaifeng != null)
              localOPVideoInfo.extras.put("enableLaifengSei", isLaifeng);
            else {
              localOPVideoInfo.extras.remove("enableLaifengSei");
            }
          }
        }

        localOPVideoInfo.setStringParam("playFrom", playFrom);

        // Read, then cleared, so only the first call on this holder reports isFirstPlay=1 and
        // enterType=firstPlay. Later willAppear calls report onScroll.
        boolean bool = playerHolder1.firstPlay;
        boolean isRaphael = false;
        playerHolder1.firstPlay = false;
        if (bool) {
          localOPVideoInfo.setStringParam("isFirstPlay", "1");
        } else {
          localOPVideoInfo.setStringParam("isFirstPlay", "0");
        }
        if ("willAppear".equals(playFrom)) {
          if (bool)
            localOPVideoInfo.setStringParam("enterType", "firstPlay");
          else
            localOPVideoInfo.setStringParam("enterType", "onScroll");
        }
        else {
          localOPVideoInfo.setStringParam("enterType", "other");
        }

        localOPVideoInfo.extras.put("isWriteHistory", "1");

        if (modeData.containsKey("isRaphael")) {
          isRaphael = "1".equals(modeData.get("isRaphael"));
        }

        // Second mode query. Its data is reused below to choose between a refresh event and a full
        // video info update.
        Event modeEvent = new Event("kubus://player/request/raphael_is_cyvirix_mode");
        if (200 == playerHolder1.getKubus().request(modeEvent).code) {
          Object eventData = modeEvent.data;
          if ((eventData != null) && ((eventData instanceof Map)) && (MapUtils.getBoolean("isRaphael", (Map) eventData))) {

            localOPVideoInfo.extras.put("isRaphael", "1");

            MultiViewManager instance = MultiViewManager.instance;
            boolean isResumed = instance.isResumed;
            // String.valueOf always gives "true" or "false" here. Hosts and the play model are
            // attached only when the manager is resumed.
            String multInfoJson = String.valueOf(isResumed);
            if (multInfoJson != null)
              localOPVideoInfo.extras.put("needGrtnUrl", multInfoJson);
            else {
              localOPVideoInfo.extras.remove("needGrtnUrl");
            }
            if (isResumed) {
              String hosts = instance.resolvedHosts;
              String url = instance.lastUrl;
              if (hosts != null)
                localOPVideoInfo.extras.put("grtn_hosts", hosts);
              else {
                localOPVideoInfo.extras.remove("grtn_hosts");
              }
              if (url != null)
                localOPVideoInfo.extras.put("grtnPlayModel", url);
              else {
                localOPVideoInfo.extras.remove("grtnPlayModel");
              }
            }
          }
        }

        // The scene id from the holder is added to extras only for non-Raphael rooms.
        if ((!isRaphael) && (!TextUtils.isEmpty(playerHolder1.sceneId))) {
          String sceneId = playerHolder1.sceneId;
          if (sceneId != null)
            localOPVideoInfo.extras.put("liveSceneId", sceneId);
          else {
            localOPVideoInfo.extras.remove("liveSceneId");
          }
        }

        //秒播预加载：命中预加载物料时把播放地址写入 playExtraJson
        if ((LivePrefetchConfig.getInstance().isFastPlayPreloadOpen()) &&
                (FastPlaySwitch.isFastPlayEnabled())) {
          LivePrefetchConfig prefetchConfig = LivePrefetchConfig.getInstance();
          if ((prefetchConfig.isFastPlayPreloadOpen() && "true".equals(prefetchConfig.getConfig("open_live_play_preload")))
                  && "willAppear".equals(playFrom))
          {
            String playExtraJson = null;
            if (!TextUtils.isEmpty(liveId))
            {
              PlayExtraInfo textHolder2 = new PlayExtraInfo();
              try {
                PreloadMaterial playMaterialResult = PreloadMaterialManager.getInstance().getMaterial(liveId);
                if (playMaterialResult != null) {
                  String desc;
                  if (!TextUtils.isEmpty(playMaterialResult.encodedInfo)) {
                    // Decoding can throw on a malformed encoding; the catch below logs it and no
                    // playExtraJson is sent.
                    desc = URLDecoder.decode(playMaterialResult.encodedInfo, "utf-8");
                  } else {
                    desc = null;
                  }
                  if (!TextUtils.isEmpty(desc))
                  {
                    // '$' stands in for '&' inside the decoded info, e.g. "a=1$b=2" becomes
                    // "a=1&b=2".
                    desc = desc.replaceAll("\\$", "&");
                  }

                  if (!TextUtils.isEmpty(playMaterialResult.playUrl)) {
                    JSONObject collectJSON;
                    if (desc == null)
                      collectJSON = new JSONObject();
                    else {
                      // The desc must be a JSON object; a parse failure lands in the catch below.
                      // Any existing "url" key is overwritten with the material's playUrl.
                      collectJSON = JSON.parseObject(desc);
                    }
                    collectJSON.put("url", playMaterialResult.playUrl);
                    desc = collectJSON.toJSONString();
                  }

                  boolean blackListSwitch = LivePrefetchConfig.getInstance().isAbrBlacklisted("page_youkulive");
                  boolean blackListSwitch2 = LivePrefetchConfig.getInstance().isTsBlacklisted("page_youkulive");
                  boolean isUseArchiveUrl = false;
                  boolean isHasTsPreload = false;
                  // The archive URL is used only when the ABR flag is on and the material has an
                  // archive URL.
                  if ((blackListSwitch) && (!TextUtils.isEmpty(playMaterialResult.archiveUrl))) {
                    isUseArchiveUrl = true;
                  }
                  if (blackListSwitch2) {
                    TsPreloadInfo tsInfo = playMaterialResult.tsInfo;
                    // TS preload counts only with a TS URL, a positive duration and a sequence
                    // number. Only then is the holder marked preloaded.
                    if ((tsInfo != null) && (!TextUtils.isEmpty(tsInfo.tsUrl)) && (playMaterialResult.tsInfo.duration > 0.0D) && (!TextUtils.isEmpty(playMaterialResult.tsInfo.seqNum))) {
                      JSONObject tsPreInfo = new JSONObject();
                      tsPreInfo.put("firstSliceTS", playMaterialResult.tsInfo.tsUrl);
                      tsPreInfo.put("duration", Double.valueOf(playMaterialResult.tsInfo.duration));
                      tsPreInfo.put("firstSliceSeqNum", playMaterialResult.tsInfo.seqNum);
                      tsPreInfo.toJSONString();
                      RemoteLogger.log("LiveNavPreloader", "正式起播 duration:" + playMaterialResult.tsInfo.duration);

                      if (DebugEnv.isEnabled())
                        RemoteLogger.log("LiveNavPreloader", "正式起播 seq:" + playMaterialResult.tsInfo.seqNum + ",ts地址:" + playMaterialResult.tsInfo.tsUrl);

                      playerHolder1.preloaded = true;
                      playerHolder1.preloadDuration = playMaterialResult.tsInfo.duration;
                      isHasTsPreload = true;
                    }
                    // The slice list is saved whenever the TS flag is on, even when the TS info
                    // above was incomplete.
                    TsCacheManager.getInstance().save(liveId, new SliceList(playMaterialResult.sliceList), "page_youkulive");
                  }
                  // A substring check that only feeds the log line below.
                  boolean hasPreloadUrl = (desc != null) && (desc.contains("url"));
                  StringBuilder sb = new StringBuilder();
                  sb.append("正式起播");
                  if (hasPreloadUrl)
                    sb.append("命中秒播地址，");
                  else {
                    sb.append("没有命中秒播地址，");
                  }
                  if (isUseArchiveUrl) {
                    sb.append("命中智能档地址，");
                  }
                  else {
                    sb.append("没有命中智能档地址，");
                  }
                  if (isHasTsPreload) {
                    sb.append("命中TS地址，");
                  }
                  else {
                    sb.append("没有命中TS地址，");
                  }
                  RemoteLogger.log("LiveNavPreloader", sb.toString());

                  String sceneId = null;
                  String bizType = null;
                  String dq = null;
                  String screenId = null;
                  String bitStream = null;
                  String codec = null;
                  String playInfoUrl = null;
                  // desc may still be null here; each read below is guarded by a null check on the
                  // parsed object.
                  JSONObject collectJSON = JSON.parseObject(desc);
                  JSONObject playInfo;
                  if ((collectJSON != null) && (collectJSON.containsKey("playInfo"))
                          && ((playInfo = collectJSON.getJSONObject("playInfo")) != null)
                          && (playInfo.containsKey("url"))) {
                    playInfoUrl = playInfo.getString("url");
                  }
                  if (collectJSON != null) {
                    if (collectJSON.containsKey("screenId"))
                      screenId = collectJSON.getString("screenId");
                    if (collectJSON.containsKey("bizType")) {
                      bizType = collectJSON.getString("bizType");
                    }
                    if (collectJSON.containsKey("sceneId")) {
                      sceneId = collectJSON.getString("sceneId");
                    }
                    JSONObject playInfoJSON;
                    if (collectJSON.containsKey("playInfo")
                            && ((playInfoJSON = collectJSON.getJSONObject("playInfo")) != null)) {
                      if (playInfoJSON.containsKey("dq"))
                        dq = playInfoJSON.getString("dq");
                      if (playInfoJSON.containsKey("bitStream"))
                        bitStream = playInfoJSON.getString("bitStream");
                      if (playInfoJSON.containsKey("codec"))
                        codec = playInfoJSON.getString("codec");
                    }
                  }
                  Map<String, String> extraData = new HashMap<>();
                  if (!TextUtils.isEmpty(playInfoUrl))
                  {
                    // Only a nested playInfo.url switches the holder to preload. That URL is the
                    // only text serialized into playExtraJson.
                    playerHolder1.applyPreload(
                            true, isUseArchiveUrl, isHasTsPreload, codec);
                    textHolder2.text = playInfoUrl;
                  }
                  if (!TextUtils.isEmpty(screenId)) {
                    extraData.put("screen_id", screenId);
                  }
                  if (!TextUtils.isEmpty(sceneId)) {
                    extraData.put("scene_id", sceneId);
                  }
                  if (!TextUtils.isEmpty(bizType)) {
                    extraData.put("biz_type", bizType);
                    playerHolder1.bizType = bizType;
                  }
                  if (!TextUtils.isEmpty(dq)) {
                    extraData.put("video_format", dq);
                  }
                  if (!TextUtils.isEmpty(bitStream)) {
                    extraData.put("real_format", bitStream);
                  }
                  // Assigned even when empty; the tracking block below skips an empty map.
                  playerHolder1.trackParams = extraData;
                }
              } catch (Exception localException) {
                // Any failure while reading the material is logged and swallowed, so playback
                // still starts without preload extras.
                RemoteLogger.log("LiveNavPreloader", new StringBuilder().append("oneplaypreload:").append(localException.getMessage()).toString());
              }

              if (!TextUtils.isEmpty(textHolder2.text)) {
                playExtraJson = JSON.toJSONString(textHolder2);
              }
            }

            if (!TextUtils.isEmpty(playExtraJson)) {
              if (playExtraJson != null)
                localOPVideoInfo.extras.put("playExtraJson", playExtraJson);
              else {
                localOPVideoInfo.extras.remove("playExtraJson");
              }
            }
          }
        }
        // These include the willAppear/didAppear timestamps stored above. Null keys or values are
        // skipped.
        if (extraParams != null) {
          for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if ((key == null) || (value == null))
              continue;
            localOPVideoInfo.setStringParam(key, value);
          }
        }

        //设置播放的参数
        playEvent.data = localOPVideoInfo;
        //多场景混流房间且不是回放时，只刷新直播数据
        boolean useRefresh = true;
        Object mixInfo = modeEvent.data;
        if ((mixInfo != null) && ((mixInfo instanceof Map))) {
          Map mixInfoMap = (Map) mixInfo;
          boolean hasRaphael = MapUtils.getBoolean("isRaphael", mixInfoMap);
          boolean isMixRoom = MapUtils.getBoolean("isMixRoom", mixInfoMap);
          boolean isReplay = MapUtils.getBoolean("replay", mixInfoMap);

          // A refresh is sent only for a Raphael mix room that is not a replay. Without map data,
          // a full update is used.
          if ((!hasRaphael) || (!isMixRoom) || (isReplay))
            useRefresh = false;
        } else {
          useRefresh = false;
        }

        if (useRefresh) {
          Event liveEvent = new Event("kubus://player/request/on_liveData_with_track_refresh");
          HashMap refreshData = new HashMap();
          liveEvent.data = refreshData;
          refreshData.put("playId", localOPVideoInfo.playId);
          playerHolder1.playerContext.getEventBus().post(liveEvent);
        }
        else if ((playerHolder1.playerContext.getPlayer() instanceof OPVideoInfoSink)) {
          ((OPVideoInfoSink) playerHolder1.playerContext.getPlayer()).updateVideoInfo(localOPVideoInfo);
        } else {
          playerHolder1.playerContext.getEventBus().postSticky(playEvent);
        }

        PlayOptTools.logCost("PlayerWrapper playByLiveId end ");
      }

      String trackBizType = playerHolder.bizType;
      OnePlaybackTrack track = businessTrack;
      if ((track != null) && (trackBizType != null)) {
        track.addTrackParam("biz_type", trackBizType);
      }
      Map<String, String> trackMap = playerHolder.trackParams;
      if ((businessTrack != null) && (trackMap != null) && (!trackMap.isEmpty()))
      {
        OnePlaybackTrack playbackTrack = businessTrack;
        if (!trackMap.isEmpty()) {
          BusinessTrack businessTrack1 = playbackTrack.businessTrack;
          if (businessTrack1 != null) {
            // With an inner BusinessTrack, the whole map is merged into its params. Otherwise the
            // entries are copied one by one into the track's params, skipping nulls.
            businessTrack1.trackParams.putAll(trackMap);
          } else {
            for (Map.Entry entry : trackMap.entrySet()) {
              if ((entry.getKey() != null) && (entry.getValue() != null)) {
                ((Map) playbackTrack.getParams()).put(entry.getKey(), entry.getValue());
              }
            }
          }
        }
      }
    }

    if (logBuilder == null) {
      logBuilder = new StringBuilder();
    }
    // Appends the orientation on every call, e.g. "1#1#" after two calls in portrait.
    logBuilder.append(String.valueOf(lastOrientation)).append("#");
    lastConfigTime = System.currentTimeMillis();
    PlayOptTools.logCost("OnePlaybackMirror startPlaying end ");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    PlayerContext playerContext = this.playerHolder.playerContext;
    // Returns false, meaning not handled, when there is no player context.
    return playerContext != null ? playerContext.getActivityCallbackManager().onKeyDown(keyCode, event) : false;
  }
}
