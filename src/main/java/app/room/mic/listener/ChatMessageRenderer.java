/*
 * Contract for formatting a chat message item as text, reporting its type and enabled flag, and
 * binding to a view.
 */
package app.room.mic.listener;

import android.view.View;

import com.youku.ykheyui.ui.message.model.MsgItemBase;

public interface ChatMessageRenderer {
    String formatMessage(MsgItemBase msgItemBase);

    int getMessageType();

    boolean isEnabled();

    void bindView(View view);
}
