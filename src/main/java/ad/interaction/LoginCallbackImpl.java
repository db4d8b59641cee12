/*
 * Receives the outcome of the authentication started by dispatchWithLogin. Failure passes the
 * login SDK's code and message on as a type-0 failure; success reports a type-0 login result and
 * then sends the held request through the held sender.
 */
package ad.interaction;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;

import app.interaction.callback.InteractionCallback;

public class LoginCallbackImpl implements LoginCallback {

    public final InteractionCallback callback;
    public final MtopSender sender;
    public final AdRequest request;

    public LoginCallbackImpl(AdDispatcher adDispatcher, InteractionCallback callback, MtopSender sender, AdRequest request) {
        this.callback = callback;
        this.sender = sender;
        this.request = request;
    }

    @Override
    public void onFailure(int code, String msg) {
        MtopResult mtopResult = new MtopResult(0, code);
        mtopResult.fromSession = false;
        mtopResult.message = msg;
        callback.onFail(mtopResult);
    }

    @Override
    public void onSuccess(Session session) {

        MtopResult mtopResult = new MtopResult(0, 0);
        mtopResult.fromSession = false;
        callback.onSuccess(mtopResult);

        //登录成功后走百川发送请求
        sender.fromLogin = false;
        // Sending with fromLogin false makes the request's results report fromSession false,
        // telling a fresh login apart from an existing session.
        sender.sendWithBaichuan(request, callback);
    }

}
