package app.common.feedplay.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IResponse;

import java.util.HashMap;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.feed.interaction.FeedConfigs;
import app.feed.interaction.FeedEvents;
import app.log3.IdGenerator;
import app.main.feed.common.util.FeedUtils;
import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;
import com.youku.arch.v2.core.Node;

/**
 * Auto recommendation of the feed list: decides when the playing card has been watched long
 * enough to earn recommended cards, fetches them from the feed gateway, and hands them to the
 * list as a "kubus://feed/insert_recommend_card" event. One per process; the list delegate sets
 * the page container before each check.
 */
public class ChatMsgController {

    /** Seconds of play before a card recommends, when its extend sets no "autoRecmTime". */
    public static final int DEFAULT_TRIGGER_SECONDS = 10;

    public static final class Instance {
        public static final ChatMsgController INSTANCE = new ChatMsgController();
    }

    public PageHost container;

    /**
     * True once the card has played its trigger time ("autoRecmTime" in its extend, in seconds,
     * else 10) and is not yet at its end. A zero duration (not known yet) never triggers.
     */
    public boolean shouldRecommend(int progressSeconds, int durationSeconds, ComponentItem item) {
        if (item == null || durationSeconds <= 0 || progressSeconds >= durationSeconds) {
            return false;
        }
        int trigger = DEFAULT_TRIGGER_SECONDS;
        String config = FeedConfigs.getExtendValue(item, "autoRecmTime");
        if (!TextUtils.isEmpty(config)) {
            try {
                trigger = Integer.parseInt(config.trim());
            } catch (NumberFormatException ignored) {
                // the default stays
            }
        }
        return progressSeconds >= trigger;
    }

    /**
     * Recommends for a card of a framework page: the feed type, context and biz context come from
     * the card's module extend; without a feed type nothing is requested.
     */
    public void showRecommendCard(ComponentItem item) {
        String feedType = getRecommendFeedType(item);
        if (TextUtils.isEmpty(feedType)) {
            return;
        }
        JSONObject extend = getModuleExtend(item);
        startRecommend(feedType, extend.getString("context"), item, extend.getString("biz_context"));
    }

    /** The feed type the card's module asks recommendations from ("feedType" of its extend), or null. */
    public String getRecommendFeedType(ComponentItem item) {
        return getModuleExtend(item).getString("feedType");
    }

    /**
     * Loads the first page of feedType for the playing card and, when the answer holds a node,
     * posts it to the card's page to be inserted after the card.
     */
    public void startRecommend(String feedType, String context, final ComponentItem item, String bizContext) {
        if (item == null || TextUtils.isEmpty(feedType)) {
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.requestId = IdGenerator.nextId();
        builder.apiName = "mtop.youku.columbus.feeds.load";
        builder.version = "1.0";
        builder.needEcode = false;
        builder.needSession = false;
        Request request = new Request(builder);
        HashMap<String, Object> params = new HashMap<>();
        params.put("device", "ANDROID");
        params.put("feed_type", feedType);
        params.put("page_no", 1);
        params.put("context", context);
        params.put("biz_context", bizContext);
        params.put("vid", FeedUtils.getVid(item));
        request.setDataParams(params);
        RequestManager.getInstance().send(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (response == null || !response.isSuccess() || response.getJsonObject() == null) {
                    return;
                }
                JSONObject json = response.getJsonObject();
                Node node = FeedUtils.parseFirstNode(json.containsKey("data") ? json.getJSONObject("data") : json);
                if (node != null && node.getChildren() != null && !node.getChildren().isEmpty()) {
                    FeedEvents.postInsertRecommendCard(node, item);
                }
            }
        });
    }

    /** The "extend" object of the card's module data; empty when there is none. */
    private static JSONObject getModuleExtend(ComponentItem item) {
        JSONObject extend = null;
        if (item != null && item.getModule() != null && item.getModule().getProperty() != null
                && item.getModule().getProperty().getData() != null) {
            extend = item.getModule().getProperty().getData().getJSONObject("extend");
        }
        return extend != null ? extend : new JSONObject();
    }
}
