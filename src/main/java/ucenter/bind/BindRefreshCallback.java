/*
 * Refreshes the user-center page after a Taobao account binding attempt ends, on success and on
 * failure alike, reaching the page through the owning TaobaoBindCallback's activity and its
 * fragment.
 */
package ucenter.bind;

import com.youku.usercenter.business.uc.UCNewFragment;
import com.youku.usercenter.passport.api.result.Result;

import app.seltenex.passport.api.bind.callback.ResultCallback;

/**
 * 淘宝账号绑定结束后刷新页面
 *
 */
public class BindRefreshCallback implements ResultCallback<Result> {


    public final TaobaoBindCallback owner;

    public BindRefreshCallback(TaobaoBindCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Result result) {
        ((UCNewFragment) owner.activity.fragment).refreshPage();
    }

    @Override
    public void onFailure(Result result) {
        ((UCNewFragment) owner.activity.fragment).refreshPage();
    }
}
