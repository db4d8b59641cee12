package vendor.ads.core.click.config;

/**
 * What the host app hands the ad SDK to let its landing pages be shared; the landing page's menu
 * offers "share" only when one is set.
 */
public interface ShareHandler {
}
