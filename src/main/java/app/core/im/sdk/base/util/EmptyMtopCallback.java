package app.core.im.sdk.base.util;

import com.youku.yktalk.sdk.base.api.mtop.MtopIMCallback;

/**
 * mtop请求的空回调
 */
public final class EmptyMtopCallback implements MtopIMCallback {
    /**
     * Both the result and the error are discarded. Use this where no response handling is needed.
     */
    @Override
    public void onFinish(final String data) {
        // nothing to do
    }

    @Override
    public void onError(final String code, final String desc) {
        // nothing to do
    }
}
