/*
 * Opens a notice page in a modal when part of the top state bar is clicked. It works through the
 * LiveTopBarWidget registered as the bar's event listener. First it works out the modal height in
 * rpx from the space left below the player. It then builds the page URL from a remotely configured
 * base, adding the height, title, description and room id. Finally it passes the URL, with fixed
 * size and style options, to the modal opener.
 */
package c.q0.j2.e.h.m.topstatebar;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.fold.state.ResponsiveStateManager;
import app.live.ui.ScreenUtils;
import app.log3.ViewUtils;
import app.live.multilook2.LiveTopBarWidget;
import app.live.util.DimensionUtils;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.live.dago.widgetlib.view.topstatebar.TopStateBarView;
import com.youku.live.livesdk.wkit.module.DagoModal;

import java.util.HashMap;
import java.util.Objects;

public class NoticeClickListener implements View.OnClickListener {
    public final TopStateBarView topStateBar;

    public NoticeClickListener(TopStateBarView topStateBarView) {
        this.topStateBar = topStateBarView;
    }

    public void onClick(View view) {
        TopStateBarView.OnEventListener onEventListener = this.topStateBar.eventListener;
        if (onEventListener != null) {
            // The event listener is assumed to be a LiveTopBarWidget; any other implementation
            // throws ClassCastException.
            LiveTopBarWidget liveTopBarWidget = (LiveTopBarWidget) onEventListener;
            Objects.requireNonNull(liveTopBarWidget);
            if (!DimensionUtils.isClickBlocked()) {
                DagoModal dagoModal = new DagoModal();
                // Fixed height, replaced by the space left below the player when it can be measured.
                String modalHeight = "532";
                if (liveTopBarWidget.view != null && liveTopBarWidget.view.getRootView() != null) {
                    Context context = liveTopBarWidget.view.getContext();
                    int screenHeight = ScreenUtils.getScreenHeight(context);
                    int statusBarHeight = 0;
                    // On an expanded foldable the modal takes 45% of the screen height; for
                    // example, a 2000 px screen gives 900 px, which is then converted to rpx.
                    if (DeviceUtils.isFoldable(context) && ResponsiveStateManager.getInstance().isExpanded(context)) {
                        modalHeight = String.valueOf(DimensionUtils.pxToRpx((int) (((double) screenHeight) * 0.45d)));
                    } else {
                        View playerViewRoot = liveTopBarWidget.view.getRootView().findViewWithTag("playerViewRoot");
                        if (playerViewRoot != null) {
                            int[] location = new int[2];
                            playerViewRoot.getLocationOnScreen(location);
                            // Outside immersive mode the status bar height is subtracted, so
                            // positions are measured from below the status bar.
                            if (!ViewUtils.isImmersive()) {
                                statusBarHeight = DimensionUtils.getStatusBarHeight(context);
                            }
                            int playerTop = location[1] - statusBarHeight;
                            int playerBottom = playerViewRoot.getHeight() + playerTop;
                            int availableHeight = screenHeight - statusBarHeight;
                            // When the widget's parent is a View, its height replaces screen
                            // height minus status bar as the space available.
                            if (liveTopBarWidget.view.getParent() instanceof View) {
                                availableHeight = ((View) liveTopBarWidget.view.getParent()).getHeight();
                            }
                            // Example: the player is at screen y 300 with a 60 px status bar, so
                            // its top is 240; with a height of 600, its bottom is 840. A 2000 px
                            // parent then leaves 1160 px for the modal. If the player reaches the
                            // bottom of the available area, the fixed default height stays.
                            if (availableHeight > playerBottom) {
                                modalHeight = String.valueOf(DimensionUtils.pxToRpx(availableHeight - playerBottom));
                            }
                        }
                    }
                }
                HashMap params = new HashMap();
                String noticeEnterUrl = "https://cdn.example/live-platform/notice-page/index.weex.js?";
                try {
                    // If the config read throws, the default URL assigned just above is kept.
                    noticeEnterUrl = OrangeConfigImpl.a.a("YKLive", "notice_enter_url",
                            "https://cdn.example/live-platform/notice-page/index.weex.js?");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("OrangeUtilTAG", "getNoticeConfigUrl, url = " + noticeEnterUrl);
                StringBuffer stringBuffer = new StringBuffer(noticeEnterUrl);
                // Ensures the URL ends with a question mark, so the first parameter can follow it
                // directly and the rest can be joined with ampersands.
                if (!noticeEnterUrl.endsWith("?")) {
                    stringBuffer.append("?");
                }
                stringBuffer.append("isV=true&vHeight=");
                stringBuffer.append(modalHeight);
                if (liveTopBarWidget.liveInfo != null) {
                    if (!TextUtils.isEmpty(liveTopBarWidget.liveInfo.name)) {
                        stringBuffer.append("&title=");
                        // The title and description are URL-encoded, while the room id is appended
                        // as is.
                        stringBuffer.append(Uri.encode(liveTopBarWidget.liveInfo.name));
                    }
                    if (!TextUtils.isEmpty(liveTopBarWidget.liveInfo.desc)) {
                        stringBuffer.append("&desc=");
                        stringBuffer.append(Uri.encode(liveTopBarWidget.liveInfo.desc));
                    }
                }
                if (!TextUtils.isEmpty(liveTopBarWidget.liveId)) {
                    stringBuffer.append("&roomId=");
                    stringBuffer.append(liveTopBarWidget.liveId);
                }
                params.put("url", stringBuffer.toString());
                params.put("type", "weex");
                params.put("width", "750");
                // Uses the same rpx value as vHeight in the URL, so the page and the modal agree
                // on height.
                params.put("height", modalHeight);
                params.put("landWidth", "750");
                params.put("landHeight", "702");
                params.put("animation", "true");
                params.put("mask", "true");
                params.put("maskClickClose", "true");
                params.put("backgroundColor", "#01000000");
                params.put("modalBackgroundColor", "#FFFFFFFF");
                params.put("closePlayerCtr", "true");
                params.put("disableBorderRadius", "false");
                params.put("disableLandBorderRadius", "true");
                params.put("disableLandSafeArea", "true");
                dagoModal.openModal(liveTopBarWidget.renderer, params);
            }
        }
    }
}
