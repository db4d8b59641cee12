package com.youku.yktalk.sdk.business.request;

import java.util.List;

/**
 * Changes chats: each entry names a chat (id and type) and the values to set on it; values left
 * null are not changed.
 */
public class ChatUpdateRequest {
    private List<UpdateData> updateDataList;

    public List<UpdateData> getUpdateDataList() {
        return updateDataList;
    }

    public void setUpdateDataList(List<UpdateData> updateDataList) {
        this.updateDataList = updateDataList;
    }

    public static class UpdateData {
        private String chatId;
        private String chatType;
        /** The seqId of the last message read. */
        private String readSeqId;
        /** 1 to mute the chat's notices, 0 to let them through. */
        private Integer noticeMute;
        /** Above 0 to pin the chat to the top of the list, 0 to unpin it. */
        private Integer priority;

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getChatType() {
            return chatType;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }

        public String getReadSeqId() {
            return readSeqId;
        }

        public void setReadSeqId(String readSeqId) {
            this.readSeqId = readSeqId;
        }

        public Integer getNoticeMute() {
            return noticeMute;
        }

        public void setNoticeMute(Integer noticeMute) {
            this.noticeMute = noticeMute;
        }

        public Integer getPriority() {
            return priority;
        }

        public void setPriority(Integer priority) {
            this.priority = priority;
        }
    }
}
