package com.youku.basic.frametask;

/** Order in which frame tasks run, highest first. */
public enum FrameTaskPriority {
    HIGH,
    MIDDLE,
    LOW
}
