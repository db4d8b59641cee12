/*
 * Binds one subscribe feed card. init fills the view from the model and decides the more button,
 * long-press preview, exposure tracking target and pad shadow. It then plays a one-shot fade when
 * the data is flagged as replaced. Card clicks route the model's action, the more button opens a
 * menu, and a long press opens a preview. The fade animator is kept in a field, so a rebind can
 * cancel a running fade before starting another.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.feed.ad.report.menu.util.AdStatsReporter;
import app.feedback.EaseInOutCubicInterpolator;
import app.common.home.card.petal.subscribe.MoreMenuCallback;
import app.common.home.card.petal.subscribe.ReplaceAnimatorListener;
import app.action.ActionRouter2;
import shared.base.ui.placeholder.PlaceholderManager;
import app.core.arch.item.ComponentItem;
import app.log3.ConfigLookup;
import app.log3.ViewUtils;
import app.main.feed.common.util.FeedUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

public class PhoneBaseBPadPresenter extends AbsPresenter<PhoneSubscribeScrollHtemContract$Model, PhoneSubscribeScrollHtemContract$View, ComponentItem> implements PhoneSubscribeScrollHtemContract$Presenter, View.OnLongClickListener {

    public ObjectAnimator fadeAnimator;

    public PhoneBaseBPadPresenter(String tag, String type, View view, IService service, String layerName) {
        super(tag, type, view, service, layerName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before a model is bound, or on items without an action, are
                // ignored.
                if (mModel == null || mModel.getAction() == null) {
                    return;
                }
                ActionRouter2.doAction(mService, mModel.getAction());
            }
        });
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        Map<String, String> extend = ((BasicItemValue) data.getProperty()).extend;
        // The shadow shows only when the item's extend map holds the exact string true under
        // double_feed_shadow_show; a null map means no shadow.
        mView.updateShadow(data, (extend!= null && "true".equals(extend.get("double_feed_shadow_show"))));
        mView.reuse();
        mView.setImageUrl(mModel.getImageUrl());
        mView.setTitle(mModel.getTitle());
        mView.setSubtitle(mModel.getSubtitle());
        mView.setBottomLeftTexts(mModel.getBottomLeftTexts());
        mView.setSummary(mModel.getSummaryType(), mModel.getSummary());
        // The mark is set only when DebugModule reports a color for it; otherwise setMarkView is
        // skipped for this bind.
        if (DebugModule.hasMarkColor(mModel.getMark())) {
            mView.setMarkView(mModel.getMark());
        }
        mView.setWaterMark(mModel.getWaterMark());
        View moreView = mView.getMoreView();
        if (moreView != null) {
            // Lite mode hides the more button even when the data allows it.
            if (AdStatsReporter.shouldShowMore(mData) && !DeviceUtils.isLiteMode()) {
                moreView.setVisibility(View.VISIBLE);
                if (moreView instanceof TUrlImageView) {
                    Drawable moreIcon = PlaceholderManager.getInstance().getDefaultDrawable();
                    if (moreIcon != null) {
                        // mutate gives this view its own drawable state, so the tint does not
                        // spread to other users of the shared default drawable.
                        Drawable newDrawable = moreIcon.mutate();
                        newDrawable.setColorFilter(ThemeManager2.getColor("ykn_secondaryInfo").intValue(), PorterDuff.Mode.SRC_IN);
                        ((TUrlImageView) moreView).setImageDrawable(newDrawable);
                    }
                }
                moreView.setOnClickListener(moreClickListener);
            } else {
                moreView.setVisibility(View.GONE);
            }

        }
        //长按预览
        boolean needLongtouchPreView = (mModel.getItemValue() != null && mModel.getItemValue().enableLongTouchPreview == 1);
        // Passing null when preview is off clears any listener left from an earlier bind of this
        // reused view.
        mView.getRenderView().setOnLongClickListener(needLongtouchPreView ? this : null);

        //自动绑定曝光
        Map<String, String> properties = DebugModule.buildEntityParams(mData);
        // The module setting defaults to "0", so exposure is tied to the whole card unless the
        // module sets it to "1".
        boolean reportRelyOnPictureExposure = "1".equals(ConfigLookup.getModuleString(data.getModule(), "reportRelyOnPictureExposure", "0"));

        if (reportRelyOnPictureExposure) {
            bindAutoTracker(mView.getPosterView(), properties, "all_tracker");
        } else {
            if (null != mView.getPosterView()) {
                // In the card-level case, the poster gets an empty map under tag key -17001 before
                // tracking binds to the render view.
                mView.getPosterView().setTag(-17001, new HashMap<String, String>());
            }
            bindAutoTracker(mView.getRenderView(), properties, "all_tracker");
        }

        if (DeviceUtils.isPad()) {
            int bgRadius = DimenUtils.getDimensionPixelSize(mView.getRenderView().getContext(), R.dimen.radius_secondary_medium);
            // On pads the card gets the secondary medium corner radius. Its shadow radius is 8, or
            // 0 when remote config disables shadows.
            float shadowRadius = RemoteConfig.isShadowDisabled() ? 0.0f : 8.0f;
            ViewUtils.applyShadow(mView.getRenderView(), bgRadius, shadowRadius, 0.3f);
        }

        // 处理动画
        if (mView.getRenderView() != null) {
            if (mData != null && mData.getProperty() != null && mData.getProperty().getData() != null) {
                JSONObject json = mData.getProperty().getData();
                if (json.getIntValue("replace") == 1) {
                    // The flag is removed at once, so rebinding the same data does not replay the
                    // 500 ms fade from transparent to opaque.
                    json.remove("replace");
                    if (fadeAnimator != null && fadeAnimator.isRunning()) {
                        fadeAnimator.cancel();
                    }
                    fadeAnimator = ObjectAnimator.ofFloat(mView.getRenderView(), "alpha", 0f, 1f).setDuration(500);
                    fadeAnimator.setInterpolator(new EaseInOutCubicInterpolator());
                    fadeAnimator.addListener(new ReplaceAnimatorListener(this));
                    fadeAnimator.start();
                }
            } else {
                // Without item data the card is forced opaque, so a reused view does not keep a
                // partial alpha.
                mView.getRenderView().setAlpha(1f);
            }
        }
    }

    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Anchors the menu on the card and the more button, and passes a callback bound to
            // this presenter.
            AdStatsReporter.showMoreMenu(mView.getRenderView(), mView.getMoreView(), mData, new MoreMenuCallback(PhoneBaseBPadPresenter.this), null);
        }
    };

    @Override
    public boolean onLongClick(View v) {
        if (mData == null || mData.getProperty() == null) {
            // Returning false leaves the long press unconsumed when there is no item data.
            return false;
        }
        FeedUtils.handleLongTouchPreview(mData, v.getContext());
        // Returning true consumes the press, so Android does not also deliver a click.
        return true;
    }
}
