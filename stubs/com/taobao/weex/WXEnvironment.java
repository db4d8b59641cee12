// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: the engine's
// environment flags. The JS framework never starts, so JsFrameworkInit stays false.
package com.taobao.weex;

public class WXEnvironment {
    /** Whether the engine's JS framework is ready to render pages. */
    public static boolean JsFrameworkInit = false;
}
