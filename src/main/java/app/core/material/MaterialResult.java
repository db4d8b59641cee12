package app.core.material;

/**
 * Marks a holder of cached material; it declares no members of its own.
 */
public interface MaterialResult {
}
