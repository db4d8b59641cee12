package app.core.planet.input;

import com.youku.planet.input.ChatEditData;

/** Told when the user sends what they typed in the comment input bar. */
public interface ChatSendListener {
    void onSend(ChatEditData editData);
}
