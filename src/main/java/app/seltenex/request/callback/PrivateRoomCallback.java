/*
 * Reads whether the room is private and stores the answer in the RoomInfoManager singleton on the
 * main thread. The listener only supplies an Activity and receives no result itself.
 */
package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import org.json.JSONObject;

public class PrivateRoomCallback extends BaseCallback {
    public PrivateRoomListener listener;
    public StatusGetResponseDO privateRoomStatus = null;

    public PrivateRoomCallback(PrivateRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,"获取私密房请求错误");
        if(result) {
            StatusGetResponseDO getPrivate = null;
            try {
                boolean data = resultObject.getBoolean("data");
                getPrivate = new StatusGetResponseDO();
                getPrivate.setData(data);
                getPrivate.resultCode= getResultCode(resultObject);
                getPrivate.timeStamp = getTimeStamp(resultObject);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // A failed request leaves this field as it was, so an earlier status is handled again
            // when the runnable runs.
            this.privateRoomStatus = getPrivate;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    StatusGetResponseDO status = privateRoomStatus;
                    // Only the exact code "SUCCESS" updates the flag. Any other code goes with the
                    // listener's activity to RoomUtils.finishIfRoomGone. A null status, from a
                    // parse failure or from a failed first request, does nothing.
                    if (status != null && "SUCCESS".equals(status.resultCode)) {
                        RoomInfoManager.getInstance().setPrivateRoom(status.getData());
                    } else if (status != null) {
                        RoomUtils.finishIfRoomGone(status.resultCode, listener.getActivity());
                    }
                }
            }
        });

    }

    /** The page asking for the private flag; its activity handles error codes. */
  public interface PrivateRoomListener {
    android.app.Activity getActivity();
  }
}
