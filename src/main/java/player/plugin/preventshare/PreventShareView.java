/*
 * Lazily inflated overlay holding two alternative layouts, a small message-and-button layout and a
 * guide layout with title, subtitle and two pill buttons, and it forwards every click to its
 * AntiSharePresenter. All child views are found in onInflate, so the text setters and geometry
 * methods dereference null fields if they are called before inflation. The presenter sets
 * guideMode before calling show() and updateVipLayout(), and that flag decides which layout is
 * visible and whether show() animates. Each text setter hides its target when given empty or null
 * text.
 */
package player.plugin.preventshare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.base.util.Logger;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.view.BackView;

public class PreventShareView extends LazyInflatedView implements BaseView<BasePresenter> {
    /**
     * Set directly by the plugin or through setPresenter; setPresenter throws ClassCastException
     * for a BasePresenter that is not an AntiSharePresenter.
     */
    public AntiSharePresenter presenter;
    public View smallLayout;
    public TextView errorMsgView = null;
    public Button button = null;
    public boolean guideMode; // 引导模式
    public View guideVipLayout;

    public View controlBar;
    public BackView backView;
    public TextView titleView;
    public TextView subtitleView;
    public View buttonContainer;
    public TextView changePasswordView;
    public View buyVipContainer;
    public TextView buyVipView;
    public TextView cornerView;

