package app.core.feed.smallvideo.follow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;

import app.main.feed.common.util.FeedUtils;
import cms.callback.ResponseListener;
import core.module.video.smallvideo.recm.helper.AutoRecmHelper;

/**
 * Answer of the follow-recommendation request: the card it brings is handed to the page
 * ("insert_follow_recommend_card", which inserts it after the card that asked).
 */
public class AutoRecmCallback implements ResponseListener {
    public final AutoRecmHelper helper;

    public AutoRecmCallback(AutoRecmHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(IResponse response) {
        if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.getRawData())
                || helper.request == null || helper.request.item == null
                || helper.request.item.getPageContext() == null) {
            return;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(response.getRawData());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Node node = json != null ? FeedUtils.parseFirstNode(json) : null;
        EventBus bus = helper.request.item.getPageContext().getEventBus();
        if (node == null || bus == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>(1);
        data.put("node", node);
        Event event = new Event("kubus://shortvideofeed/insert_follow_recommend_card");
        event.data = data;
        bus.post(event);
    }
}
