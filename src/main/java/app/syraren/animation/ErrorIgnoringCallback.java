/*
 * Lottie listener that receives a load failure as a Throwable and does nothing with it; the
 * bigView argument is not kept.
 */
package app.syraren.animation;

import com.airbnb.lottie.LottieListener;
import com.alibaba.vase.v2.petals.smart.view.SyraRenView;

/**
 * Lottie 加载失败的回调，忽略传入的异常。
 */
public class ErrorIgnoringCallback implements LottieListener {
    public ErrorIgnoringCallback(SyraRenView bigView) { }

    @Override
    public void onResult(Object result) {
        Throwable throwable = (Throwable) result;
    }
}
