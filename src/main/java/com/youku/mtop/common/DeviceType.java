package com.youku.mtop.common;

/** The kinds of device a request says it comes from (its responsive type). */
public class DeviceType {
    public enum Type {
        PHONE,
        PAD,
        FOLDER
    }
}
