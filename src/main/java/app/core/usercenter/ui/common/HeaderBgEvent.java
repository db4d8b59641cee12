package app.core.usercenter.ui.common;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Data of the page event "kubus://header_bg/changed": the user-center header shows a new
 * background (the cut bitmap, weakly held), so the bars above it can follow.
 */
public class HeaderBgEvent {
    /** The header's height in px. */
    public int height;
    public WeakReference<Bitmap> bitmapRef;
    /** True when the uncut bitmap is shown as is. */
    public boolean forceShow;
    /** The header component's background data and its extra settings. */
    public JSONObject bgInfo;
    public JSONObject bgExtra;
    /**
     * The background image's url and tag, and the blur radius the bars above blur it with when they
     * load it again themselves; unset (null, 0) when the header gives none.
     */
    public String url;
    public String tag;
    public int blurRadius;
}
