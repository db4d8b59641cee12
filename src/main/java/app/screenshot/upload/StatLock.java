package app.screenshot.upload;

/**
 * Lock shared by a download and the caller waiting for its state.
 */
public class StatLock {
}
