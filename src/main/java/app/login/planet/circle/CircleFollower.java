package app.login.planet.circle;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;
import t.d.b.k_2;

/**
 * Joins (follows) or leaves a circle of the community through the gateway; the listener, when
 * given, hears the answer.
 */
public class CircleFollower {
    public static final String FOLLOW_API = "mtop.youku.circle.follow.follow";
    public static final String UNFOLLOW_API = "mtop.youku.circle.follow.unfollow";

    public static void follow(String circleId, boolean follow, k_2 listener) {
        if (TextUtils.isEmpty(circleId)) {
            return;
        }
        MtopRequest request = MiscUtils.newMtopRequest(follow ? FOLLOW_API : UNFOLLOW_API, "1.0");
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        request.setData(ReflectUtil.convertMapToDataStr(params));
        request.setNeedEcode(true);
        MtopBuilder builder = MtopProvider.getInstance().build(request, MtopProvider.getConfig());
        builder.reqMethod(MethodEnum.POST);
        if (listener != null) {
            builder.b(listener);
        }
        builder.e();
    }
}
