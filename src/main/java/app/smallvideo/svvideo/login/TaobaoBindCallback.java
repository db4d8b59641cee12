/*
 * Continues a commodity action once a Taobao account is bound. A successful check runs
 * SvVideoView.handleCommodityAction with the stored extras and position when the account is
 * already bound. Otherwise it starts Passport.bindTaobao with a ReleaseCallback that wraps this
 * callback.
 */
package app.smallvideo.svvideo.login;

import app.seltenex.passport.api.bind.callback.ResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.petals.svvideo.view.SvVideoView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.api.result.Result;
import com.youku.usercenter.passport.api.result.TaobaoBindInfo;

/**
 * 淘宝绑定回调
 */
public class TaobaoBindCallback implements ResultCallback {

    public final SvVideoView view;
    /**
     * Extras and position are kept from creation so the commodity action can run later with the
     * same arguments.
     */
    public final JSONObject extras;
    public final int position;

    public TaobaoBindCallback(SvVideoView view, JSONObject extras, int position) {
        this.view = view;
        this.extras = extras;
        this.position = position;
    }

    @Override
    public void onSuccess(Result result) {
        // Assumes the result is a TaobaoBindInfo; any other Result type makes this cast throw.
        if (((TaobaoBindInfo) result).mBinded) {
            SvVideoView.handleCommodityAction(view, extras, position);
        } else {
            // Binding is requested with the source tag "smallVideo", and this callback is handed
            // on inside the ReleaseCallback.
            Passport.bindTaobao(new ReleaseCallback(this), "smallVideo");
        }

    }

    @Override
    public void onFailure(Result result) {
        TaobaoBindInfo info = (TaobaoBindInfo) result;
    }
}
