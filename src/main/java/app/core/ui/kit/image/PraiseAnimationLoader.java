package app.core.ui.kit.image;

import app.base.anim.player.helper.AnimViewHelper;

/** The card praise animation player (createAnimationView / playAnimation); see AnimViewHelper. */
public class PraiseAnimationLoader extends AnimViewHelper {
    public static final PraiseAnimationLoader INSTANCE = new PraiseAnimationLoader();

    public static PraiseAnimationLoader getInstance() {
        return INSTANCE;
    }
}
