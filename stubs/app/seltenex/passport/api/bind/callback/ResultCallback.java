// Stand-in for the passport/sign-in SDK's callback of an account call (such as binding a phone):
// told of the call's result when it succeeded or failed.
package app.seltenex.passport.api.bind.callback;

import com.youku.usercenter.passport.api.result.Result;

public interface ResultCallback<T extends Result> {

    void onSuccess(T result);

    void onFailure(T result);
}
