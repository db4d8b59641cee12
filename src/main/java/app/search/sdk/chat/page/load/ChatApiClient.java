package app.search.sdk.chat.page.load;

import java.util.HashMap;
import java.util.Map;

import app.base.device.info.SystemInfo2;
import app.common.helpers.MiscUtils;
import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;
import search.page.request.SearchRequestBuilder;
import search.request2.RankRequestBuilder;

import com.youku.arch.data.Request;

/**
 * The search chat bot requests the chat cards send themselves: the chat's recommended content
 * (refreshed by the recommend card) and the like/dislike vote on an answer. Built like the
 * chat's other bot requests (send, stop, polling): per-second request id, AB params, system info,
 * version 1.0, no login/session/cache.
 */
public class ChatApiClient {

    public static class Holder {
        public static final ChatApiClient INSTANCE = new ChatApiClient();
    }

    public static final String API_CHAT_QUERY = "mtop.youku.chat.bot.chat.query";
    public static final String API_MESSAGE_VOTE = "mtop.youku.chat.bot.message.vote";

    /** Asks for the chat's content (params: chatId); the answer holds data.data.dataNodes. */
    public void requestChat(Map<String, Object> params, ResponseListener listener) {
        send(API_CHAT_QUERY, params, listener);
    }

    /** Sends the vote on the current answer (params: chatId, sessionId, vote "1"/"-1"/"0"). */
    public void sendVote(Map<String, Object> params, ResponseListener listener) {
        send(API_MESSAGE_VOTE, params, listener);
    }

    public void send(String apiName, Map<String, Object> params, ResponseListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("systemInfo", new SystemInfo2().toString());
        RankRequestBuilder requestHelper = RankRequestBuilder.Holder.instance;
        RankRequestBuilder.addAbParams(map);
        Long seconds = System.currentTimeMillis() / 1000L;
        if (!requestHelper.requestIds.containsKey(seconds)) {
            MiscUtils.putRequestId(requestHelper.requestIds, seconds);
        }
        SearchRequestBuilder builder = new SearchRequestBuilder();
        builder.requestId = requestHelper.requestIds.get(seconds).longValue();
        builder.setApiName(apiName);
        builder.needLogin = false;
        builder.needSession = false;
        builder.needCache = false;
        builder.strategy = 2L;
        builder.setVersion("1.0");
        builder.setParams(map);
        RequestManager.getInstance().send(new Request(builder), listener);
    }
}
