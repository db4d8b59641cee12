package app.vase.content.feed.more;

import android.view.KeyEvent;
import android.view.View;

import com.alibaba.vase.v2.content.FeedMoreDialog;

/** Closes the "more" dialog when the back key is released over its content. */
public class BackKeyListener implements View.OnKeyListener {
    public final FeedMoreDialog dialog;

    public BackKeyListener(FeedMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
        }
        return true;
    }
}
