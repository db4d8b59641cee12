/*
 * Stores play-info responses in the local UPS database and rebuilds them later, keyed by play ID.
 * cacheResponses turns each response into a CacheEntry through buildCacheEntry, which picks a
 * numeric cache form and checks per-form remote config switches before the entries are saved.
 * getCachedResponse finds an entry with findCacheEntry and rebuilds a response of the matching
 * kind with restoreResponse. The constructor initialises LocalDataRepository, which lookup and
 * save both read. Each database step catches its errors, so a cache failure yields null or false
 * rather than an exception.
 */
package player.ups.cache;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.config.ConfigCenter;
import app.player.localdata.LocalDataRepository;
import app.player.localdata.dao.CacheStoreImpl;
import app.player.localdata.dao.UpsInfoDao;
import app.modules.player.service.cache.localdata.db.entity.CacheEntry;
import app.player.playinfo.ExtendedPlayInfoResponse;
import app.player.playinfo.PlayInfoItem;
import app.player.util4.DebugLog;
import app.ups.model.LiveInfo2;
import lib.player.ups.model.UpsInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.playinfo.PlayInfoLiveResponse;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;
import com.youku.upsplayer.ParseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 播放参数信息本地缓存.
 */
public class PlayInfoCache {

  /**
   * Climbs getApplicationContext() until it reaches an Application instance, so the repository
   * gets the process-wide context, then passes the current time to removeExpired; any Throwable is
   * ignored, so construction never throws.
   */
  public PlayInfoCache(Context context) {
    try {
      Context applicationContext = context;
      
      //通过当前上下文向上，寻找程序上下文
      while (!(applicationContext instanceof Application)) {
        applicationContext = applicationContext.getApplicationContext();
      }
      
      LocalDataRepository.init(applicationContext);
      UpsInfoDao upsDao = LocalDataRepository.getInstance().upsInfoDao;
      ((CacheStoreImpl) upsDao).removeExpired(System.currentTimeMillis());
    } catch (Throwable e) {
      // 初始化失败时不影响播放
    }

  }

  
  /**
   * 将播放参数转换成DAO实现本地缓存实体对象
   */
  public final CacheEntry buildCacheEntry(PlayInfoResponse response,
                                     Map<String, String> requestExtras,
                                     Map<String, String> headers) {
    // A response without a play ID cannot be keyed, so nothing is built.
    if (response == null || TextUtils.isEmpty(response.playId)) {
      return null;
    }

    String playerSource = "";
    // The player source comes from the response's request parameters first and from requestExtras
    // only when that is empty; it is matched later against the per-form source config.
    if (response.playParams != null && response.playParams.requestParams != null) {
      playerSource = response.playParams.requestParams.params.get("playerSource");
    }
    if (TextUtils.isEmpty(playerSource) && requestExtras != null)
      playerSource = requestExtras.get("playerSource");

    // Request mode and play type likewise prefer requestExtras and fall back to the response's
    // enum names; both are required because findCacheEntry filters on them.
    String requestMode = null;
    if (requestExtras != null)
      requestMode = requestExtras.get("requestMode");
    if (requestMode == null && response.requestMode != null)
      requestMode = response.requestMode.toString();
    String playType = null;
    if (requestExtras != null)
      playType = requestExtras.get("playType");
    if (playType == null && response.playInfoType != null)
      playType = response.playInfoType.toString();
    if (TextUtils.isEmpty(requestMode) || TextUtils.isEmpty(playType)) {
      return null;
    }

    // A headers map replaces the response's cookie string with the map's toString() form, e.g.
    // {a=1}.
    String cookieParams = headers != null ? headers.toString() : response.cookieParams;

    // 附加数据
    JSONObject extra = new JSONObject();
    // These extras keys are read back into the item by restoreResponse for form 3, so the
    // key-to-field mapping must match on both sides.
    if (response.playInfoItem != null) {
      extra.put("drmR1", response.playInfoItem.title);
      extra.put("cacheKey", response.playInfoItem.quality);
      extra.put("langCode", response.playInfoItem.codec);
      extra.put("QGetErrorCode", response.playInfoItem.vid);
      extra.put("QGetErrorMsg", response.playInfoItem.showId);
    }
    extra.put("cachePlayID", response.playId);
    extra.put("cookieParams", response.cookieParams);
    extra.put("timeOfRequestEnd", response.requestEndTime);
    extra.put("invalidTime", response.invalidTime);

    String rawData = null;
    int upsCacheForm = 0;
    // 组成不同type的数据缓存
    if (response.livePlayState != null && response.livePlayState.control != null) {
      upsCacheForm = 1;
      extra.put("upsCacheForm", upsCacheForm);
      rawData = response.livePlayState.control.rawData;
    } else if (response.playInfoItem != null) {
      if (!TextUtils.isEmpty(response.playInfoItem.vid)) {// 有QGet错误码时不缓存
        return null;
      } else {
        PlayInfoItem playInfo = response.playInfoItem;
        if (playInfo.source != null) {
          upsCacheForm = 2;
          extra.put("upsCacheForm", upsCacheForm);
          rawData = playInfo.source.getData();

        } else {
          rawData = playInfo.rawData;
          if (requestMode != null && requestMode.equals(PlayInfoResponse.RequestMode.NORMAL.toString())) {
            upsCacheForm = 4;
            extra.put("upsCacheForm", upsCacheForm);
          } else {
            upsCacheForm = 3;
            extra.put("upsCacheForm", upsCacheForm);
          }

        }
      }
    }

    // Caching is off unless player_ups_config has "<form>_localCache" set to "1"; e.g. form 3
    // reads "3_localCache", and the default "0" disables it.
    if (!"1".equals(ConfigCenter.getInstance().getString("player_ups_config",
        upsCacheForm + "_localCache", "0"))) {
      return null;
    }

    // The "<form>_localCacheSource" key must be "*" to accept any source, or must equal the player
    // source exactly; a missing or empty value drops the entry.
    String localSoureConfime = ConfigCenter.getInstance()
        .getString("player_ups_config", upsCacheForm + "_localCacheSource", null);
    boolean isLocalCacheSource = false;
    if (!TextUtils.isEmpty(localSoureConfime)) {
      if ("*".equals(localSoureConfime)) {
        isLocalCacheSource = true;
      } else {
        isLocalCacheSource = localSoureConfime.equals(playerSource);
      }
    }

    if (!isLocalCacheSource)
      return null;

    // 构造缓存实体对象
    CacheEntry entry = new CacheEntry(response.playId, playType, requestMode);
    entry.rawData = rawData;
    // Expiry is the request end time plus the validity span, e.g. 1000 + 600 gives 1600.
    entry.expireTime = response.requestEndTime + response.invalidTime;
    entry.cookie = cookieParams;
    entry.extras = extra.toJSONString();
    return entry;
  }

