/*
 * Opens a fixed agreement page through Nav using the X-coin dialog's context when clicked, and
 * then closes the dialog.
 */
package app.comic.ball.listener;

import android.view.View;

import com.alibaba.vase.v2.petals.comic.ball.view.ComicBallView;
import com.taobao.android.nav.Nav;

public class XCoinRuleClickListener implements View.OnClickListener {

    public final ComicBallView.AliComicXCoinDialog dialog;

    public XCoinRuleClickListener(ComicBallView.AliComicXCoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new Nav(dialog.context)
                .k("https://vip.example/bwsvip/136/agreement?spm=a2h8y.11909291.app.5~5~5!2~5~5~5~5!2~5~5!2~21~22~TR~TD!2~5~A&wh_ttid=phone");
        // Dismissing comes after the navigation call, so the dialog's context is still in use
        // while Nav starts.
        dialog.dismiss();
    }
}
