package com.youku.phone.clue;

public class Constants {
    /** The log tag of clue tracing. */
    public static final String tag = "Clue";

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
