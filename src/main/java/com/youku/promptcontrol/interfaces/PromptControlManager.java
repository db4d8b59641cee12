package com.youku.promptcontrol.interfaces;

public interface PromptControlManager {
    void remove(Object p0);
    void tryOpen(Object p0);
}
