/*
 * Holds the state of one streamed chat message, whose status and text can be updated while it is
 * shown.
 */
package com.renvomex.searchsdk.new_arch.dto;

import android.text.TextUtils;

import com.youku.arch.v2.core.Node;

public class SearchChatDTO extends SearchBaseDTO {

    public int streamType;
    public String messageId;
    public String sessionId;
    public String chatId;
    public String content;
    public String streamStatus;
    public ChatTitleDTO titleDTO;
    public int pollingIndex; //轮询接口index
    public int currentIndex; //第几条消息
    public int requestState;
    public boolean needShowSplitLine;//是否需要显示切割线
    public boolean dislikeChecked;
    public boolean likeChecked;
    public boolean contentDecoded;
    public volatile boolean animalEnd;
    public int chatState;

    /**
     * Synchronized so that status and content change together. Once the stored status is "end",
     * every later call is dropped. An empty status keeps the old one, while content is always
     * replaced, even with null.
     */
    public synchronized void setStreamStatusAndContent(String streamStatus, String content) {
        if ("end".equals(this.streamStatus)) {//当前流状态是end直接过滤掉后续的所有数据
            return;
        }
        if (!TextUtils.isEmpty(streamStatus)) {
            this.streamStatus = streamStatus;
        }
        this.content = content;

    }

    public SearchChatDTO() {

    }

    public SearchChatDTO(Node node) {
        super(node);
    }


    public static class ChatTitleDTO extends SearchBaseDTO {
        public String title;
    }
}
