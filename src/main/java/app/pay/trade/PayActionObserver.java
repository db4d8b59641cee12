package app.pay.trade;

import com.youku.android.paysdk.payManager.entity.PayActionEntity;

/**
 * Hears the steps of a payment (see PayActionManager.dispatch).
 */
public interface PayActionObserver {
    void obsverver(PayActionEntity payActionEntity) throws Exception;
}
