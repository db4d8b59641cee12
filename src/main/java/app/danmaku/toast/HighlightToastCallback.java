package app.danmaku.toast;

import android.view.View;

import com.youku.danmakunew.ui.HighlightToast;

import c.y.a.c_2;

/** Hides the toast's like animation once it has played. */
public class HighlightToastCallback implements c_2 {
    public final HighlightToast toast;

    public HighlightToastCallback(HighlightToast toast) {
        this.toast = toast;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        toast.svgaView.setVisibility(View.GONE);
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
