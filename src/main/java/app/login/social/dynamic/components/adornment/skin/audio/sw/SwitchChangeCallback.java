package app.login.social.dynamic.components.adornment.skin.audio.sw;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.youku.social.dynamic.components.adornment.skin.audio.sw.SkinAudioSwitchP;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Result of a start-up audio switch change: on success the new state is applied on the main
 * thread; a failure shows the server's message. Either way the presenter may send again.
 */
public class SwitchChangeCallback implements e_2 {
    public final SkinAudioSwitchP presenter;
    public final boolean newState;

    public SwitchChangeCallback(SkinAudioSwitchP presenter, boolean newState) {
        this.presenter = presenter;
        this.newState = newState;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        final boolean success = event != null && event.a != null && event.a.isApiSuccess();
        final String message = event != null && event.a != null ? event.a.getRetMsg() : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                presenter.isRequesting = false;
                if (success) {
                    presenter.applySwitchState(newState);
                } else if (!TextUtils.isEmpty(message) && presenter.mView != null) {
                    Toast.makeText(presenter.mView.getRenderView().getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
