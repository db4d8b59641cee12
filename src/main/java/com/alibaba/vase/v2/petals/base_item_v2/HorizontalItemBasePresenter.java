/*
 * Abstract base presenter for horizontal poster items. The constructor sizes the image ratio from
 * getItemsPerRow. init wraps all view updates between beginUpdate and endUpdate on the titles
 * widget: it reuses the view, caches the component's BasicComponentValue, refreshes views, binds
 * title and subtitle or reasons, loads the image with a style-resolved corner radius and binds
 * tracking. bindTitleAndReasons shows a reasons row with a computed item width only for
 * PhoneSubscribeScrollGPresenter items that have reasons, and a subtitle otherwise. onMessage
 * fills the view's cell map or calls the onScrollIdle hook.
 */
package com.alibaba.vase.v2.petals.base_item_v2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.ext.ad.stats.report.click.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.base.core.util.DlnaUtils;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.fold.util.DisplayUtils;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.middleware.service.feature.FeatureSwitch;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;

import com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollGPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;
import com.youku.resource.widget.PhoneCommonTitlesWidget;

import java.util.ArrayList;
import java.util.Map;

public abstract class HorizontalItemBasePresenter<V extends HorizontalItemContract$View> extends AbsPresenter<HorizontalItemContract$Model, V, ComponentItem> implements HorizontalItemContract$Presenter<HorizontalItemContract$Model, ComponentItem> {
    public Context context;
    public BasicComponentValue component;
    /**
     * Created lazily in init and then reused, so beginUpdate and endUpdate always receive the same
     * listener object.
     */
    public PhoneCommonTitlesWidget.TitlesListener mTitlesWidgetClickListener = null;

