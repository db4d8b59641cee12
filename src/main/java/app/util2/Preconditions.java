package app.util2;

/**
 * Runtime checks: each throws when its condition is false, and otherwise returns it.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static boolean check(boolean condition) {
        return checkState("check failed", condition);
    }

    public static boolean check(String message, boolean condition) {
        return checkState(message, condition);
    }

    public static boolean checkTrue(boolean condition) {
        return checkState("check failed", condition);
    }

    public static boolean checkState(boolean condition) {
        return checkState("illegal state", condition);
    }

    public static boolean checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
        return true;
    }

    public static boolean checkWithMsg(String message, boolean condition) {
        return checkState(message, condition);
    }

    public static boolean checkTrueWithMsg(String message, boolean condition) {
        return checkState(message, condition);
    }

    public static boolean checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("illegal argument");
        }
        return true;
    }

    /** Fails when items is not empty; message names what was left over. */
    public static boolean checkEmpty(Object[] items, String message) {
        return checkState(message + ": " + (items == null ? 0 : items.length) + " left", items == null || items.length == 0);
    }
}
