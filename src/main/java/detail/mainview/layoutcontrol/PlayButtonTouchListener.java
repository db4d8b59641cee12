package detail.mainview.layoutcontrol;

import android.view.MotionEvent;
import android.view.View;

/**
 * The play bar takes every touch on it, so touches do not fall through to the list below.
 */
public class PlayButtonTouchListener implements View.OnTouchListener {
    public final DetailMainViewController controller;

    public PlayButtonTouchListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
