// Stand-in for the passport/sign-in SDK (passport.core): passes the end of a Taobao logout on to a
// ResultCallback (code 0 on success, the failure's code and message otherwise).
package passport.core.taobao;

import com.youku.usercenter.passport.result.Result;

import passport.core.taobao.callback.ResultCallback;

public class TaobaoLogoutCallback {
    private final ResultCallback<Result> callback;

    public TaobaoLogoutCallback(ResultCallback<Result> callback) {
        this.callback = callback;
    }

    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess(new Result());
        }
    }

    public void onFailure(int code, String msg) {
        if (callback != null) {
            Result result = new Result();
            result.setResultCode(code);
            result.setResultMsg(msg);
            callback.onFailure(result);
        }
    }
}
