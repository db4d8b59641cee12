/*
 * An empty string map used as click-tracking parameters when the gesture switch is turned on.
 */
package com.youku.localplayer.plugin.more;

import java.util.HashMap;

public class MoreView$25$1 extends HashMap<String, String> {
    public final MoreView$25 this$1;

    public MoreView$25$1(MoreView$25 this$1) {
        this.this$1 = this$1;
    }
}
