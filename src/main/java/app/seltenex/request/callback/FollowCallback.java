/*
 * Asks whether the user follows the room owner and reports to a FollowListener on the main thread:
 * onFollowed when the request succeeded and onFailed when it did not.
 */
package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import org.json.JSONObject;

public class FollowCallback extends BaseCallback {
    public FollowListener listener;
    public JSONObject followData = null;

    public FollowCallback(FollowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,"是否关注了房主请求失败");
        if(result) {
            JSONObject followResult = null;
            try {
                // A false "result" skips reading resultData, and a missing one throws into the
                // catch. Either way followResult stays null, so onFollowed can receive null for a
                // negative answer and for an unreadable response alike.
                boolean followRetData = resultObject.getBoolean("result");
                if(followRetData) {
                    followResult = resultObject.getJSONObject("resultData");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Overwritten on every successful request, including with null.
            this.followData = followResult;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        listener.onFollowed(followData);
                    }
                }
            });

        } else {
            // A failed request delivers no data and leaves followData as it was.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        listener.onFailed();
                    }
                }
            });
        }

    }

    public interface FollowListener {
        void onFollowed(JSONObject followData);
        void onFailed();
    }
}
