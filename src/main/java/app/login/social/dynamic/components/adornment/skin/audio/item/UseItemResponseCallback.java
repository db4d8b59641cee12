package app.login.social.dynamic.components.adornment.skin.audio.item;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.youku.social.dynamic.components.adornment.skin.audio.item.SkinAudioItemP;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Answer to "use this audio" (mtop.youku.play.bundle.item.use): the presenter may send again; on
 * success the item's mark follows the request, otherwise the server's message is shown.
 */
public class UseItemResponseCallback implements e_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final SkinAudioItemP presenter;
    public final boolean use;

    public UseItemResponseCallback(SkinAudioItemP presenter, boolean use) {
        this.presenter = presenter;
        this.use = use;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        final boolean success = event != null && event.a != null && event.a.isApiSuccess();
        final String message = event != null && event.a != null ? event.a.getRetMsg() : null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                presenter.isRequesting = false;
                if (success) {
                    presenter.onItemUsed(use);
                } else if (!TextUtils.isEmpty(message) && presenter.mView != null) {
                    Toast.makeText(presenter.mView.getRenderView().getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
