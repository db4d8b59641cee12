package com.alibaba.vasecommon.alvenia.base;

/** Which raw data an AlveNia card renders: its item's or its component's. */
public enum AlveNiaRawDataType {
    ITEM,
    COMPONENT
}
