/*
 * Handles touches on a TextView holding ClickableSpans. A down over a link schedules a long-press
 * runnable after the system long-press timeout. An up cancels that runnable and runs the link's
 * onClick, unless the long press already fired. The long press goes to the view or, if it does not
 * handle it, to the nearest ancestor that does. Touches outside links return false so the view's
 * own handling continues.
 */
package chat.message.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class LinkTouchListener implements View.OnTouchListener {
    /**
     * Set by LongPressRunnable when it fires and cleared on each down over a link. It stops the
     * following up from also clicking the link.
     */
    public boolean longPressTriggered = false;
    /**
     * Created on the first touch and bound to the view of that touch for all later long presses.
     */
    public LongPressRunnable longPressTask;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (longPressTask == null) {
            longPressTask = new LongPressRunnable(v);
        }
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        widget.setMovementMethod(null); // 禁用 LinkMovementMethod
        // Spans are read from a Spannable copy of the text; text without spans gives no links, so
        // every touch falls through.
        Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point to layout coordinates by removing padding and adding
                // scroll. For example, x=50 with 12 px total left padding and no scroll becomes
                // layout x=38.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range at the offset returns spans covering that character; if
                // several overlap, only the first is clicked.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        v.removeCallbacks(longPressTask);
                        if (!longPressTriggered) {
                            link[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        longPressTriggered = false;
                        v.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                    }
                    // Consuming the event keeps the view from also treating a link touch as its
                    // own click or long press.
                    return true;
                }
                // An up away from any link still cancels a pending long press, for example after
                // the finger slides off the link.
                if (action == MotionEvent.ACTION_UP) {
                    v.removeCallbacks(longPressTask);
                }
                break;
            // A cancelled gesture drops the pending long press; longPressTriggered keeps its value
            // until the next down on a link.
            case MotionEvent.ACTION_CANCEL:
                v.removeCallbacks(longPressTask);
                break;
        }
        return false;
    }

    /**
     * Runs after the long-press timeout and delivers a long click. It tries the bound view first,
     * then each parent in turn, until one reports that it handled it.
     */
    public class LongPressRunnable implements Runnable {
        public View view;

        public LongPressRunnable(View v) {
            view = v;
        }

        @Override
        public void run() {
            // Set before any long click is attempted, so the pending up does not click the link
            // even if no view handles the long press.
            longPressTriggered = true;
            boolean result = view.performLongClick();
            View target = view;
            // 向上查找能处理长按的父 View
            while (!result) {
                // The walk stops at the first parent that is not a View, leaving the long press
                // unhandled.
                if (target.getParent() instanceof View) {
                    target = (View) target.getParent();
                } else {
                    target = null;
                }
                if (target != null) {
                    result = target.performLongClick();
                } else {
                    break;
                }
            }
        }
    }
}
