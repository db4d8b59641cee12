package com.youku.arch.solid.dev.switcher;

/**
 * Turns the native-library developer tool on or off; on unless overridden.
 */
public interface ISwitcher {
    default boolean isOpen() {
        return true;
    }
}
