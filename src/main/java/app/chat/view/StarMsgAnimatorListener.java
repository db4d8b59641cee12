/*
 * Advances the fragment's star-message holders when an animation ends or is cancelled, with the
 * same steps in both callbacks. A SHOWING holder becomes SHOWN and pending. A TO_SHOW holder
 * becomes SHOWING and gets a what-3 message delayed by getShowTime. Then what 2 with the pending
 * holder and an empty what 4 go to the fragment handler.
 */
package app.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Message;

import com.youku.ykletuslook.chat.view.ChatMsgFragment;

public class StarMsgAnimatorListener extends AnimatorListenerAdapter {
    public final ChatMsgFragment chatFragment;

    public StarMsgAnimatorListener(ChatMsgFragment chatMsgFragment) {
        chatFragment = chatMsgFragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // The identity check stops a holder that is already pending from being moved again.
        if (chatFragment.pendingHolder != chatFragment.showingHolder && chatFragment.showingHolder != null && chatFragment.showingHolder.viewState == ChatMsgFragment.StarMsgViewState.SHOWING) {
            chatFragment.showingHolder.viewState = ChatMsgFragment.StarMsgViewState.SHOWN;
            chatFragment.pendingHolder = chatFragment.showingHolder;
        }
        // toShowHolder is read without a null check, so it must be set before any animation
        // finishes.
        if (chatFragment.showingHolder != chatFragment.toShowHolder && chatFragment.toShowHolder.viewState == ChatMsgFragment.StarMsgViewState.TO_SHOW) {
            chatFragment.toShowHolder.viewState = ChatMsgFragment.StarMsgViewState.SHOWING;
            chatFragment.showingHolder = chatFragment.toShowHolder;
            chatFragment.handler.sendMessageDelayed(Message.obtain(chatFragment.handler, 3, chatFragment.toShowHolder), ChatMsgFragment.getShowTime(chatFragment));
        }
        // Sent on every callback, even when neither state changed, with whatever pendingHolder
        // holds.
        chatFragment.handler.sendMessage(Message.obtain(chatFragment.handler, 2, chatFragment.pendingHolder));
        chatFragment.handler.sendEmptyMessage(4);
    }

    /**
     * Android's Animator calls this after onAnimationCancel as well, so a cancelled animation runs
     * these steps twice.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (chatFragment.pendingHolder != chatFragment.showingHolder && chatFragment.showingHolder != null && chatFragment.showingHolder.viewState == ChatMsgFragment.StarMsgViewState.SHOWING) {
            chatFragment.showingHolder.viewState = ChatMsgFragment.StarMsgViewState.SHOWN;
            chatFragment.pendingHolder = chatFragment.showingHolder;
        }
        if (chatFragment.showingHolder != chatFragment.toShowHolder && chatFragment.toShowHolder.viewState == ChatMsgFragment.StarMsgViewState.TO_SHOW) {
            chatFragment.toShowHolder.viewState = ChatMsgFragment.StarMsgViewState.SHOWING;
            chatFragment.showingHolder = chatFragment.toShowHolder;
            chatFragment.handler.sendMessageDelayed(Message.obtain(chatFragment.handler, 3, chatFragment.toShowHolder), ChatMsgFragment.getShowTime(chatFragment));
        }
        chatFragment.handler.sendMessage(Message.obtain(chatFragment.handler, 2, chatFragment.pendingHolder));
        chatFragment.handler.sendEmptyMessage(4);
    }
}
