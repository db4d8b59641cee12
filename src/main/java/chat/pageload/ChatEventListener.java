/*
 * Callback contract for chat events: five JSON payload kinds, an integer status change, and an end
 * signal.
 */
package chat.pageload;

import com.alibaba.fastjson.JSONObject;

public interface ChatEventListener {
    void onSessionUpdate(JSONObject data);
    void onStreamMessage(JSONObject data);
    void onRecommend(JSONObject data);
    void onSearchResult(JSONObject data);
    void onChatReply(JSONObject data);
    void onStatusChange(int status);
    void onEnd();
}
