package app.smallvideo.svvideo.login;

import com.youku.android.smallvideo.petals.svvideo.view.SvVideoView;
import com.youku.usercenter.passport.api.result.Result;

import app.seltenex.passport.api.bind.callback.ResultCallback;

/**
 * Hears how binding a Taobao account, asked for by a commodity tap, ended: once the account is
 * bound the commodity action the user tapped goes on; when binding fails nothing more happens.
 */
public class ReleaseCallback implements ResultCallback<Result> {

    public final TaobaoBindCallback owner;

    public ReleaseCallback(TaobaoBindCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Result result) {
        SvVideoView.handleCommodityAction(owner.view, owner.extras, owner.position);
    }

    @Override
    public void onFailure(Result result) {
    }
}
