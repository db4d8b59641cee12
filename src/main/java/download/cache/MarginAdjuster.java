/*
 * Sets equal left and right margins on a settings card from the screen width. Screens narrower
 * than 840dp get the 12dp margin. Wider screens get twice 24dp, plus twice the spacing from
 * MiscUtils.calcSpacing, plus 12dp. Both dp conversions are cached in static fields shared by
 * every caller.
 */
package download.cache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;
import app.log3.ViewUtils;

/**
 * 设置页面，设置卡片两侧的间距
 * <p>
 * 宽度小于840时两侧间距为12dp；
 * 否则按24dp和屏幕宽度计算出更大的间距。
 */
public class MarginAdjuster {

    public static int smallMarginPx = 0;
    public static int largeMarginPx = 0;

    /**
     * 设置页面，设置卡片两侧的间距
     *
     * @param _mContext 上下文，为null时不处理
     * @param uMainView 需要调整margin的控件，为null时不处理
     */
    public static void applyMargins(Context _mContext, View uMainView) {
        if (_mContext == null || uMainView == null || uMainView.getLayoutParams() == null) {
            return;
        }
        // 参数准备工作
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) uMainView.getLayoutParams();
        // Zero means "not yet computed", so the conversion runs again only until it yields a
        // non-zero pixel value.
        if (smallMarginPx == 0) {
            // 小屏12dp，大屏24dp
            smallMarginPx = DimenUtils.dpToPx(_mContext, 12.0F);
        }
        if (largeMarginPx == 0) {
            largeMarginPx = DimenUtils.dpToPx(_mContext, 24.0F);
        }
        int sD_width = DisplayUtils.getScreenWidth(_mContext);

        // 两侧间距的计算值
        final int doubleMarginPx;
        // The breakpoint is compared in dp, while calcSpacing receives the raw pixel width.
        int s_width = ViewUtils.pxToDp(_mContext, sD_width);
        if (s_width < 840) {
            doubleMarginPx = smallMarginPx;
        } else {
            // 大屏、折叠屏的计算
            int _doubleLargeMargin = largeMarginPx * 2;// 24dp X2
            int _addMargin = MiscUtils.calcSpacing(largeMarginPx, 13, sD_width, 12);
            doubleMarginPx = _doubleLargeMargin + 2 * _addMargin + smallMarginPx;
        }
        params.rightMargin = doubleMarginPx;
        params.leftMargin = doubleMarginPx;
        uMainView.setLayoutParams(params);

    }
}
