package com.youku.messagecenter.vo;

/**
 * Reply to a message-switch query: errCode 0 on success, and the queried account's settings,
 * among them its silent switch ("1" when the account's messages are muted).
 */
public class MessageSwitchStateChatBody {
    public int errCode;
    public Data data;

    public int getErrCode() {
        return errCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public AccountInfo accountInfo;

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }
    }

    public static class AccountInfo {
        public String silentSwitch;

        public String getSilentSwitch() {
            return silentSwitch;
        }
    }
}
