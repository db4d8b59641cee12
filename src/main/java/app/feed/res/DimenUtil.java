package app.feed.res;

/**
 * The feed widgets' name for {@link app.core.resource.util.DimenUtils}: dimension resources in
 * pixels.
 */
public class DimenUtil extends app.core.resource.util.DimenUtils {
}
