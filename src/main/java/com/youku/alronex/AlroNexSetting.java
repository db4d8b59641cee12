package com.youku.alronex;

/**
 * Settings of a task run by the start-up scheduler.
 */
public class AlroNexSetting {

    /** How early a task runs. */
    public enum AlroNexPriority {
        HIGH,
        NORMAL
    }
}
