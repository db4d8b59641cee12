package com.youku.promptcontrol.interfaces;

public interface PromptQueueCallbacks {
    void createSuccess(android.app.Activity p0, String p1, String p2);
}
