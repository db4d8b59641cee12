/*
 * Shared 300 ms tap throttle. isClickAllowed only reads lastClickTime, so callers must store the
 * time after each accepted click.
 */
package app.cyvirix.view;

public class ClickThrottle {
    public static long lastClickTime = -1;

    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < 300) {
            return false;
        }
        return true;
    }
}
