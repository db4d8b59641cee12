/*
 * An empty string map that keeps the MoreView$23 that created it; it is passed as tracking
 * parameters.
 */
package com.youku.player2.plugin.more;

import java.util.HashMap;

public class MoreView$23$1 extends HashMap<String, String> {
    public final MoreView$23 this$1;

    public MoreView$23$1(MoreView$23 outer) {
        super();
        this$1 = outer;
    }
}
