package passport.sns.callback;

import com.youku.passport.result.AbsResult;

/**
 * Told how a sign-in or binding through another platform (QQ, Taobao, Alipay, ...) ended.
 */
public interface AuthCallback<T extends AbsResult> {

    void onSuccess(T result);

    void onFailure(T result);
}
