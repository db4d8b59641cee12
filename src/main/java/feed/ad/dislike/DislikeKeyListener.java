/*
 * Closes the ad dislike dialog when the menu or back key goes down and reports the key as handled;
 * any other key or action returns false and is left to default handling.
 */
package feed.ad.dislike;

import android.view.KeyEvent;
import android.view.View;

import com.alibaba.vase.v2.petals.feedadview.dialog.FeedAdDislikeDialog;

public class DislikeKeyListener implements View.OnKeyListener {

    public final FeedAdDislikeDialog dialog;


    public DislikeKeyListener(FeedAdDislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(final View v, int keyCode, KeyEvent event) {
        // Only the down action counts, so the later up event of the same key falls through and
        // returns false.
        if (KeyEvent.ACTION_DOWN == event.getAction()) {
            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                return true;
            }
        }
        return false;
    }

}
