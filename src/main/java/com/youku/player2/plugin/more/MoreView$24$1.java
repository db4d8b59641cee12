package com.youku.player2.plugin.more;

import java.util.HashMap;

/**
 * Empty parameter map passed to the gesture-on tracking call; keeps a reference to its creator.
 */
public class MoreView$24$1 extends HashMap<String, String> {
    public final MoreView$24 this$1;

    public MoreView$24$1(MoreView$24 outer) {
        super();
        this$1 = outer;
    }
}
