/*
 * Lazily inflates the HDR tip layout, stores its child views once inflation happens, and positions
 * the tip's bottom margin and icon size. The presenter is set by the plugin directly or through
 * setPresenter, and it is asked for control-bar and full-screen state during layout. The child
 * fields stay null until onInflate runs.
 */
package app.player.hdr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.widget.PlayerIconTextView;

/**
 * hdr 提示页
 */
public class HdrTipView2 extends LazyInflatedView implements BaseView {

    //去开通VIP会员
    public RelativeLayout controlLayout;
    public FrameLayout iconHolder;
    public PlayerIconTextView iconText;

    public TUrlImageView iconImage;

    public TextView messageText;

    public HdrPresenter presenter;

    public HdrTipView2(Context context, ViewProvider<ViewGroup> parentProvider, String name, ViewPlaceholder viewPlaceholder) {
        super(context, parentProvider, name, R.layout.yp_plugin_hdrtip, viewPlaceholder);
    }

    @Override
    public void onInflate(View view) {
        controlLayout = (RelativeLayout) view.findViewById(R.id.hdrtip_layout);
        iconHolder = (FrameLayout) view.findViewById(R.id.iv_hdrtip_holder);
        messageText = (TextView) view.findViewById(R.id.tv_hdrtip);
        iconText = (PlayerIconTextView) view.findViewById(R.id.tv_hdr_iconfont);
        iconImage = (TUrlImageView) view.findViewById(R.id.iv_hdr_vip_icon);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException if the presenter is not an HdrPresenter.
        this.presenter = (HdrPresenter) presenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        // This Object overload forwards through the BasePresenter cast, so the same
        // ClassCastException rule applies.
        setPresenter((BasePresenter) presenter);
    }

    /**
     * 更新提示的位置和图标大小
     *
     * @param fullscreen 是否使用全屏尺寸
     * @param animShow   为 true 时不播放位移动画
     */
    public void updateLayout(boolean fullscreen, boolean animShow) {
        // This returns early before inflation, when controlLayout and iconHolder are still null.
        if (null == getContext() || null == getContext().getResources() || null == controlLayout || null == iconHolder) {
            return;
        }
        // The base bottom margin is the play-soon bar height, so the tip sits above that bar.
        int bottom = (int) (getContext().getResources().getDimension(R.dimen.play_soon_layout_height));
        int margin = (int) (getContext().getResources().getDimension(R.dimen.fullscreen_xianfeng_play_soon_margin_left));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) controlLayout.getLayoutParams();
        ViewGroup.LayoutParams itf = iconText.getLayoutParams();
        int hdrHeight = 0;
        // When the controls are showing, extra bottom space is added: the full item dimension in
        // full screen, or half of it otherwise. For example, with a base of 40px and an item of
        // 60px outside full screen, the margin is 40 + 30 = 70px.
        if (null != presenter && presenter.isHdrAvailable()) {
            if (null != getContext() && null != getContext().getResources()) {
                hdrHeight = (int) (getContext().getResources().getDimension(R.dimen.plugin_fullscreen_more_func_item_width));
                if (!presenter.isHdrVisible()) {
                    // The int cast truncates, so an item of 61px gives 30px.
                    hdrHeight = (int) (hdrHeight * 0.5);
                }
            }
            bottom += hdrHeight;
        }
        // Both branches set the same margins. Only the icon size, full or small, differs.
        if (fullscreen) {
            layoutParams.setMargins(margin, 0, 0, bottom);
            itf.width = (int) getContext().getResources().getDimension(R.dimen.paytip_vip_width_full);
            itf.height = (int) getContext().getResources().getDimension(R.dimen.paytip_vip_width_full);
        } else {
            layoutParams.setMargins(margin, 0, 0, bottom);
            itf.width = (int) getContext().getResources().getDimension(R.dimen.paytip_vip_width_small);
            itf.height = (int) getContext().getResources().getDimension(R.dimen.paytip_vip_width_small);
        }
        // With the controls hidden, the tip slides down from one view height above (fromY -1).
        // With them shown, it slides up from one height below (fromY 1). Both slides take 300 ms
        // and end at the resting position.
        if (!presenter.isHdrAvailable()) {
            if (!animShow) {
                TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(300);
                controlLayout.startAnimation(translateAnimation);
            }
            // The margins were changed on the existing LayoutParams object, and setLayoutParams
            // applies them. When animShow is true, only this step runs.
            controlLayout.setLayoutParams(layoutParams);
        } else {
            if (!animShow) {
                TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(300);
                controlLayout.startAnimation(translateAnimation);
            }
            controlLayout.setLayoutParams(layoutParams);
        }
    }
}
