/*
 * Static request builders for the watch-together room: each one checks the network, creates an
 * MtopBusinessRequest for a named API at version "1.0", fills a HashMap of parameters and passes
 * it to doMtopRequest together with the caller's callback. The reply is handled entirely inside
 * the callback. The class holds no state, and the methods may be called in any order. The three
 * gateway methods nest their query as JSON strings inside the outer map. getResultCode is a
 * separate helper for reading a result code from an org.json reply.
 */
package app.seltenex.request.mtop;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.core.device.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.room.service.RoomUtils;
import app.util3.NetworkUtils;
import app.seltenex.request.callback.FollowCallback;
import app.seltenex.request.callback.FollowSignalCallback;
import app.seltenex.request.callback.MicStatusCallback;
import app.seltenex.request.callback.MuteUpdateCallback;
import app.seltenex.request.callback.PlaylistCallback;
import app.seltenex.request.callback.PlaylistUpdateCallback;
import app.seltenex.request.callback.PlaylistSyncCallback;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.core.base.common.debug.ToastUtil2;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.usercenter.passport.api.Passport;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class SelteNexRequests {

  public static void fetchAnnouncement(Context context, String roomId, BaseCallback callback) {
    // With no network the method returns at once: nothing is sent and the callback is never
    // invoked, so callers see no reply at all; every request method here follows this pattern.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.peikan.room.announcement.query", "1.0");
    HashMap<String, Object> param = new HashMap<String, Object>();
    param.put("roomId", roomId);
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void batchIsFollow(Context context, List<String> uids, FollowCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.follow.batchIsFollow", "1.0");
    HashMap<String, Object> param = new HashMap<String, Object>();
    // The list is sent as its toString() text, so ["1", "2"] goes out as "[1, 2]".
    param.put("obj_id_list", uids.toString());
    param.put("obj_type", 1);
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void queryMicrophone(Context context, String roomId, BaseCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.peikan.microphone.sdk", "1.0");
    HashMap<String, Object> param = new HashMap<String, Object>();
    param.put("roomId", roomId);
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void updateMicrophone(
      Context context, String roomId, boolean isOpen, boolean isRoomOwner, MicStatusCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.peikan.microphone.update", "1.0");
    HashMap<String, Object> param = MiscUtils.mapOf("roomId", roomId);
    param.put("isOwner", isRoomOwner);
    param.put("enableOpenMicroPhone", isOpen);
    // The request is sent before logging, so a failure while building the log line cannot stop it.
    mtopBusinessRequest.doMtopRequest(param, callback);
    try {
      // Logs whether the owner or a guest asked to open or close the mic, with the nickname read
      // through Passport.p(); any exception here is swallowed.
      TLog.loge(
          "YoukuPlayer",
          "SelteNexMicLog",
          (isRoomOwner ? "房主" : "房客")
              + Passport.p().mNickName
              + "请求"
              + (isOpen ? "上麦" : "下麦"));
    } catch (Exception e) {
    }
  }

  public static void updateMute(
      Context context, String roomId, boolean isMute, BaseCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.peikan.mute.update", "1.0");
    HashMap<String, Object> param = MiscUtils.mapOf("roomId", roomId);
    param.put("enableMute", isMute);
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void fetchAnthology(
      Context context, String showId, int pageNo, String nextSession, BaseCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.columbus.gateway.new.execute", "1.0");
    HashMap<String, Object> param = new HashMap<>();
    // Two containers: param holds the top-level fields, while params collects the gateway query
    // and is sent as one JSON string under "params".
    JSONObject params = new JSONObject();
    param.put("ms_codes", "2019041100");
    params.put("bizKey", "NODE_PAGE");
    params.put("nodeKey", "CYVANO_ANTHOLOGY");
    params.put("enableEntryDebug", 0);
    params.put("debug", 0);
    params.put("ytid", RoomUtils.getLoginUserId());
    params.put("utdid", MtopProvider.getInstance().getUtdid());
    param.put("system_info", new SystemInfo2().toString());
    // This method sends the paging token under "session"; fetchEpisode uses "nextSession" and
    // fetchSearch chooses by page number.
    params.put("session", nextSession);
    params.put("pageNo", pageNo);
    JSONObject context1 = new JSONObject();
    context1.put("entityId", showId);
    context1.put("entityType", "show");
    // bizContext is serialized to a string first, so it arrives as a JSON string inside the
    // already-serialized params string.
    params.put("bizContext", context1.toJSONString());
    param.put("params", params.toJSONString());
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void fetchEpisode(
      Context context, String showId, String biz, String nextSession, BaseCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.columbus.gateway.new.execute", "1.0");
    HashMap<String, Object> param = new HashMap<>();
    JSONObject params = new JSONObject();
    param.put("ms_codes", "2019030100");
    params.put("biz", "watch_together");
    params.put("nodeKey", "EPISODE");
    params.put("enableEntryDebug", 0);
    params.put("debug", 0);
    params.put("componentVersion", 47);
    params.put("showId", showId);
    params.put("gray", 0);
    params.put("ytid", RoomUtils.getLoginUserId());
    params.put("utdid", MtopProvider.getInstance().getUtdid());
    param.put("system_info", new SystemInfo2().toString());
    // The caller's biz argument is sent as "scene", separate from the fixed "biz" value set above.
    params.put("scene", biz);
    JSONObject bizContext = new JSONObject();
    bizContext.put("entityId", showId);
    bizContext.put("entityType", "show");
    params.put("bizContext", bizContext.toJSONString());
    params.put("nextSession", nextSession);
    param.put("params", params.toJSONString());
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void fetchSearch(
      Context context, int pageNo, String nextSession, BaseCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.columbus.gateway.new.execute", "1.0");
    HashMap<String, Object> param = new HashMap<>();
    JSONObject params = new JSONObject();
    param.put("ms_codes", "2019030100");
    params.put("biz", "watch_together");
    params.put("gray", ToastUtil2.getGray(0));
    params.put("nodeKey", "SEARCH");
    params.put("enableEntryDebug", 0);
    // The show id is read from RoomInfoManager at call time, once here and once for bizContext.
    params.put("showId", RoomInfoManager.getInstance().getCurrentShowid());
    params.put("ytid", RoomUtils.getLoginUserId());
    params.put("utdid", MtopProvider.getInstance().getUtdid());
    param.put("system_info", new SystemInfo2().toString());
    // the first page refreshes the session, later pages continue it
    if (pageNo == 1) {
      // For example, pageNo 1 sends the token as "refreshSession", and pageNo 2 sends it as
      // "nextSession".
      params.put("refreshSession", nextSession);
    } else {
      params.put("nextSession", nextSession);
    }
    params.put("pageNo", pageNo);
    params.put("scene", "page");
    JSONObject bizContext = new JSONObject();
    bizContext.put("entityId", RoomInfoManager.getInstance().getCurrentShowid());
    bizContext.put("entityType", "show");
    params.put("bizContext", bizContext.toJSONString());
    param.put("params", params.toJSONString());
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void fetchPlaylist(
      Context context, String roomId, long pageNum, long pageSize, PlaylistCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.peikan.playlist.list", "1.0");
    HashMap<String, Object> param = MiscUtils.mapOf("roomId", roomId);
    // pageNum and pageSize are longs, so they enter the map as Long values.
    param.put("currentPageNum", pageNum);
    param.put("pageSize", pageSize);
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void insertPlaylist(
      Context context,
      String roomId,
      String videoIds,
      String playTrigger,
      PlaylistUpdateCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.peikan.playlist.insert", "1.0");
    // videoIds is passed through as a single string; the method does not split or check it.
    HashMap<String, Object> param = MiscUtils.mapOfPairs("roomId", roomId, "videoIds", videoIds);
    // The playTrigger argument is sent under the key "roomPlayType".
    param.put("roomPlayType", playTrigger);
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void triggerPlaylist(
      Context context,
      String roomId,
      int operatorType,
      String accountId,
      PlaylistSyncCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.peikan.playlist.trigger", "1.0");
    HashMap<String, Object> param = MiscUtils.mapOf("roomId", roomId);
    // operatorType and accountId are added to param by MiscUtils.putIntThenString.
    MiscUtils.putIntThenString(operatorType, param, "operatorType", "accountId", accountId);
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

  public static void sendFollowSignal(
      Context context,
      String roomId,
      String followSenderYtId,
      String followReceiptYtId,
      FollowSignalCallback callback) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return;
    }
    MtopBusinessRequest mtopBusinessRequest =
        new MtopBusinessRequest(
            "mtop.youku.peikan.signal.follow", "1.0");
    HashMap<String, Object> param =
        MiscUtils.mapOfPairs("roomId", roomId, "followSenderYtId", followSenderYtId);
    // The parameter followReceiptYtId is sent under the key "followReceiverYtId".
    param.put("followReceiverYtId", followReceiptYtId);
    mtopBusinessRequest.doMtopRequest(param, callback);
  }

    /**
     * The parameter type is fully qualified because the simple name JSONObject refers to the
     * imported fastjson class in this file.
     */
    public static String getResultCode(org.json.JSONObject json) {
        try {
            // Returns null for a null json or a missing "resultCode" key, and also when getString
            // throws JSONException, which is caught and printed.
            if (json != null && json.has("resultCode")) {
                return json.getString("resultCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
