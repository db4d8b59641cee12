package app.core.kids.widget.lottie;

/**
 * Lottie loading helpers for the kids cards.
 */
public class AnimationLoader {

    /** Cache key of an animation loaded from url: the url itself, so each file is cached once. */
    public static String getCacheKey(String url) {
        return url;
    }
}
