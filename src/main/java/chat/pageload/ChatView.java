/*
 * Actions a chat screen exposes: resending messages, sending queries and recommendations,
 * scrolling to the bottom, updating bottom tips and supplying chat page info.
 */
package chat.pageload;

import com.alibaba.fastjson.JSONArray;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;

public interface ChatView {
    void doMessageResend();
    boolean doErrorMessageResend(String msgId, boolean isRecommendMsg);
    void doSendMessage(String query);
    void scrollRvToBottom();
    boolean doRecommendMessageSend(String chatQuery);
    void updateBottomTips(JSONArray jsonArray, boolean bottomTipNotContainsQuestionTemplate);
    ChatPageInfoValue getChatPageInfo();
}
