package com.youku.phone.boot.task;

/**
 * How the launch ad went away as the boot monitor records it; AUTO when it ran out by itself.
 */
public enum BootMonitorTask$AdDismissType {
    AUTO
}
