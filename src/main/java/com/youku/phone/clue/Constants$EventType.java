package com.youku.phone.clue;

/**
 * Ordinals follow declaration order, so new kinds belong at the end.
 */
public enum Constants$EventType {
    START,
    END,
    LOG
}
