package pay.router.channel.callback;

import com.youku.android.paysdk.payWays.entity.PayMessageEntity;

/** Told how a payment through a pay channel (such as Alipay) ended. */
public interface PayCallback {
    void onPayResult(PayMessageEntity messageEntity);
}
