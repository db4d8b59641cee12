/*
 * Handles the reply to a play-status sync request and, when it succeeds, tells the play-status
 * manager that its pending update went through. onResult labels the error log by actionType, then
 * builds a StatusGetResponseDO from the boolean "data" field, but only when the signature check
 * passed. The rest runs on the main thread. A non-SUCCESS code can close the room screen. A
 * SUCCESS code may write an alarm log, and if the manager has an update pending, it notifies the
 * manager's listener with the video id. The Listener methods declared here are never called by
 * this class.
 */
package app.seltenex.request.callback;

import app.seltenex.playstatus.PlayStatusUpdateListener;
import app.seltenex.playstatus.PlayStatusSyncManager;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import app.core.platform.api.config.RemoteConfig;

import com.youku.ykletuslook.chat.network.base.BaseResponseDO;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.seltenex.util.SelteNexUtils;

import org.json.JSONObject;

/**
 * 功能描述：同步播放状态接口返回
 */
public class PlayStatusCallback2 extends BaseCallback {
  public StatusGetResponseDO response = null;
  public Listener callback;

  public int actionType;

  public PlayStatusCallback2(int actionType, Listener callback) {
    this.callback = callback;
    this.actionType = actionType;
  }

  @Override
  public void onResult(boolean isSignatureCheckPassed, JSONObject json) {
    // 同步播放状态请求错误
    json.toString();
    boolean debugEnabled = Logger2.debugEnabled;
    String type = null;
    // actionType only picks the label for the error log: 0 start, 1 pause, 2 seek, 5 ad end, 6
    // speed change; any other value logs "type:null".
    switch (actionType) {
      case 0:
        type = "启播";
        break;
      case 1:
        type = "暂停";
        break;
      case 2:
        type = "seek进度";
        break;
      case 5:
        type = "压流广告结束";
        break;
      case 6:
        type = "切换倍速";
        break;
    }
    RoomUtils.logErrorResponse(json, "同步播放状态请求错误,type:" + type);
    if (isSignatureCheckPassed) {
      StatusGetResponseDO result = null;
      try {
        boolean data = json.getBoolean("data");

        result = new StatusGetResponseDO();
        result.setData(data);
        result.resultCode = getResultCode(json);
        result.timeStamp = getTimeStamp(json);

      } catch (Exception e) {
        e.printStackTrace();
      }
      // Left untouched when the signature check fails, so it keeps its earlier value, null on a
      // new instance.
      response = result;
    }
    runOnMainThread(
            new Runnable() {
              @Override
              public void run() {
                if (callback != null) {
                  BaseResponseDO result = response;
                  // The constructor takes a plain Listener, but this cast requires it to be a
                  // PlayStatusUpdateListener, otherwise run() throws ClassCastException; its
                  // manager, type, uploadResult and videoId fields drive the rest.
                  PlayStatusUpdateListener playStatusCallback = (PlayStatusUpdateListener) callback;
                  // A null response, from a failed signature check or an unreadable "data" field,
                  // ends here without any notification.
                  if (result != null) {
                    if (!result.resultCode.equals("SUCCESS")) {
                      String resultCode = result.resultCode;
                      boolean debug = Logger2.debugEnabled;
                      // Any code other than "SUCCESS" goes to RoomUtils.finishIfRoomGone along
                      // with the manager's activity.
                      RoomUtils.finishIfRoomGone(resultCode, playStatusCallback.manager.activity);
                    } else {
                      int action = playStatusCallback.type;
                      if (action == 0 || action == 1 || action == 2 || action == 5 || action == 6) {
                        boolean debug = Logger2.debugEnabled;
                      }
                      LetUsLookLogUtils.LogType logType = LetUsLookLogUtils.LogType.LOG_TYPE_INFO;
                      StringBuilder builder = MiscUtils.newStringBuilder("房主同步进度成功:");
                      String message = MiscUtils.appendToString(playStatusCallback.uploadResult, builder);
                      // verbose logging is switched on by remote config
                      if ("1".equals(RemoteConfig.getConfig("let_us_look_config", "enable_frequently_log", "0"))) {
                        SelteNexUtils.logAlarm(logType, "SUCCESS", message);
                      }
                      PlayStatusSyncManager manager = playStatusCallback.manager;
                      // The manager is notified only when it has a request pending and a listener
                      // set; the flag is cleared only in that case, so without a listener it stays
                      // true for a later success.
                      if (manager.newRequestPending) {
                        PlayStatusSyncManager.PlayStatusListener listener = manager.listener;
                        if (listener != null) {
                          listener.onUpdatePlayStatusSucceed(playStatusCallback.videoId);
                          playStatusCallback.manager.newRequestPending = false;
                        }
                      }
                    }
                  }
                }
              }
            });
  }

  /** Told how a play-status request went (from = the request's action type). */
  public interface Listener {
    void onRequestException(int from, String errCode);

    void onRequestSuccess();

    void onShouldBePlay(boolean shouldBePlay, int status);

    void onShouldDetailRefreshed(int from);

    void onShouldChangeLanguage(int from);
  }
}
