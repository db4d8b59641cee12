/*
 * Holds the ad type and current ad item that subclass controllers share.
 */
package ad.banner.controller;

import com.youku.oneadsdk.model.AdvItem;

public abstract class BaseAdController {
    public AdvItem advItem;
    public int adType;

    public BaseAdController(int adType) {
        this.adType = adType;
    }
}
