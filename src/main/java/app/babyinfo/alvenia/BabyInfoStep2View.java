/*
 * Renders the second baby-info page, which collects a birthday and an agreement flag, saves the
 * shared baby-info record and then asks the presenter to refresh the page. Unlike the base
 * container, it inflates its own layout and renders the template into an inner content area, next
 * to a native background that covers it while loading. The base constructor calls onViewCreated
 * and getContainer before this class's constructor body runs, so those views are ready at that
 * point but presenter is not yet assigned.
 */
package app.babyinfo.alvenia;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.q0.g4.util.AppUtils2;
import app.platform.service.api.ui.ToastUtil2;
import app.child.callback.SimpleCallback;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.property.Action;
import com.youku.gaiax.GaiaX;
import com.youku.phone.child.vase.base.CPresenter;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class BabyInfoStep2View extends BaseAlveNiaContainer {
    public View backIcon;
    public View ageInfoView;
    public View agreeView;
    public View finishButton;
    public TUrlImageView loadingImage;
    public View nativeBg;
    public View layoutContent;
    /**
     * Assigned only after the base constructor finishes, so nothing called during construction may
     * use it; it receives the refresh message after a successful save.
     */
    public final CPresenter<?, ?> presenter;

    @Override
    public String getTemplateBiz() {
        return "yk-gaiastudio";
    }

    @Override
    public String getTemplateId() {
        return "ykc-setting-babyinfo-step2-view";
    }

    public BabyInfoStep2View(ViewPager viewPager, CPresenter<?, ?> presenter, Action action, JSONObject data) {
        super(viewPager, action, data);
        Intrinsics.checkNotNullParameter(viewPager, "parent");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.child_view_item_babyinfo_step2;
    }

    @Override
    public View getContainer() {
        // Set by onViewCreated, which the base constructor calls just before this; without it the
        // template has no target, and the lookup throws.
        View view = this.layoutContent;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("layoutContent");
        throw null;
    }

    @Override
    public void onViewCreated() {
        // These fields must not get initializers: Java runs them after the base constructor
        // returns, which would overwrite what is set here.
        View contentLayout = this.contentView.findViewById(R.id.layout_content);
        Intrinsics.checkNotNullExpressionValue(contentLayout, "view.findViewById(R.id.layout_content)");
        this.layoutContent = contentLayout;
        View loadingView = this.contentView.findViewById(R.id.iv_loading);
        Intrinsics.checkNotNullExpressionValue(loadingView, "view.findViewById(R.id.iv_loading)");
        this.loadingImage = (TUrlImageView) loadingView;
        View bgLayout = this.contentView.findViewById(R.id.layout_bg);
        Intrinsics.checkNotNullExpressionValue(bgLayout, "view.findViewById(R.id.layout_bg)");
        this.nativeBg = bgLayout;
        View vBg = this.contentView.findViewById(R.id.v_bg);
        // The inner background gets a top-to-bottom gradient built from the two-colour string and
        // an 8dp value converted to pixels.
        Drawable gradient = AppUtils2.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, "#EBFDFF,#EDFAFF", AppUtils2.dpToPx(8.0f));
        Intrinsics.checkNotNullExpressionValue(vBg, "vBg");
        vBg.setBackground(gradient);
    }

    @Override
    public void onTemplateBound(GaiaX.m_2 nodeContext, View view) {
        Intrinsics.checkNotNullParameter(nodeContext, "params");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(nodeContext, "params");
        Intrinsics.checkNotNullParameter(view, "view");
        // Any of these lookups may yield null; the four nodes then get exposure tracking tagged
        // with return, age, agreement and submit suffixes.
        this.backIcon = findNodeView(nodeContext, "back-icon-image");
        this.ageInfoView = findNodeView(nodeContext, "age-info-content-view");
        this.agreeView = findNodeView(nodeContext, "agree-content-view");
        this.finishButton = findNodeView(nodeContext, "finish-button-image");
        View backView = this.backIcon;
        Action backAction = this.action;
        AppUtils2.bindExposeTracker(backView, -1, AppUtils2.withSpmD(backAction == null ? null : backAction.report, "babyinfo2_return", true), null);
        View ageView = this.ageInfoView;
        Action ageAction = this.action;
        AppUtils2.bindExposeTracker(ageView, -1, AppUtils2.withSpmD(ageAction == null ? null : ageAction.report, "babyinfo2_age", true), null);
        View agreementView = this.agreeView;
        Action agreeAction = this.action;
        AppUtils2.bindExposeTracker(agreementView, -1, AppUtils2.withSpmD(agreeAction == null ? null : agreeAction.report, "babyinfo2_agreement", true), null);
        View submitView = this.finishButton;
        Action submitAction = this.action;
        AppUtils2.bindExposeTracker(submitView, -1, AppUtils2.withSpmD(submitAction == null ? null : submitAction.report, "babyinfo2_submit", true), null);
    }

    @Override
    public void onCustomEvent(String name, JSONObject params) {
        Boolean agree;
        JSONObject value;
        if ("return-setting-baby-info-step1".equals(name)) {
            this.viewPager.setCurrentItem(0);
        } else if ("finish-setting-baby-info-step2".equals(name)) {
            if (params == null) {
                value = null;
            } else {
                value = params.getJSONObject("value");
            }
            if (value == null) {
                agree = null;
            } else {
                // getBooleanValue gives false for a missing key, so agree is null only when value
                // itself is absent, a case the birthday check below already rejects.
                agree = value.getBooleanValue("agree");
            }
            String birthday = value == null ? null : value.getString("birthday");
            if (birthday == null || birthday.length() == 0) {
                ToastUtil2.showToast(R.string.baby_dialog_tips_no_birth);
                return;
            }
            babyInfo.setBirthday(birthday);
            if (agree == null || Intrinsics.areEqual(agree, Boolean.FALSE)) {
                ToastUtil2.showToast(R.string.child_guide_dialog_agreement_toast);
                return;
            }
            AppUtils2.saveBabyInfo(babyInfo, new SimpleCallback() {
                @Override
                public void onSuccess() {
                    // On success the native loading background replaces the form, and the refresh
                    // message follows one second later; if the content view has no handler, for
                    // example because it is detached, no refresh is sent.
                    BabyInfoStep2View.this.showAgeLoading(true);
                    Handler handler = BabyInfoStep2View.this.contentView.getHandler();
                    if (handler != null) {
                        // Give the loading state a moment before asking the page to refresh
                        handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                BabyInfoStep2View.this.presenter.onMessage("age_refresh_detail_page", new HashMap<>());
                            }
                        }, 1000L);
                    }
                }
            });
        }
    }

    /**
     * Shows the loading background (VISIBLE, 0) and hides the form (GONE, 8) when loading is true,
     * and the reverse when it is false. It needs the views found in onViewCreated and throws if
     * any is unset; the loading image is set on every call, whichever state is chosen.
     */
    public final void showAgeLoading(boolean loading) {
        int bgVisibility;
        int contentVisibility = 0;
        if (loading) {
            bgVisibility = 0;
        } else {
            bgVisibility = 8;
        }
        View view = this.nativeBg;
        if (view != null) {
            view.setVisibility(bgVisibility);
            if (loading) {
                contentVisibility = 8;
            }
            View content = this.layoutContent;
            if (content != null) {
                content.setVisibility(contentVisibility);
                TUrlImageView imageView = this.loadingImage;
                if (imageView != null) {
                    imageView.setImageUrl("https://assets.example/cloudAssets/cartoonStar/age_loading.webp");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivLoading");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("layoutContent");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nativeBg");
            throw null;
        }
    }
}
