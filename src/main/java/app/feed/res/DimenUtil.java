package app.feed.res;

/**
 * The feed widgets' name for {@link app.core.resource.util.DimenUtils}: dimension resources in
 * pixels.
 */
public class DimenUtil extends app.core.resource.util.DimenUtils {

    /** The dimension resource in pixels (as getDimensionPixelSize(int)). */
    public static int getDimens(int resId) {
        return getDimensionPixelSize(resId);
    }
}
