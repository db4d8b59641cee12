// Stand-in for the on-device AI SDK's speech recorder events (com.youku.ai.speech.enums), by code.
package com.youku.ai.speech.enums;

public enum RecorderEventEnums {
    TASK_START(1),
    TASK_RECOGNIZED_CHANGED(2),
    TASK_RECOGNIZED_COMPLETED(3),
    TASK_RESULT_GENERATED(4),
    TASK_VOICE_VOLUME(5),
    TASK_FAIL(6),
    TASK_CLOSED(7);

    private final int code;

    RecorderEventEnums(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
