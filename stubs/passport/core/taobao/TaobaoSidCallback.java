// Stand-in for the passport/sign-in SDK (passport.core): fills the given result with the Taobao
// session id a sid request hears, and passes it on (an empty sid is a failure).
package passport.core.taobao;

import android.text.TextUtils;

import com.youku.passport.result.CommonResult;

import passport.core.taobao.callback.ResultCallback;

public class TaobaoSidCallback {
    private final CommonResult<String> result;
    private final ResultCallback<CommonResult<String>> callback;

    public TaobaoSidCallback(CommonResult<String> result, ResultCallback<CommonResult<String>> callback) {
        this.result = result;
        this.callback = callback;
    }

    public void onSid(String sid, int code, String msg) {
        result.setData(sid);
        result.setResultCode(code);
        result.setResultMsg(msg);
        if (callback == null) {
            return;
        }
        if (code == 0 && !TextUtils.isEmpty(sid)) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(result);
        }
    }
}
