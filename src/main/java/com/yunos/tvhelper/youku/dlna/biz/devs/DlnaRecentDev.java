package com.yunos.tvhelper.youku.dlna.biz.devs;

import com.youku.multiscreen.Client;

/**
 * A device cast to before, with the wifi it was seen on.
 */
public class DlnaRecentDev {
    public Client dev;
    public String wifi;

    public DlnaRecentDev(Client dev, String wifi) {
        this.dev = dev;
        this.wifi = wifi;
    }
}
