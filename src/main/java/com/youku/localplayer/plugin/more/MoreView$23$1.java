package com.youku.localplayer.plugin.more;

import java.util.HashMap;

/**
 * Empty extra parameters for the auto small-window switch click tracking.
 */
public class MoreView$23$1 extends HashMap<String, String> {
    public final MoreView$23 this$1;

    public MoreView$23$1(MoreView$23 this$1) {
        this.this$1 = this$1;
    }
}
