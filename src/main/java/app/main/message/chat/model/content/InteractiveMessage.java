package app.main.message.chat.model.content;

import app.common.message.chat.model.ChatMessage;

/**
 * An interactive big-image message: an image with a tip line that starts an action (actionType
 * "JUMP_TO_RESERVE" reserves a show, "JUMP_TO_SUBSCRIBE" follows a user). The ids the action needs
 * come in bizData (JSON: bizId, contentId, contentType, src, obj_id).
 */
public class InteractiveMessage extends ChatMessage {
    public String imageUrl;
    public String actionType;
    /** The business data of the action, as JSON text. */
    public String bizData;
    /** The tip shown before the action is done. */
    public String tipText;
    /** The tip shown once it is done. */
    public String doneTipText;
}
