// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: a native module pages can call.
package com.taobao.weex.common;

import app.weex.core.WeexInstance;

public abstract class WXModule {
    /** The page instance the module serves; there is none while the engine cannot run. */
    public WeexInstance mWXSDKInstance;
}
