/*
 * An empty string map that keeps the MoreView$22 that created it; it is passed as tracking
 * parameters.
 */
package com.youku.player2.plugin.more;

import java.util.HashMap;

public class MoreView$22$1 extends HashMap<String, String> {
    public final MoreView$22 this$1;

    public MoreView$22$1(MoreView$22 outer) {
        super();
        this$1 = outer;
    }
}
