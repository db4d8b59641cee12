// Stand-in for the Huawei cast SDK (com.huawei.android.airsharing.api): how cast media repeats.
package com.huawei.android.airsharing.api;

public enum ERepeatMode {
    PLAY_IN_ORDER
}
