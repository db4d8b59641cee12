package app.planet.feature.widget.view.anim;

/** A view that runs its own animation (likes, avatars) and must stop it when it is dropped. */
public interface AnimatedView {
    /** Stops the animation and frees what it holds. */
    void release();
}
