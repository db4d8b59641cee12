package com.youku.ykheyui.ui.micphone;

public enum MicStatus {
    CLOSEMIC, OPENMIC;
}
