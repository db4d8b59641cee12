/*
 * Broadcast receiver that keeps a film card's like state in step with like changes broadcast for a
 * video id. It updates the model and view only when the id matches the card and the requested
 * state differs from the current one.
 */
package discover.film.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.vase.v2.petals.discoverfilm.contract.DiscoverFilmContract;
import com.alibaba.vase.v2.petals.discoverfilm.model.DiscoverFilmModel;
import com.alibaba.vase.v2.petals.discoverfilm.presenter.DiscoverFilmPresenter;

import java.lang.ref.WeakReference;

public final class FilmIdReceiver extends BroadcastReceiver {
    /**
     * Held weakly, so a registered receiver does not keep the presenter alive; after it is
     * collected, broadcasts are ignored.
     */
    public final WeakReference<DiscoverFilmPresenter> presenterRef;

    public FilmIdReceiver(DiscoverFilmPresenter presenter) {
        super();
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DiscoverFilmPresenter presenter = presenterRef.get();
        if (presenter == null) return;
        // A null intent gives a null id and returns early, so the later getBooleanExtra call never
        // sees a null intent.
        String id = intent == null ? null :  intent.getStringExtra("id");
        if (id == null || !TextUtils.equals(id, presenter.mModel.getVid()))
            return;
        final boolean operate = intent.getBooleanExtra("operate", false);
        final boolean status = presenter.mModel.isLiked();
        // Skips duplicate broadcasts: operate true while already liked does nothing, but operate
        // true while not liked goes on to doLikeOp(true).
        if (operate == status)
            return;
        // The view is refreshed after the operation and reads isLiked again, so it shows the state
        // that doLikeOp leaves.
        presenter.mModel.getPreRender().doLikeOp(operate);
        ((DiscoverFilmContract.View) presenter.mView).setLikeInfo(presenter.mModel.getLikeText(), presenter.mModel.isLiked());
    }
}
