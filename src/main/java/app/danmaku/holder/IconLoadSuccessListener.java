package app.danmaku.holder;

import android.view.View;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

/**
 * The retry icon of the voice input's error state loaded: the icon is put on the retry image and
 * shown.
 */
public class IconLoadSuccessListener implements b_2<g_2> {
    private final DanmakuVoiceInputView layer;

    public IconLoadSuccessListener(DanmakuVoiceInputView layer) {
        this.layer = layer;
    }

    @Override
    public boolean onHappen(g_2 event) {
        if (layer.retryImage != null) {
            if (event != null && event.c != null) {
                layer.retryImage.setImageDrawable(event.c);
            }
            layer.retryImage.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
