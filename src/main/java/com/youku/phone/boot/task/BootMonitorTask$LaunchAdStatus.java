package com.youku.phone.boot.task;

/**
 * Status of the launch (splash) ad as the boot monitor records it; UN_KNOW until it is known.
 */
public enum BootMonitorTask$LaunchAdStatus {
    UN_KNOW
}
