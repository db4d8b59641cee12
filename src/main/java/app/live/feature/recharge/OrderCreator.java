package app.live.feature.recharge;

/**
 * The presenter that creates recharge orders for the panel; the panel sends the createOrder
 * request and hands its outcome to it (it is also a RechargePresenter).
 */
public interface OrderCreator {
}
