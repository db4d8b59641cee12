package app.player.helpers;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * One view of the player's control bar, and whether it shows text (a text item takes the skin's
 * text colour and shadow, an icon item only the colour).
 */
public class ControlItem {
    public final View view;
    public final boolean isText;
    /** For a live control-layer item: the widget's key, its area code (e.g. "PRB", "HLT"), its layout params, tip and image. */
    public String key;
    public String position;
    public LinearLayout.LayoutParams layoutParams;
    public String tipText;
    public String imageUrl;

    public ControlItem(View view) {
        this(view, false);
    }

    public ControlItem(View view, boolean isText) {
        this.view = view;
        this.isText = isText;
    }

    /**
     * One item of the live control layer's config: "view", "key", "area" (position), "lp"
     * (LinearLayout.LayoutParams), "tipText" and "imageUrl".
     */
    public ControlItem(Map<String, Object> data) {
        this((View) data.get("view"), false);
        Object value = data.get("key");
        key = value instanceof String ? (String) value : null;
        value = data.get("area");
        position = value instanceof String ? (String) value : null;
        value = data.get("lp");
        layoutParams = value instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) value : null;
        value = data.get("tipText");
        tipText = value instanceof String ? (String) value : null;
        value = data.get("imageUrl");
        imageUrl = value instanceof String ? (String) value : null;
    }
}
