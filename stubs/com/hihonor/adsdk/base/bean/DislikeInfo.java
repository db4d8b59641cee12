// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): one reason offered in an ad's
// dislike panel.
package com.hihonor.adsdk.base.bean;

import java.io.Serializable;

public class DislikeInfo implements Serializable {
    private final String text;

    public DislikeInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
