/*
 * Handles taps on the panel's function items by reading each view's Integer type tag and
 * dispatching through the panel's presenter: orientation toggle (0), projection (1), favorite add
 * or cancel (3) and report (2). Views whose tag is missing, not an Integer, or an unknown type are
 * ignored.
 */
package app.fullplayer.more;

import android.view.View;

import app.util3.NetworkUtils;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class FuncClickListener implements View.OnClickListener{
    public final FullFuncPanel panel;
    public FuncClickListener(FullFuncPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            onClickFunc((int)tag);
        }
    }
    /****** item click ******/
    private void onClickFunc(int key) {
        if(Logger2.DEBUG){
            Logger2.logVerbose(LazyInflatedView.TAG, MiscUtils.formatMessage("onClickFunc ", key));
        }
        MoreMenuContract presenter = panel.presenter;
        switch (key) {
            // After the toggle the item is redrawn from the stored preference, even when no
            // presenter is set.
            case 0:
                if (presenter != null) {
                    presenter.toggleOrientation();
                }
                panel.updateOrientationItem();
                break;
            case 1:
                // A short tap passes false; FuncLongClickListener passes true for the same item.
                presenter.requestDlnaFullscreen(false);
                break;
            case 3:
                // With no network the tap does nothing. The current icon decides the request:
                // normal adds, selected cancels, and the disabled icon does neither.
                // favoriteRequested is set first so favoriteListener can tell which request
                // finished.
                if (NetworkUtils.isNetworkAvailable(panel.mContext)) {
                    if(Logger2.DEBUG){
                        Logger2.logVerbose("zc", MiscUtils.newLogMessage("doClickKanDan, kanDan.img_id = ").append(panel.kanDanItem.iconRes)
                                .append(", R.string.player_kanDan_icon_normal = ").append(R.string.player_kanDan_icon_normal)
                                .append(", R.string.player_kanDan_icon_selected = ").append(R.string.player_kanDan_icon_selected)
                                .toString());
                    }
                    if (panel.kanDanItem.iconRes == R.string.player_kanDan_icon_normal) {
                        // 未收藏->收藏
                        panel.favoriteRequested = true;
                        presenter.addOrCancelFavorite2(true,panel.favoriteListener);

                    } else if (panel.kanDanItem.iconRes == R.string.player_kanDan_icon_selected) {
                        // 已收藏-＞取消收藏
                        panel.favoriteRequested = false;
                        presenter.addOrCancelFavorite2(false,panel.favoriteListener);
                    }
                }
                break;
            case 2:
                presenter.showReportDialog();
                break;
        }
    }
}
