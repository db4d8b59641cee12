/*
 * Animator listener that restores full opacity when an animation ends. The given list always
 * becomes opaque, and the container's chat list does too when it exists.
 */
package app.player.chat.fullscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

public class ShareFadeListener extends AnimatorListenerAdapter {

    public final FullScreenChatView container;
    public final RecyclerView recyclerView;

    public ShareFadeListener(FullScreenChatView fadeInViewOnAnimaionEndLoadingRoomContainer, RecyclerView recyclerView) {
        this.container = fadeInViewOnAnimaionEndLoadingRoomContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Runs after a finished animation and after a cancelled one, because Animator calls
        // onAnimationEnd after onAnimationCancel.
        recyclerView.setAlpha(1.0f);
        // The container's chatList may be null, so it is checked first; the RecyclerView passed in
        // is used without a check.
        if (container.chatList != null) {
            container.chatList.setAlpha(1.0f);
        }
    }
}
