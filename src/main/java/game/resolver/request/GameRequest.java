/*
 * Tracks one game-resolve network call. apiId is set once the request is sent, and cancel aborts
 * that call and clears the field, so a repeated cancel does nothing. The static deviceScore is a
 * cache shared by every resolve. DeviceInfo2 turns inherited system fields into a string with
 * PlayerUtils.mapToJsonString for the systemInfo parameter.
 */
package game.resolver.request;

import app.core.network.model.BaseSystemInfo;
import youku.player.util.PlayerUtils;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;

/**
 * game request
 */
public class GameRequest {

  // cached device score
  public static Integer deviceScore;

  // warn!! api id
  public ApiID apiId;

  public GameRequest() {

  }

  // cancel api request while no more used
  public void cancel() {
    if (this.apiId != null) {
      this.apiId.cancelApiCall();
      this.apiId = null;
    }
  }

  public static class DeviceInfo2 extends BaseSystemInfo {
    @Override
    public String toString() {
      HashMap<String, Object> map = new HashMap<String, Object>();
      map.put("appPackageId", appPackageId);
      map.put("brand", brand);
      map.put("btype", btype);
      map.put("deviceId", deviceId);
      // utdid takes the deviceId value rather than a separate field.
      map.put("utdid", deviceId);
      map.put("guid", guid);
      map.put("idfa", idfa);
      map.put("network", network);
      map.put("operator", operator);
      map.put("os", os);
      map.put("osVer", osVer);
      map.put("ouid", ouid);
      map.put("pid", pid);
      map.put("resolution", resolution);
      map.put("scale", scale);
      map.put("ver", ver);
      map.put("security", security);
      map.put("time", time);
      map.put("young", young);
      return PlayerUtils.mapToJsonString(map);
    }
  }
}
