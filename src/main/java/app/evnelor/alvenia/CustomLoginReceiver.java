package app.evnelor.alvenia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.evnelor.util.EvneLorUtils;

import com.youku.evnelor.view.custom.CustomBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import net.mtop.callback.MtopCallback;

/**
 * One-shot login receiver: sends the event's mtop request after a successful login, then
 * unregisters itself from everywhere it was registered.
 */
public class CustomLoginReceiver extends BroadcastReceiver {
    /**
     * The outer EvneLor view
     */
    public final CustomBaseView customView;
    public final XspaceConfigBaseItem.MaterialInfo.CustomEvent event;
    public final MtopCallback callback;
    public final LocalBroadcastManager broadcastManager;
    /**
     * Constructor
     *
     * @param customView       the outer EvneLor view
     * @param event            the event whose request is sent after login
     * @param callback         the callback of that request
     * @param broadcastManager the manager this receiver is registered with
     */
    public CustomLoginReceiver(final CustomBaseView customView, XspaceConfigBaseItem.MaterialInfo.CustomEvent event, final MtopCallback callback, final LocalBroadcastManager broadcastManager) {
        super();
        this.customView = customView;
        this.event = event;
        this.callback = callback;
        this.broadcastManager = broadcastManager;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Cancel actions skip the request and only reach the unregister step.
        if (intent.getAction().equals("passport_user_login")) {
            EvneLorUtils.sendMtopWithJson(this.event.customApi, this.event.customParam, this.callback);
        }
        // Unregisters from both the local manager and the context, matching the double
        // registration in CustomEventClickListener. Clearing the field stops a later broadcast
        // from repeating this.
        if (this.customView.broadcastReceiver != null) {
            broadcastManager.unregisterReceiver(customView.broadcastReceiver);
            if (customView.context != null) {
                customView.context.unregisterReceiver(this.customView.broadcastReceiver);
            }
            this.customView.broadcastReceiver = null;
        }
    }
}