    public HorizontalItemBasePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        // setImageRatio calls getItemsPerRow while the base constructor runs, so an override that
        // reads fields of a subclass sees their default values.
        super(modelClassName, viewClassName, view, iService, config);
        this.context = view.getContext();
        ((HorizontalItemContract$View) this.mView).setImageRatio(getItemsPerRow());
    }

    @Override
    public void doAction() {
        IContract$Model model = this.mModel;
        // Without a model or an action nothing is opened and no ad click is reported.
        if (model != null && ((HorizontalItemContract$Model) model).getAction() != null) {
            ActionRouter2.open(this.mService, this.mModel.getAction());
            AdStatsReporter.report(this.mData);
        }
    }

    /**
     * Default of 5 items per row, used only for the image ratio set in the constructor; subclasses
     * override it.
     */
    public int getItemsPerRow() {
        return 5;
    }

    /**
     * True for PhoneSubscribeScrollGPresenter and its subclasses, which are the only presenters
     * that take the reasons branch in bindTitleAndReasons.
     */
    public boolean isSubscribeScrollPresenter() {
        return this instanceof PhoneSubscribeScrollGPresenter;
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        if (this.mTitlesWidgetClickListener == null) {
            this.mTitlesWidgetClickListener = new PhoneCommonTitlesWidget.TitlesListener();
        }
        // The titles widget is optional; when it is null both the begin and end calls are skipped.
        if (((HorizontalItemContract$View) this.mView).getTitlesWidget() != null) {
            ((HorizontalItemContract$View) this.mView).getTitlesWidget().beginUpdate(this.mTitlesWidgetClickListener);
        }
        ((HorizontalItemContract$View) this.mView).reuse();
        // The cached component is only replaced when the property is a BasicComponentValue;
        // otherwise it keeps the value from an earlier init, which may be null.
        if (componentItem.getComponent() != null && (componentItem.getComponent().getProperty() instanceof BasicComponentValue)) {
            this.component = (BasicComponentValue) componentItem.getComponent().getProperty();
        }
        ((HorizontalItemContract$View) this.mView).updateViews(componentItem);
        bindTitleAndReasons();
        int defaultRadius = SizeStyleResolver.DEFAULT_VALUE;
        ((HorizontalItemContract$View) this.mView).loadImage(this.mModel.getImgUrl(), SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "radius_secondary_medium"));
        // Tracking is bound to the whole render view under the "all_tracker" key, built from this
        // item's data.
        AbsPresenter.bindAutoTracker(((HorizontalItemContract$View) this.mView).getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
        if (((HorizontalItemContract$View) this.mView).getTitlesWidget() != null) {
            ((HorizontalItemContract$View) this.mView).getTitlesWidget().endUpdate(this.mTitlesWidgetClickListener);
        }
    }

    public void bindTitleAndReasons() {
        ((HorizontalItemContract$View) this.mView).setTitleInfo(this.mModel.getTitle(), IntStyleResolver.resolveStyle(this.mData, "posteritem_maintitle"));
        // Zero means the width is not known yet; the fallback at the screen-width check fills it
        // in.
        int screenWidth = 0;
        ((HorizontalItemContract$View) this.mView).setTwoLineTitle(false);
        BasicComponentValue basicComponentValue = this.component;
        if (basicComponentValue != null && basicComponentValue.isEnableNewline()) {
            ((HorizontalItemContract$View) this.mView).setTwoLineTitle(true);
        }
        // Reasons are shown only for the subscribe scroll presenter and only when the list is
        // non-null and non-empty; all other cases take the subtitle branch.
        if (isSubscribeScrollPresenter() && ((BasicItemValue) this.mData.getProperty()).reasons != null && ((BasicItemValue) this.mData.getProperty()).reasons.size() > 0) {
            DlnaUtils.getInstance().handleReasons(((BasicItemValue) this.mData.getProperty()).reasons);
            V v = this.mView;
            ArrayList<Reason> arrayList = ((BasicItemValue) this.mData.getProperty()).reasons;
            int marginLeft = DimenUtils.getDimensionPixelSize(((HorizontalItemContract$View) this.mView).getRenderView().getContext(), R.dimen.youku_margin_left);
            int spacing = DimenUtils.getDimensionPixelSize(((HorizontalItemContract$View) this.mView).getRenderView().getContext(), R.dimen.dim_6);
            int widthPixels = ((HorizontalItemContract$View) this.mView).getRenderView().getResources().getDisplayMetrics().widthPixels;
            int doubleMargin = marginLeft * 2;
            // Starting width for two columns minus five spacings. It is what bindReasons receives
            // if an exception is thrown before a later assignment.
            int reasonWidth = MiscUtils.splitWidth(2, -1, spacing, widthPixels - doubleMargin, 2) - spacing * 5;
            try {
                Activity activity;
                int measuredHeight;
                // With multi-window support the decor view's measured size is used, because the
                // window can be smaller than the display; in every other case the height stays 0.
                if (FeatureSwitch.isMultiWindowSupported()
                        && ((HorizontalItemContract$View) this.mView).getRenderView().getContext() instanceof Activity
                        && (activity = (Activity) ((HorizontalItemContract$View) this.mView).getRenderView().getContext()) != null
                        && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    screenWidth = activity.getWindow().getDecorView().getMeasuredWidth();
                    measuredHeight = activity.getWindow().getDecorView().getMeasuredHeight();
                } else {
                    measuredHeight = 0;
                }
                // The decor view reports 0 before it has been measured, so the physical screen
                // width is used instead.
                if (screenWidth == 0) {
                    screenWidth = DisplayUtils.getScreenWidth(((HorizontalItemContract$View) this.mView).getRenderView().getContext());
                }
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    // The responsive path splits the width into a scaled column count derived from
                    // 3, then adds the left margin plus 1 pixel.
                    int scaleInt = ResponsiveLayout.scaleInt(((HorizontalItemContract$View) this.mView).getRenderView().getContext(), 3);
                    reasonWidth = MiscUtils.splitWidth(scaleInt, -1, spacing, screenWidth - doubleMargin, scaleInt) + marginLeft + 1;
                } else {
                    boolean elderMode = ServiceFacade.isElderModeInContext(((HorizontalItemContract$View) this.mView).getRenderView().getContext());
                    // Columns per screen width: 2.5 normally, 1.5 in elder mode.
                    float columns = 2.5F;
                    if (elderMode) {
                        columns = 1.5F;
                    } else {
                        ServiceFacade.isNeedChangeLayout();
                    }
                    // With a measured height, the shorter side is used. Example: width 1080,
                    // height 2340, margin 36, spacing 18 gives (1080 - 36 - 36) / 2.5 = 403.2,
                    // truncated to 403; elder mode gives 1008 / 1.5 = 672.
                    reasonWidth = (int) (((measuredHeight > 0 ? Math.min(screenWidth, measuredHeight) : screenWidth) - marginLeft - spacing * 2) / columns);
                }
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
            v.bindReasons(arrayList, reasonWidth);
        } else {
            ((HorizontalItemContract$View) this.mView).setSubtitleInfo(this.mModel.getSubtitle(), IntStyleResolver.resolveStyle(this.mData, "posteritem_subhead"));
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // Only two message types are handled, and the result is false for every type, including
        // these two.
        if (!type.equals("request_cell_video_card")) {
            if (type.equals("kubus://fragment/notification/on_fragment_recyclerview_scroll_idle")) {
                onScrollIdle();
            }
        } else {
            ((HorizontalItemContract$View) this.mView).fillCellMap(map);
        }
        return false;
    }

    /**
     * Empty hook for subclasses, called when the fragment's list reports that scrolling has gone
     * idle.
     */
    public void onScrollIdle() {
    }
}
