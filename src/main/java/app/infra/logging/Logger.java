package app.infra.logging;

/**
 * Whether the ad plugin writes its debug logs; off unless a debug build switches it on.
 */
public class Logger {
    public static boolean enabled = false;
}
