/*
 * Closes the X-coin dialog it was built with whenever the view it is attached to is clicked.
 */
package app.comic.ball.listener;

import android.view.View;

import com.alibaba.vase.v2.petals.comic.ball.view.ComicBallView;

public class XCoinDismissListener implements View.OnClickListener {

    public final ComicBallView.AliComicXCoinDialog dialog;

    public XCoinDismissListener(ComicBallView.AliComicXCoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
