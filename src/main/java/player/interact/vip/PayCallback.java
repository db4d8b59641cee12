package player.interact.vip;

/**
 * Hears how the pay-info request for the playing video ended.
 */
public interface PayCallback {
    void onSuccess();

    void onFailed();
}
