/*
 * Takes a loaded level icon and installs it as the selected-state image of the bottom-navigation
 * tab of type "VIP_MEMBER". It does this only when the icon is non-null and the shared bottom nav
 * exists; otherwise the tabs are left as they are.
 */
package app.vip.home;

import android.graphics.drawable.BitmapDrawable;

import activity.stack.BottomNavManager;
import app.vip.center.ImageLoader;

import com.youku.homebottomnav.HomeBottomNav;
import com.youku.homebottomnav.entity.TabImageBean;
import com.youku.vip.wrapper.VipHomeActivity;

import java.util.HashMap;

/**
 * 修改 tab 图标
 */
public class TabIconCallback implements ImageLoader.LoadCallback {

    public final VipHomePresenter presenter;

    public TabIconCallback(VipHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onIconLoaded(BitmapDrawable levelIcon) {
        if (levelIcon != null) {
            VipHomeActivity vipHomeActivity = (VipHomeActivity) presenter.activity;
            HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
            if (bottomNav != null) {
                TabImageBean imageTab = new TabImageBean();
                // The same type string is used as the map key, so the key and the bean's type
                // always match.
                imageTab.type = "VIP_MEMBER";
                imageTab.selectIcon = levelIcon;
                HashMap<String, TabImageBean> tabImages = new HashMap<>();
                tabImages.put(imageTab.type, imageTab);
                bottomNav.applyTabImages(tabImages, true, false);
            }
        }
    }
}
