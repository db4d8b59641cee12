package app.sport.lunbo.base;

/** The presenter of a sport banner as its adapter and video views see it. */
public interface LunboPresenter {
    /** The page shows the banner (its fragment is ready and visible). */
    boolean isPageActive();
}
