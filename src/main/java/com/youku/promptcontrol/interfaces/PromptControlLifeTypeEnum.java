package com.youku.promptcontrol.interfaces;

/**
 * How long a prompt layer lives.
 */
public enum PromptControlLifeTypeEnum {
    TYPE_DEF
}
