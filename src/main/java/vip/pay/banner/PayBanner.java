/*
 * Declares the banner operations that BannerDelegate forwards and BannerChoreographer implements:
 * show, loadBanner, getView, openContainer and isInCashier.
 */
package vip.pay.banner;

import android.content.Context;
import android.view.View;

import com.youku.android.paysdk.ui.banner.VipPayBanner;

import java.util.HashMap;

public interface PayBanner {

    void loadBanner(String str);

    void show(HashMap<String, String> hashMap, Context context, VipPayBanner.OnBannerLoadListener loadListener, VipPayBanner.OnBtnClickListener clickListener);

    boolean isInCashier();

    void openContainer();

    View getView();
}
