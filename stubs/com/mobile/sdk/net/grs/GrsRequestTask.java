// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs): one route request; its client core.
package com.mobile.sdk.net.grs;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;

public class GrsRequestTask {
    public final GrsClientCore core;

    public GrsRequestTask(Context context, GrsBaseInfo baseInfo) {
        this.core = new GrsClientCore(context, baseInfo);
    }
}
