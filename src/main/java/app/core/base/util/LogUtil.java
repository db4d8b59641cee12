package app.core.base.util;

/**
 * The app's log helper (debugEnabled, logErrorWithTag, ...) under the name some callers use; it
 * is app.log3.Logger2.
 */
public class LogUtil extends app.log3.Logger2 {
}
