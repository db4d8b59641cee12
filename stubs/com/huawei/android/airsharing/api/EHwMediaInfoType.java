// Stand-in for the Huawei cast SDK (com.huawei.android.airsharing.api): the kind of media cast.
package com.huawei.android.airsharing.api;

public enum EHwMediaInfoType {
    VIDEO
}
