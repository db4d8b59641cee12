package com.youku.playerservice;

/**
 * Thrown by player engines for calls they do not support.
 */
public class NotSupportedException extends RuntimeException {

    public NotSupportedException(String message) {
        super(message);
    }

    /**
     * Throws a NotSupportedException naming the unsupported method.
     */
    public static void throwMethodException(String methodName) {
        throw new NotSupportedException("method not supported: " + methodName);
    }
}
