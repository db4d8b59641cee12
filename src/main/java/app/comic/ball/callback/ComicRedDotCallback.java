/*
 * Handles the response of a network request for comic red-dot data. When the response data has an
 * "items" key, it is parsed into a ComicRedDot, stored on the presenter's model and then shown by
 * its view.
 */
package app.comic.ball.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.comic.ball.model.ComicRedDot;
import com.alibaba.vase.v2.petals.comic.ball.presenter.ComicBallPresenter;

import org.json.JSONObject;

import t.d.b.e_2;
import t.d.b.i_2;

public class ComicRedDotCallback implements e_2 {

    public final ComicBallPresenter presenter;

    public ComicRedDotCallback(ComicBallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished(i_2 mtopResult, Object o) {
        // A missing result, payload or data object skips the update. Parse errors are caught and
        // printed, so the model and view keep their earlier red dot.
        if (mtopResult != null && mtopResult.a != null && mtopResult.a.getDataJsonObject() != null) {
            try {
                JSONObject jsonObject = mtopResult.a.getDataJsonObject();
                if (!jsonObject.has("items")) return;
                ComicRedDot comicRedDot = JSON.parseObject(jsonObject.toString(), ComicRedDot.class);
                presenter.mModel.setRedDot(comicRedDot);
                presenter.mView.showRedDot(comicRedDot);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