    public PreventShareView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId, ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, layerId, R.layout.player_overlay_prevent_share, viewPlaceholder);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (AntiSharePresenter) presenter;
    }

    /**
     * Click mapping: the message dials (showCrmContent), the small button goes to
     * showSmartContent, the back arrow goes to onBackClick, the change-password pill opens vipLink
     * through hideAntiShareView, and the buy pill follows shareUrl through onPlayerStateChanged.
     */
    @Override
    public void onInflate(View inflatedView) {
        boolean debug = Logger.DEBUG;

        smallLayout = inflatedView.findViewById(R.id.plugin_small_prevent_share_layout);
        errorMsgView = (TextView) inflatedView.findViewById(R.id.plugin_small_prevent_share_error_msg);
        button = (Button) inflatedView.findViewById(R.id.plugin_small_prevent_share_button);
        errorMsgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                presenter.showCrmContent();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                presenter.showSmartContent();
            }
        });
        guideVipLayout = inflatedView.findViewById(R.id.plugin_small_prevent_share_guide_vip_layout);

        controlBar = inflatedView.findViewById(R.id.ctrl_bar);
        this.backView = (BackView) inflatedView.findViewById(R.id.player_back);
        this.backView.setOnBackClickListener(new BackView.b_2() {
            public void onClick() {
                presenter.onBackClick();
            }
        });
        this.titleView = (TextView) inflatedView.findViewById(R.id.title);
        this.subtitleView = (TextView) inflatedView.findViewById(R.id.subtitle);
        this.buttonContainer = inflatedView.findViewById(R.id.button_container);
        this.changePasswordView = (TextView) inflatedView.findViewById(R.id.change_password_text);
        // Both pills get the same rounded corner radius, taken from resource_size_80.
        GradientDrawable changePasswordDrawable = MiscUtils.createGradientDrawable(452984831);
        changePasswordDrawable.setCornerRadius((float) DetailPlayerUtils.getDimensionPx(inflatedView.getContext(), R.dimen.resource_size_80));
        this.changePasswordView.setBackground(changePasswordDrawable);
        this.buyVipContainer = inflatedView.findViewById(R.id.switch_user_buy_vip_container);
        this.buyVipView = (TextView) this.buyVipContainer.findViewById(R.id.switch_user_buy_vip);
        GradientDrawable buyVipDrawable = new GradientDrawable();
        buyVipDrawable.setColor(inflatedView.getResources().getColor(R.color.cv_4));
        buyVipDrawable.setCornerRadius((float) DetailPlayerUtils.getDimensionPx(inflatedView.getContext(), R.dimen.resource_size_80));
        this.buyVipView.setBackground(buyVipDrawable);
        this.cornerView = (TextView) this.buyVipContainer.findViewById(R.id.switch_user_buy_vip_corner);
        GradientDrawable cornerDrawable = new GradientDrawable();
        // The corner badge uses a left-to-right gradient between two reds.
        int[] colors = new int[]{Color.parseColor("#fe5d5d"), Color.parseColor("#f92f2f")};
        cornerDrawable.setShape(0);
        cornerDrawable.setColors(colors);
        cornerDrawable.setGradientType(0);
        cornerDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        int radius = DetailPlayerUtils.getDimensionPx(inflatedView.getContext(), R.dimen.resource_size_8);
        // The radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the bottom-left corner stays square.
        cornerDrawable.setCornerRadii(new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, 0.0f, 0.0f});
        this.cornerView.setBackground(cornerDrawable);
        this.changePasswordView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.hideAntiShareView();
            }
        });
        this.buyVipView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onPlayerStateChanged();
            }
        });
    }

    /**
     * Full screen shows the control bar with its back view and uses 131dp side margins on the
     * pills, against 31dp in showSmallLayout.
     */
    public void showFullScreenLayout() {
        controlBar.setVisibility(View.VISIBLE);
        backView.b();
        int margin = (int) DetailPlayerUtils.dpToPxRounded(buttonContainer.getContext(), 131.0F);
        // The cast requires buttonContainer's parent to give it MarginLayoutParams, otherwise it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) buttonContainer.getLayoutParams();
        marginLayoutParams1.leftMargin = margin;
        marginLayoutParams1.rightMargin = margin;
        buttonContainer.setLayoutParams(marginLayoutParams1);
    }

    public void showSmallLayout() {
        controlBar.setVisibility(View.GONE);
        int margin = (int) DetailPlayerUtils.dpToPxRounded(buttonContainer.getContext(), 31.0F);
        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) buttonContainer.getLayoutParams();
        marginLayoutParams1.leftMargin = margin;
        marginLayoutParams1.rightMargin = margin;
        buttonContainer.setLayoutParams(marginLayoutParams1);
    }

    @Override
    public void show() {
        boolean debug = Logger.DEBUG;

        // Visibility is read before super.show(), so the slide-in plays only on a hidden-to-shown
        // change and only for the small layout.
        boolean show = isShow();
        super.show();
        if (!guideMode && !show) {
            PlayerUtils.slideInFromRight(mInflatedView, null);
        }
    }

    /**
     * Exactly one of the two layouts is visible after each call.
     */
    public void updateVipLayout() {
        if (guideMode) {
            guideVipLayout.setVisibility(View.VISIBLE);
            smallLayout.setVisibility(View.GONE);
        } else {
            guideVipLayout.setVisibility(View.GONE);
            smallLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCornerText(String cornerText) {
        if (TextUtils.isEmpty(cornerText)) {
            this.cornerView.setVisibility(View.GONE);
            return;
        }
        this.cornerView.setVisibility(View.VISIBLE);
        this.cornerView.setText(cornerText);
    }

    /**
     * Empty text hides the whole container, the corner badge included.
     */
    public void setBuyVipText(String buyVipText) {
        if (TextUtils.isEmpty(buyVipText)) {
            this.buyVipContainer.setVisibility(View.GONE);
            return;
        }
        this.buyVipContainer.setVisibility(View.VISIBLE);
        this.buyVipView.setText(buyVipText);
    }

    /**
     * The same empty-hides rule applies to the change-password pill; null counts as empty.
     */
    public void setChangePasswordText(String changePasswordText) {
        if (TextUtils.isEmpty(changePasswordText)) {
            this.changePasswordView.setVisibility(View.GONE);
            return;
        }
        this.changePasswordView.setVisibility(View.VISIBLE);
        this.changePasswordView.setText(changePasswordText);
    }

    public void setSubtitleText(String subtitleText) {
        if (TextUtils.isEmpty(subtitleText)) {
            this.subtitleView.setVisibility(View.GONE);
            return;
        }
        this.subtitleView.setVisibility(View.VISIBLE);
        this.subtitleView.setText(subtitleText);
    }
}
