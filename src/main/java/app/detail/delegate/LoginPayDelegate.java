/*
 * Turns login and logout callbacks from the passport service, and H5 pay broadcasts, into events
 * on the detail page's player event bus. attach stores the host, looks up its player bus, creates
 * and registers a login listener, and creates a pay receiver that it registers for the H5 pay
 * action only when the host fragment has a context. Both callbacks hold the delegate weakly and go
 * through postEvent, which drops the event when the delegate is gone or has no bus. release2
 * undoes both registrations, so it is meant to follow attach.
 */
package app.detail.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.common.helpers.MiscUtils;
import detail.util.DetailUtil;
import app.detail.activity.ActivityData2;
import app.core.account.login.listener.LoginListener;
import com.youku.kubus.EventBus;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;

public class LoginPayDelegate extends PayDelegateBase {
    public Context context;
    public ActivityData2 host;
    public EventBus eventBus2;
    public PayStateReceiver payReceiver;
    public LoginStateListener loginListener;

    /**
     * Both callbacks share this path; a null reference, a collected delegate or a missing bus each
     * make it a no-op.
     */
    public static void postEvent(WeakReference<LoginPayDelegate> ref, String eventType) {
        if (ref != null) {
            LoginPayDelegate delegate = ref.get();
            if (delegate == null) {
                return;
            }
            EventBus bus = delegate.eventBus2;
            if (bus != null) {
                MiscUtils.postEvent(eventType, bus);
            }
        }
    }

    public static final class LoginStateListener implements LoginListener {
        /**
         * The weak reference lets the delegate be collected even while this listener stays
         * registered.
         */
        public WeakReference<LoginPayDelegate> outerRef;

        public LoginStateListener(LoginPayDelegate delegate) {
            outerRef = new WeakReference(delegate);
        }

        @Override
        public void onTokenRefreshed(String token) {}

        @Override
        public void onCookieRefreshed(String type) {}

        @Override
        public void onUserLogin() {
            // Login and logout post the same state change event, so subscribers must re-read the
            // login state themselves; the other callbacks post nothing.
            postEvent(outerRef, "kubus://user_login_state_change");
        }

        @Override
        public void onExpireLogout() {}

        @Override
        public void onUserLogout() {
            postEvent(outerRef, "kubus://user_login_state_change");
        }
    }

    public static final class PayStateReceiver extends BroadcastReceiver {
        /**
         * Weak for the same reason as the login listener, since the receiver stays registered
         * until release2.
         */
        public WeakReference<LoginPayDelegate> outerRef;

        public PayStateReceiver(LoginPayDelegate delegate) {
            outerRef = new WeakReference(delegate);
        }

        @Override
        public void onReceive(Context context, Intent data) {
            postEvent(outerRef, "kubus://video_pay_state_change");
        }
    }

    @Override
    public void release2() {
        if (loginListener != null) {
            Passport.Z(loginListener);
        }
        // context is non-null only when attach registered the receiver, so this unregisters only
        // what was registered.
        if (context != null) {
            context.unregisterReceiver(payReceiver);
        }
    }

    @Override
    public void attach(ActivityData2 host) {
        this.host = host;
        this.eventBus2 = DetailUtil.getPlayerEventBus(host);

        loginListener = new LoginStateListener(this);
        Passport.N(loginListener);
        payReceiver = new PayStateReceiver(this);

        // Without a fragment context the receiver is created but never registered, and pay
        // broadcasts go unheard.
        context = host != null && host.getFragment() != null ? host.getFragment().getContext() : null;
        if (context != null) {
            IntentFilter filter = MiscUtils.newIntentFilter("com.youku.action.H5_PAY");
            context.registerReceiver(payReceiver, filter);
        }
    }
}
