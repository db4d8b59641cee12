package com.youku.danmaku.core.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A danmaku panel drawn by a Weex page (skins, interactions): the subclass makes the page's
 * instance on creation and renders the bundle when an event asks for it. Posted work runs on the
 * main thread until the panel is destroyed.
 */
public abstract class DmWeexComponent extends FrameLayout {
    /** The page bundle this panel shows. */
    public String bundleUrl;
    public Handler handler = new Handler(Looper.getMainLooper());

    public DmWeexComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        createInstance();
    }

    /** Makes the page instance. */
    public abstract void createInstance();

    /** Clears the skin selected on the page. */
    public abstract void clearSkinSelection();

    /** Renders the bundle for the event; the callback id lets the page answer the caller. */
    public abstract void dispatchEvent(String eventType, String callbackId);

    /** Drops pending work; nothing is posted after this. */
    public void destroy() {
        Handler h = handler;
        handler = null;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
    }
}
