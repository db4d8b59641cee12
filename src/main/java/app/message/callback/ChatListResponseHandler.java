/*
 * Parses the message-center list response and hands it to a ChatListCallback. Every failure path
 * goes through AiProxyHolder.notifyFail rather than calling the callback directly. On success it
 * reads data.top and data.list as item lists using the fastjson type references, and
 * data.foldChatDto as a FoldChatDTO. It then caches the three raw JSON strings under keys built
 * from the current AccsConfig.accountId, and only after that calls onLoaded.
 */
package app.message.callback;

import app.message.common.util.AiProxyHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.messagecenter.dto.FoldChatDTO;
import com.youku.messagecenter.vo.MessageCenterNewItem;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.storage.JsonUtils;

import app.core.im.sdk.base.config.AccsConfig;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

/**
 * 消息中心列表 请求返回处理器
 */

public final class ChatListResponseHandler implements MtopCallback {

    public final ChatListCallback callback;

    public ChatListResponseHandler(ChatListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object o) {
        if (null == mtopResult || null == mtopResult.response) {
            AiProxyHolder.notifyFail(callback);
            return;
        }
        MtopResponse baseMtopResponse = mtopResult.response;
        if (baseMtopResponse.isApiSuccess()) {
            JSONObject jsonObject = baseMtopResponse.getDataJsonObject();
            if (null == jsonObject) {
                AiProxyHolder.notifyFail(callback);
                return;
            }
            JSONObject result = jsonObject.optJSONObject("data");
            if (null == result) {
                AiProxyHolder.notifyFail(callback);
                return;
            }

            String topListJson = result.optString("top");
            // The two list parses sit outside any try, so malformed top or list JSON throws out of
            // onFinished before anything is cached or the callback runs.
            List<MessageCenterNewItem> topMessages = JSON.parseObject(topListJson, new TopItemListType());
            String messageListJson = result.optString("list");
            List<MessageCenterNewItem> messageListColumns = JSON.parseObject(messageListJson, new ListItemListType());
            FoldChatDTO foldChatDTO = null;

            String foldChatDTOJson = result.optString("foldChatDto");
            try {
                // A fold payload that fails to parse leaves foldChatDTO null; the two lists are
                // still cached and delivered.
                foldChatDTO = JSON.parseObject(foldChatDTOJson, new TypeReference<FoldChatDTO>() {
                });

            } catch (Exception e) {
                //do nothing
            }

            // The raw strings are stored, not the parsed objects, one key per account id; for
            // example account 42 uses "key_top_list_42". The fold string is cached even when its
            // parse failed.
            JsonUtils.saveString("key_top_list_" + AccsConfig.accountId, topListJson);
            JsonUtils.saveString("key_message_list_" + AccsConfig.accountId, messageListJson);
            JsonUtils.saveString("key_fold_" + AccsConfig.accountId, foldChatDTOJson);
            callback.onLoaded(topMessages, messageListColumns, foldChatDTO);
        } else {
            AiProxyHolder.notifyFail(callback);
        }
    }
}
