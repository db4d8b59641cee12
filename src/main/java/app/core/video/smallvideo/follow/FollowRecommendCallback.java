package app.core.video.smallvideo.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;
import pay.util.PayUtils;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Gateway listener of an uploader recommendation request: a successful answer with data is
 * inserted, on the main thread, as a follow-recommend component after the request's item.
 */
public class FollowRecommendCallback implements e_2 {
    public final FollowRecommendRequest request;
    public final Context context;

    public FollowRecommendCallback(FollowRecommendRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public void onFinished(i_2 event, Object o) {
        MtopResponse response = event == null ? null : event.a;
        if (response == null || !response.isApiSuccess() || response.getDataJsonObject() == null || request.componentItem == null) {
            return;
        }
        final JSONObject bizData = JSON.parseObject(response.getDataJsonObject().toString());
        if (bizData == null || bizData.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PayUtils.insertFollowUpRecNode(bizData, request.componentItem);
            }
        });
    }
}
