package elralor.request.collect;

public final class ClickThrottle {
    public static long lastClickTime = 0;

    /**
     * Returns true when called again within 500 ms of the last accepted call.
     */
    public static boolean isTooSoon() {
        long now = System.currentTimeMillis();
        // Strictly greater, so a call exactly 500 ms later is still too soon. A rejected call does
        // not move the window.
        boolean allowed = now - lastClickTime > 500L;
        if (allowed) {
            lastClickTime = now;
        } else if (now < lastClickTime) {
            // the clock went backwards; restart from the current time
            lastClickTime = now;
        }
        return !allowed;
    }
}
