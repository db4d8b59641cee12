/*
 * Implements PayBanner by forwarding every call unchanged to the PayBanner in delegate, which
 * starts as a new BannerChoreographer.
 */
package vip.pay.banner;

import android.content.Context;
import android.view.View;

import com.youku.android.paysdk.ui.banner.VipPayBanner;

import java.util.HashMap;

public class BannerDelegate implements PayBanner {

    /**
     * Public and non-final, so it can be replaced; each BannerDelegate starts with its own
     * choreographer, so banner state is not shared between delegates.
     */
    public PayBanner delegate = new BannerChoreographer();

    @Override
    public View getView() {
        return this.delegate.getView();
    }

    @Override
    public void loadBanner(String str) {
        this.delegate.loadBanner(str);
    }

    @Override
    public void show(HashMap<String, String> hashMap, Context context, VipPayBanner.OnBannerLoadListener loadListener, VipPayBanner.OnBtnClickListener clickListener) {
        this.delegate.show(hashMap, context, loadListener, clickListener);
    }

    @Override
    public boolean isInCashier() {
        return this.delegate.isInCashier();
    }

    @Override
    public void openContainer() {
        this.delegate.openContainer();
    }
}
