/*
 * Hides the like count view of the given LikeWidget once an animation reports that it has ended.
 */
package app.live.multilook2;

import android.view.View;

import app.player.helpers.AnimationEndCallback;

public class AnimationEndHandler implements AnimationEndCallback {

    public final LikeWidget page;

    public AnimationEndHandler(LikeWidget page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd() {
        page.likeCountView.setVisibility(View.GONE);
    }
}
