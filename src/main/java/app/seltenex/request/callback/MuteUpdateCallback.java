package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;

import org.json.JSONObject;

/**
 * Result of a room mute update; "data" tells whether the change was applied.
 */
public class MuteUpdateCallback extends BaseCallback {
  /**
   * Stays null when the signature check fails or "data" cannot be read as a boolean.
   */
  public StatusGetResponseDO response = null;
  public Listener callback;

  public MuteUpdateCallback(Listener callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(boolean isSignatureCheckPassed, JSONObject json) {
    RoomUtils.logErrorResponse(json, "禁言状态更新请求错误");
    if (isSignatureCheckPassed) {
      StatusGetResponseDO result = null;
      try {
        result = new StatusGetResponseDO();
        result.setData(json.getBoolean("data"));
        result.resultCode = getResultCode(json);
        result.timeStamp = getTimeStamp(json);
      } catch (Exception e) {
        e.printStackTrace();
        result = null;
      }
      response = result;
    }
    runOnMainThread(
        new Runnable() {
          @Override
          public void run() {
            if (callback != null) {
              callback.onSuccess(response);
            }
          }
        });
  }

  public interface Listener {
    void onSuccess(StatusGetResponseDO response);
  }
}
