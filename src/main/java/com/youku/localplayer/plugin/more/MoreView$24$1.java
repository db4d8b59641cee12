/*
 * An empty string map that serves as click-tracking parameters and holds its creating listener.
 */
package com.youku.localplayer.plugin.more;

import java.util.HashMap;

public class MoreView$24$1 extends HashMap<String, String> {
    public final MoreView$24 this$1;

    public MoreView$24$1(MoreView$24 this$1) {
        this.this$1 = this$1;
    }
}
