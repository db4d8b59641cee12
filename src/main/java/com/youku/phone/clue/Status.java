package com.youku.phone.clue;

public enum Status {
    CANCEL, FAILED, RUNNING, SUCCESS;
}
