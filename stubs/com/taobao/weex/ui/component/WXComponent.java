// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: a native component
// of a Weex page, which makes its host view and belongs to a page instance.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import app.weex.core.WeexInstance;

public abstract class WXComponent<T extends View> {
    /** The page instance the component belongs to; there is none while the engine cannot run. */
    public WeexInstance mInstance;

    public WeexInstance getInstance() {
        return mInstance;
    }

    /** Makes the view the component shows. */
    public abstract T initComponentHostView(Context context);
}
