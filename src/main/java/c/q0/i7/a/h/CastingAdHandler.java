package c.q0.i7.a.h;

/**
 * Follows the ads a TV plays while a video is cast, keeping a banner card on the same ad.
 */
public interface CastingAdHandler {
    /** Casting reached its ads and the banner follows them now. */
    boolean isActive();
}