  /**
   * 从缓存还原实际的播放参数
   */
  public final PlayInfoResponse restoreResponse(CacheEntry entry) {
    PlayInfoResponse upsResp = null;
    // When extras parse to null, or lack upsCacheForm so getIntValue yields 0, null is returned.
    JSONObject extra = JSON.parseObject(entry.extras);
    if (extra == null) {
      return upsResp;
    }
    // 先解析出是什么类型的缓存
    int upsCacheForm = extra.getIntValue("upsCacheForm");
    switch (upsCacheForm) {
    case 1:
      // The live form rebuilds only an empty response marked NORMAL and LIVE; the stored raw data
      // is not read back.
      upsResp = new PlayInfoLiveResponse(null, null);
      upsResp.requestMode = PlayInfoResponse.RequestMode.NORMAL;
      upsResp.playInfoType = PlayDefinition.PlayInfoType.LIVE;
      break;

    case 2:
      // If the raw JSON does not parse to a LiveInfo2, the case breaks and null is returned.
      LiveInfo2 source = JSON.parseObject(entry.rawData, LiveInfo2.class);
      if (source != null) {
        ExtendedPlayInfoResponse response = new ExtendedPlayInfoResponse(null, null);
        PlayInfoItem playInfo = new PlayInfoItem(source);
        source.data = entry.rawData;
        response.setPlayInfoItem(playInfo);
        if (extra != null)
          response.setExtras(extra);
        response.requestMode = PlayInfoResponse.RequestMode.MULTIGET;
        response.playInfoType = PlayDefinition.PlayInfoType.UPS;
        return response;
      }

      break;

    case 3:
      ExtendedPlayInfoResponse response = new ExtendedPlayInfoResponse(null, null);
      PlayInfoResponse.RequestMode forDFRequestMode =
          PlayInfoResponse.RequestMode.QGET;
      response.requestMode = forDFRequestMode;
      // Unlike form 4, this form reparses the stream list; the response is returned even if
      // parsing fails, then in QGET mode with no item and no play type.
      UpsInfo info = ParseResult.parseJson1(entry.rawData);
      if (info != null) {
        info.setStreams(ParseResult.parseStream(info.getStreams()));
        PlayInfoItem playInfo = new PlayInfoItem(info);
        playInfo.rawData = entry.rawData;
        if (extra != null) {
          response.setExtras(extra);
          playInfo.title = extra.getString("drmR1");
          playInfo.quality = extra.getString("cacheKey");
          playInfo.codec = extra.getString("langCode");
          playInfo.vid = extra.getString("QGetErrorCode");
          playInfo.showId = extra.getString("QGetErrorMsg");
        }
        response.setPlayInfoItem(playInfo);
        if (response.requestMode == null) {
          response.requestMode = forDFRequestMode;
        }
        response.playInfoType = PlayDefinition.PlayInfoType.UPS;
      }
      return response;
    case 4:
      ExtendedPlayInfoResponse responseA = new ExtendedPlayInfoResponse(null, null);
      PlayInfoResponse.RequestMode NormalForceReuestMode =
          PlayInfoResponse.RequestMode.NORMAL;
      responseA.requestMode = NormalForceReuestMode;
      // Form 4 parses extras again into a fresh object and also returns the bare NORMAL response
      // when rawData does not parse.
      UpsInfo infoA = ParseResult.parseJson1(entry.rawData);
      if (infoA != null) {
        PlayInfoItem playInfo = new PlayInfoItem(infoA);
        playInfo.rawData = entry.rawData;
        responseA.setPlayInfoItem(playInfo);
        if (extra != null) {
          responseA.setExtras(JSON.parseObject(entry.extras));
        }
        if (responseA.requestMode == null) {
          responseA.requestMode = PlayInfoResponse.RequestMode.QGET;
        }
        responseA.playInfoType = PlayDefinition.PlayInfoType.UPS;
      }
      return responseA;

    default:
      break;
    }

    return upsResp;
  }

