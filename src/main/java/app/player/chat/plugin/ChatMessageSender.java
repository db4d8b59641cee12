/*
 * Forwards text sent from the chat input dialog to the chat session service of the activity
 * reached through the panel's presenter.
 */
package app.player.chat.plugin;

import app.seltenex.room.dialog.ChatInputDialog;
import app.seltenex.util.SelteNexUtils;

public class ChatMessageSender implements ChatInputDialog.OnSendListener {

    public final LookFullScreenPlayControlView panel;

    public ChatMessageSender(LookFullScreenPlayControlView panel) {
        this.panel = panel;
    }

    @Override
    public void onSend(String value) {
        SelteNexUtils.getChatSessionService(panel.presenter.getActivity()).sendTextMsg(value);
    }
}
