package app.main.message.holder;

import android.view.MotionEvent;
import android.view.View;

import com.youku.messagecenter.holder.BaseMessageItemHolder;

/** Keeps the last touch on a chat image in its row (where a long-press menu is placed); never consumes it. */
public class ImageTouchListener implements View.OnTouchListener {
    public final BaseMessageItemHolder holder;

    public ImageTouchListener(BaseMessageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (holder.lastTouchEvent != null) {
            holder.lastTouchEvent.recycle();
        }
        holder.lastTouchEvent = MotionEvent.obtain(event);
        return false;
    }
}
