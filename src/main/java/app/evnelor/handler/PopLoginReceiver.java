package app.evnelor.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.evnelor.util.EvneLorUtils;

import com.youku.evnelor.view.YoukuPopBaseView;

import net.mtop.callback.MtopCallback;

/**
 * One-shot receiver that waits for the login outcome. It sends the deferred mtop request only on a
 * successful login.
 */
public class PopLoginReceiver extends BroadcastReceiver {
    /**
     * The outer EvneLor view
     */
    public final YoukuPopBaseView popView;
    public final String customApi;
    public final String customParam;
    public final MtopCallback callback;
    public final LocalBroadcastManager broadcastManager;
    /**
     * Constructor
     *
     * @param popView          the outer EvneLor view
     * @param customApi        the api requested after login
     * @param customParam      the parameter of that request
     * @param callback         the callback of that request
     * @param broadcastManager the manager this receiver is registered with
     */
    public PopLoginReceiver(final YoukuPopBaseView popView, final String customApi, final String customParam, final MtopCallback callback, final LocalBroadcastManager broadcastManager) {
        super();
        this.popView = popView;
        this.customApi = customApi;
        this.customParam = customParam;
        this.callback = callback;
        this.broadcastManager = broadcastManager;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other action, such as a cancel, skips the request but still goes on to unregister.
        if (intent.getAction().equals("passport_user_login")) {
            EvneLorUtils.sendMtopWithJson(this.customApi, this.customParam, this.callback);
        }
        // Unregisters the receiver stored on the view and clears that field, so a later broadcast
        // cannot trigger the request again.
        if (this.popView.loginReceiver != null) {
            this.broadcastManager.unregisterReceiver(this.popView.loginReceiver);
            final YoukuPopBaseView youkuPopBaseView = this.popView;
            youkuPopBaseView.loginReceiver = null;
        }
    }
}
