package com.youku.middlewareservice.provider.task;

/** How a scheduled task repeats: once, at a fixed rate, or with a fixed delay between runs. */
public enum DelayType {
    ONE,
    FIXED_RATE,
    FIXED_DELAY
}
