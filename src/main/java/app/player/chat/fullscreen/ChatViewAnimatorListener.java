/*
 * When an animation on the full-screen chat view ends, hides the unread tip and the chat list, but
 * only if a presenter is attached and the player is in full-screen mode.
 */
package app.player.chat.fullscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.oneplayer.ModeManager;

public class ChatViewAnimatorListener extends AnimatorListenerAdapter {
    public final FullScreenChatView chatView;

    public ChatViewAnimatorListener(FullScreenChatView fullScreenChatView) {
        chatView = fullScreenChatView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Without a presenter there is no player context to test, so nothing is hidden.
        if (chatView.presenter != null) {
            if (ModeManager.isFullScreen(chatView.presenter.getPlayerContext())) {
                chatView.hideUnreadTip();
                if (chatView.getChatList() != null) {
                    chatView.getChatList().setVisibility(View.GONE);
                }
            }
        }
    }
}
