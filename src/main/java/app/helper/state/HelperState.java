package app.helper.state;

/**
 * Per-player helper state of the short-video player; it holds nothing its owner reads yet.
 */
public class HelperState {
}
