/*
 * Presenter for the left-bottom info tips: it inflates the LeftBottomInfoTipsView once and hands
 * it the click listener, the presenter itself and the UI config. After that it keeps the view in
 * step as the text, close-button state or screen mode change. Setters go through ensureUiConfig so
 * a config exists before it is changed, then refreshView rebinds it. Before the view exists,
 * changes are only stored, and createView binds them. Show and hide notifications from the base
 * class are passed on to an optional LeftBottomTipsCallback.
 */
package player.tips.leftbottom.callback;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.player.tips.TipsViewBase;
import app.player.tips.TipsViewHost;

import app.logging.core.Logger2;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.tipsview.BaseTipsUiConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsUiConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

public class LeftBottomInfoTipsPresenter extends TipsViewBase {

    public LeftBottomInfoTipsView infoView;

    public Context context;

    public LeftBottomInfoTipsUiConfig uiConfig;

    public LeftBottomInfoTipsView.OnTipsClickListener clickListener;

    /**
     * Optional receiver of show and hide notifications; while it is null, none are sent.
     */
    public LeftBottomTipsCallback listener;

    public LeftBottomInfoTipsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context) {
        // The view is inflated with the stored context, not the argument, and later calls return
        // the same instance. The click listener and uiConfig set before the first call are the
        // ones applied here.
        if (infoView == null && infoView == null) {
            infoView = (LeftBottomInfoTipsView)
                    LayoutInflater.from(this.context).inflate(R.layout.plugin_left_bottom_info_tips, null);
            infoView.setOnTipsClickListener(clickListener);
            infoView.setPresenter(this);
            infoView.bindUiConfig(uiConfig);
        }

        return infoView;
    }

    @Override
    public boolean onScreenModeChanged(Integer mode, boolean animation) {
        if (infoView != null) {
            // Mode 1 is treated as full screen. The mode must not be null, because it is unboxed
            // for this comparison.
            boolean isFullScreen = mode == 1;
            ImageView imageView = infoView.preIcon;

            if (imageView != null && infoView.infoText != null) {
                // The text gets fewer ems when the leading icon is visible. In full screen it is
                // capped at 25 ems with the icon and 30 without; otherwise the caps are 15 and 18.
                if (imageView.getVisibility() == View.VISIBLE) {
                    infoView.infoText.setMaxEms(isFullScreen ? 25 : 15);
                } else {
                    infoView.infoText.setMaxEms(isFullScreen ? 30 : 18);
                }
            }
        }
        super.onScreenModeChanged(mode, animation);

        // Reports false in every case, after the base class has handled the mode change.
        return false;
    }

    @Override
    public void onTipsDidHide() {
        // Each notification runs the base-class handling first, then calls the callback only when
        // a listener is set.
        super.onTipsDidHide();

        if (listener != null) {
            listener.onTipsShow();
        }
    }

    @Override
    public void onTipsDidShow() {
        super.onTipsDidShow();
        if (listener != null) {
            listener.onTipsHide();
        }
    }

    @Override
    public void setTipsUiConfig(BaseTipsUiConfig tipsUiConfig) {
        // The argument must be a LeftBottomInfoTipsUiConfig, or the cast throws
        // ClassCastException. It is stored in the base-class tipsUiConfig field and bound to the
        // view at once if the view exists.
        LeftBottomInfoTipsUiConfig config = (LeftBottomInfoTipsUiConfig) tipsUiConfig;
        if (Logger2.DEBUG) {
            String message = "setTipsUiConfig:" + config;
            boolean debug = Logger2.DEBUG;
        }

        this.tipsUiConfig = config;
        if (infoView != null) {
            infoView.bindUiConfig(config);
        }
    }

    @Override
    public void setTipsView(TipsViewHost tipsView) {
        super.setTipsView(tipsView);
    }

    /**
     * Creates an empty config on first use so the setters never write to null; an existing config
     * is kept.
     */
    public final void ensureUiConfig() {
        if (uiConfig == null) {
            uiConfig = new LeftBottomInfoTipsUiConfig();
        }
    }

    public void setCloseButtonEnabled(boolean visible) {
        ensureUiConfig();

        uiConfig.setEnableCloseButton(visible);
        refreshView();
    }

    public void clearClickListener(LeftBottomInfoTipsView.OnTipsClickListener listener) {
        // Clears the listener both in the field, so a later createView does not attach it, and on
        // a view that already exists.
        this.clickListener = null;
        if (infoView != null) {
            infoView.setOnTipsClickListener(null);
        }
    }

    public void setSpannableText(Spanned text) {
        ensureUiConfig();

        uiConfig.setSpannableText(text);
        refreshView();
    }

    /**
     * Rebinds the whole uiConfig to the view. Before createView this does nothing, because
     * createView binds the config itself.
     */
    public final void refreshView() {
        if (infoView != null) {
            infoView.bindUiConfig(uiConfig);
        }
    }
}
