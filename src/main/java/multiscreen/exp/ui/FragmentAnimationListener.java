/*
 * Animation listener that, once the animation ends, hides the given fragment's half layout through
 * DebugModule.hideView; start and repeat events are left to the adapter base class.
 */
package multiscreen.exp.ui;

import android.view.animation.Animation;

import app.player.helpers.AnimationEndAdapter;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpFragment;

public class FragmentAnimationListener extends AnimationEndAdapter {

    public final MultiScreenExpFragment fragment;

    public FragmentAnimationListener(MultiScreenExpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DebugModule.hideView(fragment.halfLayout);
    }
}
