package app.detail.delegate;

/**
 * Marker type passed to the constructors of the introduction list classes.
 */
public class ConstructorToken {
}
