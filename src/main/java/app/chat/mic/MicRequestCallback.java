package app.chat.mic;

import android.app.Activity;

import app.room.service.RoomUtils;
import c.q0.l7.l.a0.callback.BaseCallback;

import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;

import org.json.JSONObject;

/**
 * The answer to the mic trigger request sent when the user joins the interaction: a failure is
 * logged, and a room that is gone closes the page.
 */
public class MicRequestCallback extends BaseCallback {
    private final MicManager micManager;

    public MicRequestCallback(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        if (!result) {
            RoomUtils.logErrorResponse(resultObject, "上麦触发请求错误");
        }
        final String code = getResultCode(resultObject);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = micManager.chatFragment instanceof ChatRoomFragment
                        ? ((ChatRoomFragment) micManager.chatFragment).getActivity() : null;
                if (activity != null) {
                    RoomUtils.finishIfRoomGone(code, activity);
                }
            }
        });
    }
}
