package com.youku.phone.lifecycle;

/**
 * Whether the app is in the foreground: TRUE, FALSE, or UNKNOWN before any activity was seen.
 */
public enum ForGroundState {
    TRUE,
    FALSE,
    UNKNOWN
}
