package app.core.service.vip;

/** The VIP module, as other modules see it. */
public interface VipFeature {

    /** Whether the VIP module is part of this app. */
    boolean isAvailable();
}
