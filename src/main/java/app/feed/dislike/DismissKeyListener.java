/*
 * Key listener that closes a FeedSmallDislikeDialog when the menu or back key is pressed while the
 * view it is attached to receives key events.
 */
package app.feed.dislike;

import android.view.KeyEvent;
import android.view.View;

import com.alibaba.vase.v2.widget.FeedSmallDislikeDialog;

public class DismissKeyListener implements View.OnKeyListener {
    public final FeedSmallDislikeDialog dialog;

    public DismissKeyListener(FeedSmallDislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key press is handled and consumed; the matching release and every other key
        // return false, so normal key handling goes on.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                return true;
            }
        }
        return false;
    }
}
