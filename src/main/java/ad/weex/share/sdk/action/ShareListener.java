package ad.weex.share.sdk.action;

/**
 * Hears which target a share went to.
 */
public interface ShareListener {
    void onShareTarget(String target);
}
