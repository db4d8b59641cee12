/*
 * Tracks the soft keyboard's height across layout passes of a root view and drives a
 * ScreenShotCommentDialog from it. Each global layout compares the view's height with the bottom
 * of its visible window frame. The keyboard appearing or changing height resizes the dialog's
 * placeholder to match, and its disappearance dismisses the dialog. The callback must be a
 * ScreenShotCommentDialog, since both paths cast it.
 */
package screenshot.comment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.youku.player2.plugin.screenshot2.dialog.ScreenShotCommentDialog;

public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardHeightCallback {
    }
    public View rootView = null;
    public boolean keyboardShown = false;
    public int keyboardHeight = 0;
    public KeyboardHeightListener.KeyboardHeightCallback callback = null;

    public KeyboardHeightListener(android.view.View view, int defaultKeyboardHeight) {
        super();
        this.rootView = view;
        this.keyboardShown = false;
        this.keyboardHeight = defaultKeyboardHeight;
        // With a null view the listener is not registered, and onGlobalLayout ignores calls.
        if (view != null) { view.getViewTreeObserver().addOnGlobalLayoutListener(this); }
    }

    public final void resizeDialog(int height) {
        KeyboardHeightCallback cb = callback;
        if (cb != null) {
            ScreenShotCommentDialog dialog = (ScreenShotCommentDialog) cb;
            RelativeLayout layout = dialog.placeholderLayout;
            if (layout != null) {
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.height = height;
                dialog.placeholderLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        android.view.View view;
        android.graphics.Rect mRect;
        int displayHeight;
        int nowKeyboardHeight;
        view = this.rootView;
        if (view != null) {
            mRect = new android.graphics.Rect();
            view.getWindowVisibleDisplayFrame(mRect);

            displayHeight = view.getHeight();
            // A view 2000 px tall whose visible frame ends at 1200 gives 800; a result of 0 or
            // less means no keyboard.
            nowKeyboardHeight = displayHeight - mRect.bottom;
            if ((!(this.keyboardShown)) && (nowKeyboardHeight > 0)) {
                this.keyboardHeight = nowKeyboardHeight;
                this.keyboardShown = true;
                this.resizeDialog(nowKeyboardHeight);
            } else if ((this.keyboardShown) && (nowKeyboardHeight <= 0)) {
                // Only the shown-to-hidden transition dismisses the dialog; the height field keeps
                // its last value.
                this.keyboardShown = false;
                KeyboardHeightCallback cb = this.callback;
                if (cb != null) {
                    ((ScreenShotCommentDialog) cb).dismiss();
                }
            } else if ((this.keyboardShown) && (this.keyboardHeight != nowKeyboardHeight)) {
                // A shown keyboard whose height changed, such as from 800 to 700, resizes again;
                // an unchanged height does nothing.
                this.keyboardHeight = nowKeyboardHeight;
                this.resizeDialog(nowKeyboardHeight);
            }
        }
    }
}
