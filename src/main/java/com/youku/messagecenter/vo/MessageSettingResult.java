package com.youku.messagecenter.vo;

/**
 * Reply to the settings query of one message account, shaped like the message-switch query's
 * reply: errCode 0 on success, and the account's settings: how the account is shown (avatar,
 * name, tag, description, the name of its mute setting), which mode its mute switch works in
 * (red-dot reminder or shield) and the state of its switches, each "1" when on.
 */
public class MessageSettingResult {
    public int errCode;
    public Data data;

    public static class Data {
        public AccountInfo accountInfo;
    }

    public static class AccountInfo {
        public String avatar;
        public String name;
        public String tag;
        public String desc;
        public String buttonName;
        /** "1" when the mute switch turns the account's reminders into a red dot. */
        public String redDotMode;
        /** "1" when the mute switch shields the account's pushes. */
        public String shieldMode;
        /** The mute switch: "1" when on. */
        public String silentSwitch;
        /** Pinned to the top of the message list: "1" when on. */
        public String topSwitch;
        /** Moved into the rarely-used list: "1" when on. */
        public String foldSwitch;
    }
}