  public final CacheEntry findCacheEntry(String playId, Map<String, String> requestExtras,
                                    Map<String, String> headers) {

    String requestMode = null;
    if (requestExtras != null)
      requestMode = requestExtras.get("requestMode");

    String playType = null;
    if (requestExtras != null)
      playType = requestExtras.get("playType");

    try {
      UpsInfoDao upsDao = LocalDataRepository.getInstance().upsInfoDao;

      // Only the first row the query returns for this play ID and the current time is used; an
      // empty list is a miss.
      List<CacheEntry> entries = ((CacheStoreImpl) upsDao).query(playId, System.currentTimeMillis());
      if (entries.size() == 0)
        return null;

      CacheEntry cacheEntry = entries.get(0);

      if (headers != null) {
        // Each non-empty header value must appear verbatim somewhere in the entry's extras JSON;
        // one missing value rejects the entry.
        for (Map.Entry<String, String> query : headers.entrySet()) {
          String queryValue = query.getValue();
          if (!TextUtils.isEmpty(queryValue)) {
            String _header = cacheEntry.extras;
            if (_header == null || !_header.contains(queryValue)) {
              return null;
            }
          }
        }
      }

      // Mode and type only narrow the match when requestExtras supplies them.
      if (requestMode != null && !requestMode.equals(cacheEntry.requestMode)) {
        return null;
      }

      if (playType != null && !playType.equals(cacheEntry.playType)) {
        return null;
      }

      return cacheEntry;

    } catch (Exception e) {
      return null;
    }
  }

  public PlayInfoResponse getCachedResponse(String playId, Map<String, String> requestExtras,
                                            Map<String, String> headers) {
    // An empty play ID is a miss without touching the database.
    if (TextUtils.isEmpty(playId)) {
      return null;
    }

    try {
      CacheEntry entry = findCacheEntry(playId, requestExtras, headers);
      if (entry == null) {
        return null;
      }

      PlayInfoResponse props = restoreResponse(entry);
      if (DebugLog.verbose && props != null) {
        Log.e("AXP_LOCAL", "Get cache for " + playId + " content: " + entry.toString());
      }

      return props;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * 缓存多个播放参数
   */
  public boolean cacheResponses(List<PlayInfoResponse> responses, Map<String, String> requestExtras,
                                Map<String, String> headerExtras) {

    if (responses.size() == 0)
      return false;

    try {
      List<CacheEntry> entries = new ArrayList<>();
      for (PlayInfoResponse response : responses) {
        // Built with null extras and headers, so mode, type, player source and cookie come only
        // from each response; responses that fail the checks are skipped.
        CacheEntry entry = buildCacheEntry(response, null, null);
        if (entry == null)
          continue;

        if (DebugLog.verbose) {
          Log.e("AXP_LOCAL", entry.toString());
        }
        entries.add(entry);
      }

      // The save runs even if every response was skipped, and true means only that it finished
      // without an exception.
      UpsInfoDao upsDao = LocalDataRepository.getInstance().upsInfoDao;
      ((CacheStoreImpl) upsDao).save(entries);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

}
