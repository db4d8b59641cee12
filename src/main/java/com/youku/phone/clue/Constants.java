package com.youku.phone.clue;

public class Constants {
    /**
     * The kind of a clue event: its start, a log line, its end. Ordinals follow declaration order,
     * so new kinds belong at the end.
     */
    public enum EventType {
        START,
        LOG,
        END
    }
}
