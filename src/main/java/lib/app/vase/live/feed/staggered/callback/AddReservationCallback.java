package lib.app.vase.live.feed.staggered.callback;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.vase.thrid.petals.live.staggered.LivePresenterV2;

/**
 * The live feed card's reservation went through: the card's data is marked reserved and its
 * template redrawn, on the main thread.
 */
public class AddReservationCallback {
    public final LivePresenterV2 presenter;
    public final JSONObject data;
    public final GaiaX.m_2 nodeContext;

    public AddReservationCallback(LivePresenterV2 presenter, JSONObject data, GaiaX.m_2 nodeContext) {
        this.presenter = presenter;
        this.data = data;
        this.nodeContext = nodeContext;
    }

    public void onSuccess() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LivePresenterV2.updateSubscribeState(presenter, true, data, nodeContext);
            }
        });
    }
}
