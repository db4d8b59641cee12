// Stand-in for the Alibaba pop-up layer debug console (com.alibaba.poplayerconsole): whether the
// console is open; it is never opened here.
package com.alibaba.poplayerconsole;

public class PopLayerDebugActivity {
    /** Whether the debug console is showing. */
    public static volatile boolean c_4;
}
