package social.circle.reward;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Reply to a batch-follow request: once the server accepted it, onSuccessActionListener runs on
 * the main thread.
 */
public abstract class BatchCreateCallback implements e_2 {

    public abstract void onSuccessActionListener();

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        if (response == null || !response.isApiSuccess()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccessActionListener();
            }
        });
    }
}
