package app.recharge;

import com.youku.live.recharge.model.BalanceUjewelEntity;
import com.youku.live.recharge.model.ExchargeResultModel;
import com.youku.live.recharge.model.UjewelExchangeResult;

/**
 * The page of the U-jewel exchange: told the balance and rate, the started exchange and the
 * exchange's final result, or why a step failed.
 */
public interface ExchargeCallback {
    void onExChargeUjewel(BalanceUjewelEntity entity);

    void onExChargeUjewelFailed(String errorMessage);

    void onStartExchargeResult(ExchargeResultModel entity);

    void onStartExchargeResultFailed(String errorMessage);

    void onQueryExchargeResult(UjewelExchangeResult result, String errorMessage);

    void onQueryExchargeResultFailed(String stage, String errorMessage);
}
