package app.chat.input.plugin;

/**
 * @interface ChatRoomHost
 * @description 聊天房间宿主接口，由聊天房间页面实现
 */
public interface ChatRoomHost {
}
