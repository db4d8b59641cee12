// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): one reason offered in an ad's
// dislike panel.
package com.hihonor.adsdk.base.bean;

import java.io.Serializable;

public class DislikeInfo implements Serializable {
    private final String text;
    /** The reason code, as in NegativeFeedback. */
    private final int code;

    public DislikeInfo(String text) {
        this(text, 0);
    }

    public DislikeInfo(String text, int code) {
        this.text = text;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
