/*
 * Receives the result of parsing an SVGA animation for a highlight toast. On success it wraps the
 * parsed entity in a drawable, stores it on the toast, and shows and starts it in svgaView only
 * when the visible flag was set. On error it changes nothing.
 */
package app.danmaku.toast;

import android.view.View;

import app.danmaku.log.DanmakuLog;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youku.danmakunew.ui.HighlightToast;

public class HighlightToastSvgaCallback implements SVGAParser.ParseCompletion {

    public final HighlightToast toast;
    public final boolean visible;
    public final String label;

    public HighlightToastSvgaCallback(HighlightToast toast, String label, boolean visible) {
        this.toast = toast;
        this.label = label;
        this.visible = visible;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        boolean logEnabled = DanmakuLog.enabled;
        SVGADrawable drawable = new SVGADrawable(videoItem);
        // The drawable is stored on the toast whether or not it is shown now.
        toast.drawable = drawable;
        if (visible) {
            toast.svgaView.setVisibility(View.VISIBLE);
            toast.svgaView.setImageDrawable(drawable);
            toast.svgaView.startAnimation();
        }
    }

    @Override
    public void onError() {
        boolean logEnabled = DanmakuLog.enabled;
    }

}
