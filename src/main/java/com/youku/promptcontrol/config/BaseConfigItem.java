package com.youku.promptcontrol.config;

/**
 * Base of the prompt-control config entries that fastjson fills.
 */
public class BaseConfigItem {
    /** Higher shows first. */
    public int priority;
}
