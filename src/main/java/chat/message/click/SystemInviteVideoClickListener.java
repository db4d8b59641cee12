/*
 * Handles a click on the video entry of a system invite message by asking the chat room fragment
 * for member action 1. When the holder's mKeepBackground flag is set, it first switches the
 * player's screen mode to 0, if a player context with an event bus exists. It then posts the
 * action on the action button to run 200 ms later. Otherwise the action fires at once.
 */
package chat.message.click;

import android.view.View;

import com.youku.oneplayer.ModeManager;
import com.youku.ykheyui.ui.message.holder.SystemInviteTextHolder;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import app.chat.input.plugin.ChatRoomHost;

public class SystemInviteVideoClickListener implements View.OnClickListener {
    public final SystemInviteTextHolder holder;

    public SystemInviteVideoClickListener(SystemInviteTextHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ChatRoomHost listener = holder.listener;
        if (listener != null) {
            if (holder.mKeepBackground) {
                ChatRoomFragment fragment = ((ChatRoomFragment) listener);
                // The mode switch is skipped without a player context or event bus, but the
                // delayed action is still posted.
                if (fragment.playerContext != null && fragment.playerContext.getEventBus() != null) {
                    ModeManager.changeScreenMode(fragment.playerContext, 0);
                }
                // 切换屏幕模式后延迟执行 handleMemberAction
                holder.actionButton.postDelayed(new Runnable() {
                    // Reads holder.listener again when it runs, so it uses whatever host the
                    // holder has after the delay, not the one checked at click time.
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
