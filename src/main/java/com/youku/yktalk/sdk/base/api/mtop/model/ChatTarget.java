package com.youku.yktalk.sdk.base.api.mtop.model;

public class ChatTarget {
    private String chatType;
    public String getChatType() {
        return chatType;
    }
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }
    private Object receiver;
    public Object getReceiver() {
        return receiver;
    }
    public void setReceiver(Object receiver) {
        this.receiver = receiver;
    }
    private Account sender;
    public Account getSender() {
        return sender;
    }
    public void setSender(Account sender) {
        this.sender = sender;
    }

    /** One side of a chat: its account id (ytid) and account type (an integer's text). */
    public static class Account {
        private final String ytid;
        private final String type;

        public Account(String ytid, String type) {
            this.ytid = ytid;
            this.type = type;
        }

        public String getYtid() {
            return ytid;
        }

        public String getType() {
            return type;
        }
    }
}
