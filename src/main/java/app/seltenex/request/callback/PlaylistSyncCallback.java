/*
 * Parses the reply to a playlist-sync trigger request into a StatusGetResponseDO and delivers it
 * to a Listener on the main thread. A result is built only when the signature check passed and the
 * boolean "data" field is readable. The listener is called regardless, so it must handle a null
 * response.
 */
package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;

import org.json.JSONObject;

public class PlaylistSyncCallback extends BaseCallback {
  public StatusGetResponseDO response = null;
  public Listener callback;

  public PlaylistSyncCallback(Listener callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(boolean isSignatureCheckPassed, JSONObject json) {
    RoomUtils.logErrorResponse(json, "房主播放列表同步请求错误");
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
      // Not assigned when the check fails, so response then keeps its previous value.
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
    public void onSuccess(StatusGetResponseDO response);
  }
}
