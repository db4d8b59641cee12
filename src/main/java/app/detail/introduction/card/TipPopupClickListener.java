/*
 * Shows a short tip below the tapped view in a popup that is built once and stored on the host,
 * then closes it after three seconds through the host's PopupDismissTask. A click while the popup
 * is already showing, or without an activity context, does nothing.
 */
package app.detail.introduction.card;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.introduction.IntroductionData;

public class TipPopupClickListener implements View.OnClickListener {
    public final IntroductionContext host;

    public TipPopupClickListener(IntroductionContext host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        // 有页面且弹窗未显示时才展示
        boolean canShow;
        if (host.getActivityContext() != null) {
            if (host.popupWindow == null) {
                canShow = true;
            } else if (!host.popupWindow.isShowing()) {
                canShow = true;
            } else {
                canShow = false;
            }
        } else {
            canShow = false;
        }

        if (canShow) {
            TextView text = null;
            // The popup is inflated from the application context with wrap-content size, a plain
            // background and focus enabled, and later clicks reuse it.
            if (host.popupWindow == null) {
                //自定义布局
                LayoutInflater inflater = LayoutInflater.from(DebugConfig.getApplicationContext());
                View contentView = inflater.inflate(
                        R.layout.yk_detail_base_video_detail_card_pop, null, false);

                text = (TextView) contentView
                        .findViewById(R.id.detail_card_pop_tip);
                //pw,宽高
                host.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                //设置背景
                host.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                //设置可以获取焦点
                host.popupWindow.setFocusable(true);
                host.popupWindow.setOutsideTouchable(false);
            }
            // text is non-null only on the click that builds the popup, so the tip text is set at
            // that point. A null introData gives an empty tip.
            if (text != null) {
                IntroductionData data = host.introData;
                text.setText(data == null ? "" : data.tipText);
            }
            //设置popwindow 显示位置，显示在anchor的下面
            if (host.popupWindow != null) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Gravity 0 is used with screen coordinates. The y value is the anchor's top plus
                // its height, so for a view at y 500 that is 60 tall, the popup's top lands at
                // 560.
                host.popupWindow.showAtLocation(v, 0, MiscUtils.centerOffset(v, 2, location[0]), location[1] + v.getHeight());
                if (host.anchorView != null) {
                    if (host.dismissTask == null) {
                        host.dismissTask = new PopupDismissTask(host);
                    }
                    // Removing the task before posting it again restarts the countdown, so each
                    // show closes 3000 ms after the latest click rather than after an earlier one.
                    host.anchorView.removeCallbacks(host.dismissTask);
                }
                if (host.anchorView != null) {
                    if (host.dismissTask == null) {
                        host.dismissTask = new PopupDismissTask(host);
                    }
                    host.anchorView.postDelayed(host.dismissTask, 3000);
                }
            }
        }

    }
}
