/*
 * Runs a dismissal of a highlight toast's popup window. A null view throws NullPointerException
 * before the try block, so only exceptions from the dismissal itself are swallowed.
 */
package app.danmaku.toast;

import com.youku.danmakunew.ui.HighlightToastView;

import java.util.Objects;

public class DismissToastTask implements Runnable {

    public final HighlightToastView view;

    public DismissToastTask(HighlightToastView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Objects.requireNonNull(view);
        try {
            view.popupWindow.dismiss();
        } catch (Exception e) {
            // failures while dismissing are ignored
        }
    }

}
