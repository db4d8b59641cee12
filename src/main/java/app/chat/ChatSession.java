package app.chat;

import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

/**
 * @class ChatSession
 * @description 单例会话容器，保存当前房间的账户信息以及状态信息
 */
public class ChatSession {
    /** 账户信息对象 */
    public AccountInfo accountInfo;
    /** 状态码：初始化为-1 */
    public int state = -1;
    public String inviteCode;
    /** 房间ID */
    public String roomId;
    public boolean pending;
    public boolean muted;
    public String nickname;
    /** The kind of the current room (0 normal; see RoomInfoManager.getRoomType). */
    public int roomType;

    /**
     * The constructor is private, so the only instance is SessionHolder.instance.
     */
    private ChatSession() {
    }

    /**
     * @class SessionHolder
     * @description 单例持有者类
     * 职责：持有ChatSession的唯一实例
     */
    public static class SessionHolder {
        /** 单例实例：ChatSession的唯一实例 */
        public static ChatSession instance = new ChatSession();

        /**
         * The current room's kind and look, set when the room is entered and read by the room's
         * views. themeColor is a "#RRGGBB" string for Color.parseColor.
         */
        public static class RoomFeatureFlags {
            public static String themeColor = "#FF2196F3";
            public static boolean publicRoom;
            public static boolean starringEnabled;
            public static boolean plainTextEnabled;

            public static boolean isPublicRoom() {
                return publicRoom;
            }

            public static boolean isStarringEnabled() {
                return starringEnabled;
            }

            public static boolean isPlainTextEnabled() {
                return plainTextEnabled;
            }

            /** The tips bubble's "#RRGGBB" color; empty keeps the layout's own. */
            public static String bubbleColor = "";
            /** The chat input's send button and cursor "#RRGGBB" colors; empty keeps the layout's own. */
            public static String sendButtonColor = "";
            public static String cursorColor = "";
            /** The user card's background "#AARRGGBB" color; unset keeps the template's own. */
            public static String bgColor;
            public static boolean newLayoutEnabled;
            public static boolean avatarHidden;

            public static boolean isNewLayoutEnabled() {
                return newLayoutEnabled;
            }

            public static boolean isAvatarHidden() {
                return avatarHidden;
            }

            /** Star rooms: the star message bubble's and the star header's "#AARRGGBB" colors. */
            public static String starDialogBubbleColor;
            public static String starDynamicHeadColor;
            /** Whether members may send pictures in the room's chat. */
            public static boolean imageSendSwitch;
        }
    }

    /**
     * @method isEnded
     * @description 判断会话是否已结束
     * @return boolean 如果会话已停止或已暂停则返回true，否则返回false
     */
    public boolean isEnded() {
        // State 4 and state 5 both count as ended. The initial -1 counts as neither.
        return isStopped() || isPaused();
    }

    /**
     * @method isPaused
     * @description 判断会话是否已暂停
     * @return boolean 如果状态码为4则返回true，否则返回false
     */
    public boolean isPaused() {
        return 4 == this.state;
    }

    /**
     * @method isStateCode
     * @description 判断给定的状态码是否为暂停状态码
     * @param stateCode 要检查的状态码
     * @return boolean 如果给定状态码为4则返回true，否则返回false
     */
    public boolean isStateCode(int stateCode) {
        // Checks the given code, not the stored state, against the same value 4 that isPaused
        // uses.
        return stateCode == 4;
    }

    /**
     * @method isStopped
     * @description 判断会话是否已停止
     * @return boolean 如果状态码为5则返回true，否则返回false
     */
    public boolean isStopped() {
        return 5 == this.state;
    }
}
