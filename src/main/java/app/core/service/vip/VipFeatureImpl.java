package app.core.service.vip;

/** The VIP module is available when its member center page is in the app. */
public class VipFeatureImpl implements VipFeature {

    @Override
    public boolean isAvailable() {
        try {
            Class.forName("com.youku.vip.membercenter.VipCenterActivity");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
