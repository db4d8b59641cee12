package shared.base.style;

/**
 * Applies page styles to the activity or parent fragment that owns it; see CssStyleManager.
 */
public interface StyleManager {
}
