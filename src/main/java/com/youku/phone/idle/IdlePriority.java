package com.youku.phone.idle;

/** Priority of an idle task; a higher value runs earlier. */
public enum IdlePriority {
    HIGH(10), MIDDLE(5), LOW(0);

    public final int value;

    IdlePriority(int value) {
        this.value = value;
    }
}
