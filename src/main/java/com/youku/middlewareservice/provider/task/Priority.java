package com.youku.middlewareservice.provider.task;

/** How soon a task runs, from most to least urgent. */
public enum Priority {
    IMPERATIVE,
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
