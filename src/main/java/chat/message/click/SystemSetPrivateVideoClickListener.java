/*
 * Handles a click on the video entry of a set-private system message by asking the chat room
 * fragment for member action 1. With the holder's mKeepBackground flag set, it switches the
 * player's screen mode to 0 when a player context with an event bus exists. It then posts the
 * action on the action button with a 200 ms delay. Otherwise it runs the action immediately.
 */
package chat.message.click;

import android.view.View;

import com.youku.oneplayer.ModeManager;
import com.youku.ykheyui.ui.message.holder.SystemSetPrivateTextHolder;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import app.chat.input.plugin.ChatRoomHost;

public class SystemSetPrivateVideoClickListener implements View.OnClickListener {
    public final SystemSetPrivateTextHolder holder;

    public SystemSetPrivateVideoClickListener(SystemSetPrivateTextHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ChatRoomHost listener = holder.listener;
        if (listener != null) {
            if (holder.mKeepBackground) {
                ChatRoomFragment fragment = ((ChatRoomFragment) listener);
                // Without a player context or event bus the mode change is skipped, yet the
                // delayed action is still scheduled.
                if (fragment.playerContext != null && fragment.playerContext.getEventBus() != null) {
                    ModeManager.changeScreenMode(fragment.playerContext, 0);
                }

                // 切换屏幕模式后延迟执行 handleMemberAction
                holder.actionButton.postDelayed(new Runnable() {
                    // holder.listener is read again at run time, so the host used is the one the
                    // holder holds after the delay.
                    @Override
                    public void run() {
                        ((ChatRoomFragment) holder.listener).handleMemberAction(1, null);
                    }
                }, 200);

            } else {
                ((ChatRoomFragment) listener).handleMemberAction(1, null);
            }
        }
    }
}
