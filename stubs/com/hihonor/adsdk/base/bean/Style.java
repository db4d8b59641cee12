// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): how an ad is laid out, and the
// corner radius of its card in dp.
package com.hihonor.adsdk.base.bean;

import java.io.Serializable;

public class Style implements Serializable {
    private int layout;
    private int borderRadius;

    public int getLayout() {
        return layout;
    }

    public int getBorderRadius() {
        return borderRadius;
    }
}
