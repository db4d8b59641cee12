package com.youku.messagecenter.util;

/**
 * How the message center opens a target: JUMP_TO_SCHEMA opens an app route (a youku:// URL).
 */
public enum JumpUtils$JumpEnum {
    JUMP_TO_SCHEMA
}
