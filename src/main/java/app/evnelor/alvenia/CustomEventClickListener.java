/*
 * Handles a click on a configured custom event by branching on the event's type string. A
 * transition opens the event's URI if it has one and otherwise closes the view. An appointment is
 * handed to the view's custom event dispatcher. A universal event with api type "mtop" sends its
 * request at once if the user is logged in, or later through CustomLoginReceiver after a login
 * broadcast. Every universal event then posts a close message, and every click, whatever its type,
 * is reported to the pop monitor.
 */
package app.evnelor.alvenia;

import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.evnelor.util2.PopMonitor;
import app.evnelor.util.EvneLorUtils;

import com.ali.user.open.core.broadcast.LoginAction;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.view.custom.CustomBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.usercenter.passport.api.Passport;

public class CustomEventClickListener implements View.OnClickListener {
    public final CustomBaseView customView;
    public final XspaceConfigBaseItem.MaterialInfo.CustomEvent event;
    public CustomEventClickListener(CustomBaseView customView, XspaceConfigBaseItem.MaterialInfo.CustomEvent event){
        this.customView = customView;
        this.event = event;
    }
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(event.eventType)) {
            switch (event.eventType) {
                case "transition": {
                    String transitionUri = event.transitionUri;
                    if (!TextUtils.isEmpty(transitionUri)) {
                        // The break skips the close message below, so only a transition without a
                        // URI posts it.
                        customView.navigateToUri(customView.context, transitionUri);
                        break;
                    }
                    CustomBaseView.postCloseMessage(customView);
                    break;
                }

                case "appointment":
                    CustomBaseView.dispatchCustomEvent(customView, event);
                    break;

                case "universalEvent": {
                    if (event != null && !TextUtils.isEmpty(event.apiType) && TextUtils.equals(event.apiType, "mtop")) {
                        CustomUniversalEventCallback callback = new CustomUniversalEventCallback(customView);
                        // When the user is not logged in, the request is deferred: a receiver is
                        // stored on the view and registered with both the local broadcast manager
                        // and the context, and then the login screen is opened.
                        if (Passport.isLogin()) {
                            EvneLorUtils.sendMtopWithJson(event.customApi, event.customParam, callback);
                        } else {
                            // send the request once the user has logged in
                            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(customView.context);
                            // Stored on the view so that CustomLoginReceiver can unregister it
                            // from both registrations and clear the field after its first
                            // broadcast.
                            customView.broadcastReceiver = new CustomLoginReceiver(customView, event, callback, broadcastManager);
                            // Listens for login success and two cancel actions, but only the login
                            // success action sends the request.
                            IntentFilter filter = new IntentFilter("passport_login_cancel");
                            filter.addAction("passport_user_login");
                            filter.addAction(String.valueOf(LoginAction.NOTIFY_LOGIN_CANCEL));
                            broadcastManager.registerReceiver(customView.broadcastReceiver, filter);
                            String from = "";
                            // A failure in the context registration or in the chain of fields that
                            // holds from is swallowed, so from stays empty and the login screen
                            // still opens.
                            try {
                                customView.context.registerReceiver(customView.broadcastReceiver, filter);
                                from = customView.xspaceConfigItem.materialInfo.formatMaterialValue.from;
                            } catch (Throwable e) {
                                // ignored
                            }
                            Passport.startLoginActivity(customView.context, from);
                        }
                    }
                    // Posted for every universal event, even when the api type is not mtop, and
                    // before any deferred request is sent.
                    CustomBaseView.postCloseMessage(customView);
                    break;
                }

                default:
                    break;
            }
        }

        // Runs for every click, including empty and unknown types; the cast requires the custom
        // view to be a pop base view.
        PopMonitor.getInstance().onClick(((YoukuPopBaseView) customView).baseConfigItem);
    }
}
