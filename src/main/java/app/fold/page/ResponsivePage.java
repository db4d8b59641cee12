package app.fold.page;

import android.app.Activity;
import android.content.res.Configuration;

import com.alibaba.responsive.fold.FoldDeviceInfo;

/**
 * Implemented by pages that react to fold and layout changes. ResponsiveActivity passes itself to
 * ResponsiveController.
 */
public interface ResponsivePage {

    /**
     * 是否需要监听折叠状态
     *
     * @return 是否需要监听状态
     */
    boolean enableFoldChangeObserver();

    /**
     * 获取当前页面的activity
     *
     * @return activity
     */
    Activity getPageActivity();

    /**
     * 折叠屏状态改变监听
     *
     * @param deviceInfo 设备信息
     */
    void onFoldStatusChanged(FoldDeviceInfo deviceInfo);

    /**
     * 响应式布局切换
     *
     * @param config        config
     * @param layoutMode    当前的布局形态
     * @param isSmallScreen 是否为小屏
     */
    void onResponsiveLayout(Configuration config, int layoutMode, boolean isSmallScreen);

}
