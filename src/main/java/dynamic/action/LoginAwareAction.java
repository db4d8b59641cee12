/*
 * Completes only once the user is logged in, opening the login screen when needed. If a session
 * already exists it emits one empty string and completes at once. Otherwise it registers a
 * Passport login listener, ties that listener's removal to disposal of the stream, and then starts
 * the login activity. The listener completes the stream on login and errors it on an expired
 * logout.
 */
package dynamic.action;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.youku.usercenter.passport.api.Passport;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.core.account.login.listener.LoginListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.operators.observable.ObservableCreate;

public class LoginAwareAction extends BaseAction {
    @Override
    public Observable createObservable(JSONObject jsonObject, final Object object, final Context context) {
        ObservableOnSubscribe<String> ret = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                if (Passport.isLogin()) {
                    e.onNext("");
                    e.onComplete();
                    return;
                }
                // This listener only lives for the current subscription, and it is removed on
                // every terminal path.
                final LoginListener listener = new LoginListener() {
                    @Override
                    public void onUserLogin() {
                        boolean debug = Logger2.DEBUG;
                        // Unregistering before emitting means a later login event cannot signal a
                        // stream that has already completed.
                        Passport.unregisterLoginListener(this);
                        e.onNext("");
                        e.onComplete();
                    }

                    @Override
                    public void onUserLogout() {
                        // A plain logout, a cookie refresh or a token refresh leaves the stream
                        // pending.
                        boolean debug = Logger2.DEBUG;
                    }

                    @Override
                    public void onExpireLogout() {
                        boolean debug = Logger2.DEBUG;
                        Passport.unregisterLoginListener(this);
                        MiscUtils.emitError(e);
                    }

                    @Override
                    public void onCookieRefreshed(String s) {
                        boolean debug = Logger2.DEBUG;
                    }

                    @Override
                    public void onTokenRefreshed(String s) {
                        boolean debug = Logger2.DEBUG;
                    }
                };
                Passport.registerLoginListener(listener);
                // Disposing the stream before login finishes removes the listener, so Passport
                // stops holding it.
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        Passport.unregisterLoginListener(listener);
                    }
                });
                // The listener is registered first, so a login that finishes quickly is still
                // seen.
                Passport.startLoginActivity(context);
            }
        };
        return new ObservableCreate<>(ret);
    }

}
