package core.base.push.impl;

/**
 * Process-wide state of the push module: whether its setup has finished (receivers defer
 * messages until then) and whether the first registration report has been sent.
 */
public class PushStatus {

    /** True once push setup in this process has finished. */
    public static volatile boolean initialized;

    /** True once registration was done and the notification-permission state reported. */
    public static volatile boolean registered;
}
