package app.pay.trade;

/**
 * Outcome of a pay-side request such as redeeming a viewing ticket.
 */
public interface LoadCallback {
    void onSuccess();

    void onFailure();
}
