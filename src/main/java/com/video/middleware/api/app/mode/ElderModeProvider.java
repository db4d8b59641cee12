package com.video.middleware.api.app.mode;

/**
 * Tells whether the app runs in elder (simplified) mode.
 */
public interface ElderModeProvider {
    boolean isElderMode();
}
