/*
 * Reads the Taobao binding state returned by Passport and, when the account is not bound yet,
 * starts a binding flow whose end is handled by a BindRefreshCallback.
 */
package ucenter.bind;

import com.youku.usercenter.activity.UserCenterActivity;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.api.result.Result;
import com.youku.usercenter.passport.api.result.TaobaoBindInfo;

import app.seltenex.passport.api.bind.callback.ResultCallback;

/**
 * 淘宝绑定信息回调，未绑定时发起绑定
 *
 */
public class TaobaoBindCallback implements ResultCallback {

    public final UserCenterActivity activity;

    public TaobaoBindCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result result) {
        TaobaoBindInfo info = (TaobaoBindInfo) result;
        if (info != null && !info.mBinded) {
            // This callback is passed as owner so the refresh callback can reach the same
            // activity; a null result or an already bound account starts nothing.
            Passport.bindAccount(new BindRefreshCallback(this), "taobao", "ykucbind", true, true);
        }
    }

    @Override
    public void onFailure(Result result) {
        TaobaoBindInfo info = (TaobaoBindInfo) result;
    }
}
