/*
 * Abstract FrameLayout base that keeps its constructor's Context in the public field c.
 */
package com.youku.danmaku.interact.plugin.emoji.common;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class VICBaseView extends FrameLayout {

    public Context c;

    public VICBaseView(Context con) {
        super(con);
        c = con;
    }

}
