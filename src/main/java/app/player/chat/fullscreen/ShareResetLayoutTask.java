/*
 * Runnable that acts only while the player is in full-screen mode. It then returns the container's
 * root view to its resting place: bottom margin zero, no vertical translation, the updated params
 * applied again, and the chat list made fully opaque. Outside full screen it does nothing.
 */
package app.player.chat.fullscreen;

import android.view.ViewGroup;

import app.common.util.UrlEncoder;

import com.youku.oneplayer.ModeManager;

public class ShareResetLayoutTask implements Runnable {

    public final FullScreenChatView container;
    public final ViewGroup.MarginLayoutParams layoutParams;
    public final ViewGroup.MarginLayoutParams containerLayoutParams;

    public ShareResetLayoutTask(FullScreenChatView shareResetLayoutRunnableLoadingRoomContainer, ViewGroup.MarginLayoutParams layoutParams, ViewGroup.MarginLayoutParams containerLayoutParams) {
        this.container = shareResetLayoutRunnableLoadingRoomContainer;
        this.layoutParams = layoutParams;
        this.containerLayoutParams = containerLayoutParams;
    }

    @Override
    public void run() {
        if (ModeManager.isFullScreen(container.presenter.getPlayerContext())) {
            boolean autoHide = container.autoHideEnabled;
            layoutParams.bottomMargin = 0;
            containerLayoutParams.topMargin = UrlEncoder.dp2px(60.0f);
            container.rootView.setTranslationY(0);
            // Setting the params again makes the view request a new layout, so the zeroed bottom
            // margin takes effect; changing the field alone would not re-lay out the view.
            container.rootView.setLayoutParams(layoutParams);

            container.chatList.setAlpha(1f);
        }
    }
}
