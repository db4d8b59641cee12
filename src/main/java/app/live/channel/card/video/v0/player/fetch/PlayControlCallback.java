package app.live.channel.card.video.v0.player.fetch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.liveservice.bean.LivePlayControl;

import live.v0.config.LivePerformanceUtil;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Receives the answer of a channel live card's play-control request (livePlayControlV2): the
 * "data" of the answer is read as the room's play control and handed to the session.
 */
public class PlayControlCallback implements c.i0.h0.e.a_2 {
    public final LiveConstants session;

    public PlayControlCallback(LiveConstants session) {
        this.session = session;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
        LivePerformanceUtil.getInstance().playControlTime = System.currentTimeMillis();
        LivePlayControl control = null;
        try {
            byte[] bytes = response == null ? null : response.getBytedata();
            JSONObject body = bytes == null ? null : JSON.parseObject(new String(bytes));
            JSONObject data = body == null ? null : body.getJSONObject("data");
            if (data != null) {
                control = JSON.parseObject(data.toJSONString(), LivePlayControl.class);
                if (control != null) {
                    control.rawData = data.toJSONString();
                }
            }
        } catch (Exception e) {
            control = null;
        }
        session.onPlayControl(control);
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        LivePerformanceUtil.getInstance().playControlTime = System.currentTimeMillis();
        session.onRequestFailed(response == null ? "" : response.getRetCode(), response == null ? "" : response.getRetMsg());
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        onError(requestType, response, context);
    }
}
