package app.core.personal.page.card.drawer.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.personal.page.card.header.RecommendRequestCallback;

import com.youku.personchannel.card.header.drawer.list.data.RecommendHeaderBean;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/** Hands the answer of the header drawer's recommendation request to its callback, on the main thread. */
public class DrawerResponseListener implements e_2 {
    public final DrawerRequester requester;
    public final Context context;
    public final RecommendRequestCallback callback;

    public DrawerResponseListener(DrawerRequester requester, Context context, RecommendRequestCallback callback) {
        this.requester = requester;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 event, Object o) {
        final MtopResponse response = event == null ? null : event.a;
        final boolean success = response != null && response.isApiSuccess();
        final List<RecommendHeaderBean> accounts = success ? requester.parse(response) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(accounts);
                } else {
                    callback.onFailure(response == null ? null : response.getRetMsg());
                }
            }
        });
    }
}
