/*
 * Handles the response of an X-coin balance request and updates the presenter at most once per
 * presenter state. A positive balance sets the presenter's shown flag, saves it to shared
 * preferences and refreshes the view.
 */
package app.comic.ball.callback;

import com.alibaba.vase.v2.petals.comic.ball.presenter.ComicBallPresenter;

import org.json.JSONObject;

import t.d.b.e_2;
import t.d.b.i_2;

public class ComicXCoinCallback implements e_2 {

    public final ComicBallPresenter presenter;

    public ComicXCoinCallback(ComicBallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished(i_2 mtopResult, Object o) {
        if (mtopResult != null && mtopResult.a != null && mtopResult.a.getDataJsonObject() != null) {
            try {
                JSONObject jsonObject = mtopResult.a.getDataJsonObject();
                if (!jsonObject.has("balance")) return;
                int balance = jsonObject.optInt("balance");
                // A missing, zero or negative balance leaves everything unchanged. An already set
                // xcoinShown flag stops a second refresh, so later responses do nothing.
                if (balance <= 0) return;
                if (presenter.xcoinShown) return;
                presenter.xcoinShown = true;
                // The preference key is spelled as it stands here, and anything that reads it must
                // use the same spelling. commit() writes to storage synchronously on the calling
                // thread.
                presenter.sharedPrefs.edit().putBoolean("xconin_showed", true).commit();
                presenter.mView.refreshView();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
