/*
 * Lifecycle contract for an animation that can be started, stopped and torn down.
 */
package app.anim.drawable;

public interface AnimationController {
    void start();

    void stop();

    void destroy();
}
