package app.recharge;

import app.live.feature.recharge.OrderCreator;

/**
 * A presenter of the recharge flow; its request callbacks report to the view it holds. It also
 * serves as the panel's order creator.
 */
public interface RechargePresenter extends OrderCreator {
    RechargeView getView();
}
