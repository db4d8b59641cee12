/*
 * A long press on the projection item (type 1) requests fullscreen projection with true and
 * consumes the event; any other item returns false and leaves the press unhandled.
 */
package app.fullplayer.more;

import android.view.View;

public class FuncLongClickListener implements View.OnLongClickListener{
    public final FullFuncPanel panel;

    public FuncLongClickListener(FullFuncPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            switch ((int)tag) {
                // 1: 投屏
                case 1:
                    panel.presenter.requestDlnaFullscreen(true);
                    return true;
            }
        }
        return false;
    }
}
