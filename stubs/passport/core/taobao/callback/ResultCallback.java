// Stand-in for the passport/sign-in SDK (passport.core): told how a Taobao account call ended.
package passport.core.taobao.callback;

import com.youku.passport.result.AbsResult;

public interface ResultCallback<T extends AbsResult> {
    void onSuccess(T result);

    void onFailure(T result);
}
