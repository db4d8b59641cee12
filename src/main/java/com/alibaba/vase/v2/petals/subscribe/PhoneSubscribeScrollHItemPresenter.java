/*
 * Binds one item of a horizontally scrolling subscribe card to its view, reading fields from the
 * model and pushing them into the view during init. The constructor wires two click paths: a tap
 * on the root view routes the model's action, and a tap on the more button reports a custom event
 * before opening the more menu. init also sets up the shadow overlay, the more button, optional
 * long-press preview, auto tracking and the card shadow, so it must run before those listeners
 * have anything to act on.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.arch.base.core.impl.material.MaterialResult;
import app.feed.ad.report.menu.util.AdStatsReporter;
import app.action.ActionRouter2;
import shared.base.ui.placeholder.PlaceholderManager;
import app.main.feed.common.util.FeedUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import shared.media.core.api.config.DeviceModeUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PhoneSubscribeScrollHItemPresenter extends AbsPresenter<PhoneSubscribeScrollHtemContract$Model, PhoneSubscribeScrollHtemContract$View, ComponentItem> implements PhoneSubscribeScrollHtemContract$Presenter, View.OnLongClickListener {
    /**
     * Created once per presenter in the constructor and re-attached to the more view on every
     * init, so recycled views share the same listener instance.
     */
    public View.OnClickListener onMoreClickListener;

    public PhoneSubscribeScrollHItemPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        this.onMoreClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                // Read when the tap happens, not at construction, so the item value reflects the
                // most recent init.
                BasicItemValue itemValue = PhoneSubscribeScrollHItemPresenter.this.mModel.getItemValue();
                // report the click on the more button
                try {
                    HashMap map = new HashMap<>();
                    // The item's spm gets a "_more" suffix so this click is reported apart from a
                    // click on the card itself.
                    map.put("spm", itemValue.action.getReportExtend().spm + "_more");
                    map.put("track_info", itemValue.action.getReportExtend().trackInfo);
                    map.put("utparam", itemValue.action.getReportExtend().utParam);
                    map.put("scm", itemValue.action.getReportExtend().scm);
                    ServiceFacade.utCustomEvent("page_homeselect", 2101, "PHONE_SUBSCRIBE_SCROLL_E_PAD", "", "", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View renderView = PhoneSubscribeScrollHItemPresenter.this.mView.getRenderView();
                View moreView = PhoneSubscribeScrollHItemPresenter.this.mView.getMoreView();
                PhoneSubscribeScrollHItemPresenter phoneSubscribeScrollHItemPresenter = PhoneSubscribeScrollHItemPresenter.this;
                // The presenter itself is wrapped in a MaterialResult and handed over together
                // with the bound item, the card's render view and the more button.
                AdStatsReporter.showMoreMenu(renderView, moreView, phoneSubscribeScrollHItemPresenter.mData, new MaterialResult(phoneSubscribeScrollHItemPresenter), null);
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                IContract$Model iContract$Model = PhoneSubscribeScrollHItemPresenter.this.mModel;
                // Taps before init, or on items without an action, are ignored instead of being
                // routed.
                if (iContract$Model == null || ((PhoneSubscribeScrollHtemContract$Model) iContract$Model).getAction() == null) {
                    return;
                }
                ActionRouter2.doAction(PhoneSubscribeScrollHItemPresenter.this.mService, PhoneSubscribeScrollHItemPresenter.this.mModel.getAction());
            }
        });
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        boolean showShadow = false;
        // Assumes the item's property is a BasicItemValue; the cast fails for any other property
        // type.
        Map<String, String> map = ((BasicItemValue) componentItem.getProperty()).extend;
        PhoneSubscribeScrollHtemContract$View phoneSubscribeScrollHtemContract$View = this.mView;
        // The flag must be exactly the lowercase string "true"; a missing map, missing key or any
        // other value leaves the shadow hidden.
        if (map != null && "true".equals(map.get("double_feed_shadow_show"))) {
            showShadow = true;
        }
        phoneSubscribeScrollHtemContract$View.updateShadow(componentItem, showShadow);
        // Reset runs before the new image and texts are bound, so overlays from a previously bound
        // item don't linger on a recycled view.
        this.mView.reuse();
        PhoneSubscribeScrollHtemContract$View phoneSubscribeScrollHtemContract$View2 = this.mView;
        phoneSubscribeScrollHtemContract$View2.setImageUrl(this.mModel.getImageUrl());
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setSubtitle(this.mModel.getSubtitle());
        this.mView.setBottomLeftTexts(this.mModel.getBottomLeftTexts());
        this.mView.setSummary(this.mModel.getSummaryType(), this.mModel.getSummary());
        this.mView.setMarkView(this.mModel.getMark());
        View moreView = this.mView.getMoreView();
        if (moreView != null) {
            // Both conditions must hold: the more button stays gone whenever accessibility mode is
            // enabled, even if shouldShowMore allows it.
            if (AdStatsReporter.shouldShowMore(this.mData) && !DeviceModeUtils.isAccessibilityEnabled()) {
                moreView.setVisibility(View.VISIBLE);
                if (moreView instanceof TUrlImageView) {
                    Drawable defaultDrawable = PlaceholderManager.getInstance().getDefaultDrawable();
                    if (defaultDrawable != null) {
                        // mutate gives this drawable its own state, so the tint below does not
                        // carry over to other users of the shared placeholder drawable.
                        Drawable mutate = defaultDrawable.mutate();
                        mutate.setColorFilter(ThemeManager2.getColor("ykn_secondaryInfo").intValue(), PorterDuff.Mode.SRC_IN);
                        ((TUrlImageView) moreView).setImageDrawable(mutate);
                    }
                }
                moreView.setOnClickListener(this.onMoreClickListener);
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no layout space.
                moreView.setVisibility(View.GONE);
            }
        }
        // Long-press preview is enabled only when enableLongTouchPreview equals 1; in every other
        // case the listener is set to null, which also clears one left over from an earlier bind
        // of the same view.
        this.mView.getRenderView().setOnLongClickListener((this.mModel.getItemValue() == null || this.mModel.getItemValue().enableLongTouchPreview != 1) ? null : this);
        Map<String, String> buildEntityParams = DebugModule.buildEntityParams(this.mData);
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), buildEntityParams, "all_tracker");
        if (!RemoteConfig.isShadowDisabled()) {
            // The corner radius comes from a dimension resource; the third argument is 10 normally
            // and 0 in flat style, and the last argument is fixed at 0.4.
            ViewUtils.applyShadow(this.mView.getRenderView(), DimenUtils.getDimen(this.mView.getRenderView().getContext(), R.dimen.radius_secondary_medium), RemoteConfig.isFlatStyle() ? 0.0f : 10.0f, 0.4f);
        }
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        ComponentItem componentItem = this.mData;
        if (componentItem == null || componentItem.getProperty() == null) {
            // Returning false leaves the long press unconsumed when there is no bound item or
            // property.
            return false;
        }
        FeedUtils.handleLongTouchPreview(this.mData, view.getContext());
        return true;
    }

    /**
     * Returns the string form of the "chaseType" entry in extraExtend, or null when the item, the
     * map or the entry is missing.
     */
    public final String getChaseType(BasicItemValue basicItemValue) {
        if (basicItemValue != null) {
            Map<String, Serializable> map = basicItemValue.extraExtend;
            if (map != null && map.get("chaseType") != null) {
                return basicItemValue.extraExtend.get("chaseType").toString();
            }
        }
        return null;
    }
}
