package common.app.animation.lottie.player;

import app.base.anim.player.helper.AnimViewHelper;

/** The card praise animation player (createAnimationView / playAnimation); see AnimViewHelper. */
public class NativeBridge extends AnimViewHelper {
    public static final NativeBridge INSTANCE = new NativeBridge();

    public static NativeBridge getInstance() {
        return INSTANCE;
    }
}
