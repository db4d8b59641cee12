/*
 * Refreshes a favourite button: it reports exposure, sets the label and spoken description from
 * the favourite state, and, once favourited, dismisses the guide popup and capsule.
 */
package app.node.view.edit;

import android.widget.PopupWindow;

import app.channel.favor.FavorGuideManager;
import app.util.AccessibilityUtils;

import com.youku.node.view.topNavi.NodeFavorView;

public class FavorUpdateTask implements Runnable {

    public final NodeFavorView view;
    public final boolean selected;
    public final boolean favorite;

    public FavorUpdateTask(NodeFavorView view, boolean selected, boolean favorite) {
        this.view = view;
        this.selected = selected;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        view.reportFavorExposure(view.pageValue);
        // When not selected, the favourite flag is read inverted: favorite = true shows "收藏" and
        // favorite = false shows "已收藏".
        if (selected) {
            view.setText(favorite ? "已收藏" : "收藏");
            view.setContentDescription(favorite ? "已选中，收藏" : "未选中，收藏");
            if (favorite) {
                FavorGuideManager guideHelper = view.favorHelper;
                PopupWindow tipsPopup = guideHelper.tipsPopup;
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    guideHelper.tipsPopup.dismiss();
                }
                guideHelper.dismissCapsule();
            }
        } else {
            view.setText(!favorite ? "已收藏" : "收藏");
            view.setContentDescription(!favorite ? "已选中，收藏" : "未选中，收藏");
        }
        AccessibilityUtils.setAccessibilityLabel(view, "按钮");
    }
}
