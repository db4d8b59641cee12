package app.core.circle.loader;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.debug.api.config.DebugConfig;
import app.core.mtop.MtopProvider;

import com.alibaba.fastjson.JSONObject;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Joins (follow) or quits a circle for the user. The result, a map with the circle id, op (1 join,
 * 2 quit), result ("1" went through, "0" failed) and refer (where it was asked from), goes to the
 * listener and, as a local broadcast ACTION_FOLLOW_STATUS with extra "data", to every circle page.
 */
public class CircleFollowHelper {
    public static final String ACTION_FOLLOW_STATUS = "com.youku.social/on_change_circle_follow_status";
    /** Circle join/quit API (name guessed from the app's circle API family). */
    public static final String API_FOLLOW = "mtop.youku.circle.user.follow";

    public static class Holder {
        public static final CircleFollowHelper INSTANCE = new CircleFollowHelper();
    }

    public void follow(final String circleId, final String refer, final boolean follow, final ActionListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(API_FOLLOW);
        request.setVersion("1.0");
        request.setNeedEcode(true);
        JSONObject data = new JSONObject();
        data.put("circleId", circleId);
        data.put("op", follow ? 1 : 2);
        data.put("refer", refer);
        request.setData(data.toJSONString());
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            deliver(circleId, refer, follow, false, listener);
            return;
        }
        mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).b(new e_2() {
            @Override
            public void onFinished(i_2 event, Object context) {
                boolean success = event != null && event.a != null && event.a.isApiSuccess();
                deliver(circleId, refer, follow, success, listener);
            }
        }).e();
    }

    private static void deliver(String circleId, String refer, boolean follow, boolean success, ActionListener listener) {
        HashMap<String, Object> result = new HashMap<>(4);
        result.put("circleId", circleId);
        result.put("op", follow ? 1 : 2);
        result.put("result", success ? "1" : "0");
        result.put("refer", refer);
        if (listener != null) {
            listener.onAction(new ActionEvent(ACTION_FOLLOW_STATUS).withData(result));
        }
        Intent intent = new Intent(ACTION_FOLLOW_STATUS);
        intent.putExtra("data", result);
        LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(intent);
    }
}
