package app.live.core.player.playback.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.live.dago.oneplayback.widget.PlayBackCover;

/**
 * Ends the cover's fade-out: the cover is hidden (INVISIBLE), its alpha restored for the next
 * show, and its hiding flag cleared.
 */
public class CoverAnimatorListener extends AnimatorListenerAdapter {
    public final PlayBackCover cover;

    public CoverAnimatorListener(PlayBackCover cover) {
        this.cover = cover;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cover.setVisibility(View.INVISIBLE);
        cover.setAlpha(1.0F);
        cover.hiding = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cover.hiding = false;
    }
}
