package interact.map.page;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.interact.engine.SuccessListener;
import app.interact.log.EngineLog;

/**
 * The script of a chapter chosen on the map was loaded (or not): on success the map page shows
 * the chapter's look and its map is fetched again; on failure the loading ends with a toast.
 */
public class ChapterLoadCallback implements SuccessListener {
    public final MapPagePresenter presenter;
    public final String chapterId;

    public ChapterLoadCallback(MapPagePresenter presenter, String chapterId) {
        this.presenter = presenter;
        this.chapterId = chapterId;
    }

    @Override
    public void onSuccess() {
        presenter.engineContext.engine.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.updateMapBackgroundAndLogo(chapterId);
                ((MapPresenter) presenter.mapPresenter).fetch();
            }
        });
    }

    @Override
    public void onFailed(final int code, final String message) {
        EngineLog.error(presenter.tag, "onChapterLoadFailed() - chapterId:" + chapterId + " code:" + code + " " + message);
        presenter.engineContext.engine.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.view.hideLayer();
                presenter.isLoading = false;
                Context context = presenter.engineContext.context;
                if (context != null && !TextUtils.isEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
