package app.danmaku.data;

import app.danmaku.view.DanmakuView2;

/** The data side of one danmaku view: what it is bound to while the view lives. */
public class DanmakuDataEngine {
    public final DanmakuView2 view;

    public DanmakuDataEngine(DanmakuView2 view) {
        this.view = view;
    }
}
