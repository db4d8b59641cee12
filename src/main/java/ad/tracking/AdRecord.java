/*
 * Base data for ad records: the constructor copies type and URL, takes psid from the player's play
 * info or else its playSession, and resolves adVid and adInfo by ad type.
 */
package ad.tracking;

import android.text.TextUtils;

import app.params.PlayTrackerImpl;
import app.perf.PlayerConfigHolder;
import app.player.monitor.url.ParsedUrl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public abstract class AdRecord {
  public final PlayTrackerImpl player;
  public int adType;
  public String adUrl;

  public String adVid;
  public JSONObject adInfo;
  public String psid;

  public String streamType;

  public AdRecord(PlayTrackerImpl player, int adType, String adUrl) {
    this.player = player;
    this.adType = adType;
    this.adUrl = adUrl;

    String psid = player.getPlayInfoString("psid", null);
    if (psid == null) {
      psid = player.playSession;
    }
    this.psid = psid;

    // Type 4 reads the vid and stream type from the parsed URL, so streamType stays null for every
    // other type; type 6 uses the vid now playing.
    if (adType == 4) {
      ParsedUrl uri_info = ParsedUrl.parse(adUrl);
      if (uri_info != null) {
        adVid = uri_info.vid;
        streamType = uri_info.streamType;
        adInfo = player.bufferState.findAdInfo(adVid);
      }
    } else if (adType == 6) {
      adVid = player.getPlayInfoString("vid", null);
      adInfo = player.bufferState.findAdInfo(adVid);
    } else {
      PlayerConfigHolder playSession = player.bufferState.player.sessionSource;
      JSONArray adInfoMappingJSONArray = (JSONArray) playSession.getArray("adInfoMappingJSONArray");
      JSONObject adInfo_2 = null;
      // Other types match the URL against the session's mapping list: the first mapping whose url
      // equals adUrl with a trailing ykVideoShowType of 1 to 9 removed wins. With no match an
      // empty object leaves adVid null.
      out: if (adInfoMappingJSONArray != null) {
        String adUrl_2 = this.adUrl;
        for (int i = 0; i < adInfoMappingJSONArray.size(); i++) {
          JSONObject urlMapping = adInfoMappingJSONArray.getJSONObject(i);
          if (urlMapping == null) {
            continue;
          }
          String urlWithOutDefinition_2 = urlMapping.getString("url");
          if (TextUtils.isEmpty(adUrl_2) || TextUtils.isEmpty(urlWithOutDefinition_2)) {
            continue;
          }
          // compare without the trailing ykVideoShowType parameter
          adUrl_2 = adUrl_2.replaceAll("[?&]ykVideoShowType=[1-9]$", "");
          if (adUrl_2.equals(urlWithOutDefinition_2)) {
            adInfo_2 = urlMapping;
            break out;
          }
        }
      }
      if (adInfo_2 == null) {
        adInfo_2 = new JSONObject();
      }
      adInfo = adInfo_2;
      adVid = adInfo.getString("adVid");
    }
  }
}
