/*
 * Presents one carousel item in its M layout. Sizes come from the screen and dimension resources
 * when the presenter is built or given a new view. bindViews then pushes the item's title,
 * subtitle, mark, watermark, danmu list and reserve state into the view. The mark picks one of
 * three looks: an image mark, an image list or a duration text. updateTitleLayout keeps the title
 * clear of the page indicator, whose width grows with the component's child count. refresh reports
 * a click and then toggles the item's reservation.
 */
package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.fold.util.DisplayUtils;
import app.base.service.api.item.reserve.AdStatsReporter;
import lunbo.callback.LunboCancelReserveCallback;
import lunbo.callback.LunboReserveCallback;
import lunbo.callback.LunboResponsiveListener;
import app.context.ContextProvider;
import app.evnelor.util.EvneLorUtils;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.log3.Logger2;
import app.core.arch.report.ReportUtils;
import app.style.DimenStyleParser;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.platform.service.api.ui.ToastUtil2;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Model;
import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Img;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.view.IService;
import com.youku.responsive.widget.ResponsiveConstraintLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LunboMItemPresenter extends LunboItemBasePresenter<LunboItemContract$View> {
    /**
     * Screen width minus the page's left and right margins; set from resources in initSizes and
     * recomputed from the item's style on every bind.
     */
    public int availableWidth;
    /**
     * Background drawable whose bounds cover a strip along the bottom of the item (see initSizes).
     */
    public Drawable backgroundDrawable;
    /**
     * Component seen at the last bind; a different component hides the view's cover.
     */
    public GenericComponent component;
    public int height;
    public int indicatorMarginRight;
    public int indicatorSelectSize;
    public int indicatorSize;
    public int indicatorSpace;
    public int indicatorTextMarginRight;
    public int itemMargin;
    /**
     * Fallback title size in pixels, 17 dp converted with the display density.
     */
    public float minTitleSize;
    public int screenWidth;
    /**
     * Default title size in pixels, read from the style parser under "rotation_maintitle".
     */
    public int titleTextSize;

    public LunboMItemPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        initSizes(view);
    }

    @Override
    public void bindViews() {
        this.availableWidth = DisplayUtils.getScreenWidth(this.context) - SizeStyleResolver.resolveStyle(this.mData, "youku_margin_left") - SizeStyleResolver.resolveStyle(this.mData, "youku_margin_right");
        // The badge view joins the fragment's time helper only when there is at least one danmu
        // entry, a badge view exists and the fragment is a BaseFragment.
        if (this.mModel.getDanmuInfos() != null && !this.mModel.getDanmuInfos().isEmpty() && this.mView.getBadgeView() != null) {
            GenericFragment fragment = this.mData.getPageContext().getFragment();
            if (fragment != null && (fragment instanceof BaseFragment)) {
                ((BaseFragment) fragment).addTimeHelper(this.mView.getBadgeView());
            }
        }
        this.mView.bindItem((BasicItemValue) this.mData.getProperty(), this.mModel.getPosition());
        // The cover is hidden only when the component changes, so rebinding within the same
        // component leaves it as it was.
        if (this.mData.getComponent() != null && this.mData.getComponent() != this.component) {
            this.component = (GenericComponent) this.mData.getComponent();
            this.mView.hideCover();
        }
        this.mView.clearImage();
        this.mView.showDanmuList(this.mModel.getDanmuInfos());
        this.mView.setBackgroundImage(this.backgroundDrawable, this.mModel.getItemValue().title);
        this.mView.setTag(this.mModel.getItemValue().title, false);
        // The first flag says whether a reservation exists, the second whether it is already
        // reserved; a null reservation gives false, false.
        this.mView.setPlayState(this.mModel.getReserve() != null, this.mModel.getReserve() != null && this.mModel.getReserve().isReserve);
        // The subtitle shows only while the item is not selected.
        if (!this.mModel.isSelected()) {
            this.mView.setSubTitle(this.mModel.getItemValue().subtitle);
        } else {
            this.mView.setSubTitle(null);
        }
        // The mark picks one branch. No mark data shows nothing. An IMAGE mark with img2 is shown
        // as a mark. An IMAGE mark without img2, or a mark with no text, shows its image list if
        // it has one. Any other mark shows its text as a duration.
        Mark mark = this.mModel.getItemValue().mark;
        if (mark == null || mark.data == null) {
            this.mView.showEmpty();
            this.mView.resetView();
            this.mView.setImages(null);
        } else if (!TextUtils.isEmpty(mark.data.img2) && "IMAGE".equalsIgnoreCase(mark.type)) {
            this.mView.setImages(null);
            this.mView.setMark(mark);
        } else if (mark.data.text == null || "IMAGE".equalsIgnoreCase(mark.type)) {
            List<Img> list = mark.data.imgList;
            if (list == null || list.size() <= 0) {
                this.mView.setImages(null);
                this.mView.showEmpty();
                this.mView.resetView();
            } else {
                this.mView.setImages(mark.data.imgList);
                this.mView.showEmpty();
                this.mView.resetView();
            }
        } else {
            this.mView.setImages(null);
            Mark mark2 = this.mModel.getItemValue().mark;
            // Empty or missing text clears the duration with null and -1 colours.
            if (mark2 == null || this.mModel.getItemValue().mark.data == null || TextUtils.isEmpty(this.mModel.getItemValue().mark.data.text)) {
                this.mView.setDuration(null, -1, -1);
            } else {
                int markType = DebugModule.getMarkTypeCode(this.mModel.getItemValue().mark);
                // Text colour is -9227514 for mark type 3 and -1 otherwise; the background colour
                // comes from EvneLorUtils for that type.
                this.mView.setDuration(this.mModel.getItemValue().mark.data.text, markType == 3 ? -9227514 : -1, EvneLorUtils.getPromptBgColor(markType));
            }
        }
        updateTitleLayout();
        this.mView.setWaterMark(this.mModel.getItemValue().watermark);
        this.mView.bindExtend(this.mModel.getExtend());
        if (DebugConfig.isDebug()) {
            Logger2.log("LunboMItemPresenter", MiscUtils.newBuilder("initData,SJJJ:pos:").append(this.mModel.getPosition()).toString());
        }
    }

    /**
     * Sums n-1 unselected dots, one selected dot, n-1 gaps and two right margins, n being the
     * child count. Example: n=5, dot 6, selected 12, gap 4, margins 10 and 8 gives
     * 24+12+16+10+8=70.
     */
    public int getIndicatorWidth() {
        return (this.indicatorSize * (this.mModel.getComponent().getChildCount() - 1)) + this.indicatorSelectSize + (this.indicatorSpace * (this.mModel.getComponent().getChildCount() - 1)) + this.indicatorMarginRight + this.indicatorTextMarginRight;
    }

    /**
     * Room left for the title after the indicator and one item margin are taken from
     * availableWidth.
     */
    public int getTitleMaxWidth(int indicatorWidth) {
        return (this.availableWidth - indicatorWidth) - this.itemMargin;
    }

    public int getScreenWidth(View view) {
        return view.getResources().getDisplayMetrics().widthPixels;
    }

    public void initIndicatorMargins(View view) {
        this.indicatorMarginRight = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_lunbo_indicator_margin_right);
        this.indicatorTextMarginRight = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_lunbo_indicator_text_margin_right);
    }

    @Override
    public int getSelectedIndex() {
        // Returns the component's lastSelectPos when its property is a BasicComponentValue,
        // otherwise 0, including when there is no item data.
        ComponentItem data = this.mData;
        if (data != null && data.getComponent().getProperty() instanceof BasicComponentValue) {
            return ((BasicComponentValue) this.mData.getComponent().getProperty()).lastSelectPos;
        }
        return 0;
    }

    /**
     * screenWidth must be set before getHeight, and height before the background bounds, because
     * each uses the one before. The responsive listener is added only when responsiveness is
     * supported and the render view is a ResponsiveConstraintLayout.
     */
    public void initSizes(View view) {
        view.getResources();
        this.screenWidth = getScreenWidth(view);
        this.height = getHeight();
        int bottomHeight = DimenUtils.getDimenPixels(view.getContext(), R.dimen.resource_size_80);
        this.backgroundDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.home_lunbo_m_bg);
        // The bounds span the full screen width over the bottom resource_size_80 pixels of the
        // item height.
        this.backgroundDrawable.setBounds(0, this.height - bottomHeight, this.screenWidth, this.height);
        this.indicatorSpace = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_lunbo_indicator_space);
        this.indicatorSize = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_lunbo_indicator_size);
        this.indicatorSelectSize = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_lunbo_indicator_select_size);
        DimenUtils.getDimen(R.dimen.dim_5);
        DimenUtils.getDimen(R.dimen.dim_7);
        this.itemMargin = DimenUtils.getDimen(R.dimen.dim_7);
        this.availableWidth = DisplayUtils.getScreenWidth(view.getContext()) - DimenUtils.getDimen(R.dimen.youku_margin_left) - DimenUtils.getDimen(R.dimen.youku_margin_right);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
        this.minTitleSize = TypedValue.applyDimension(1, 17.0f, view.getResources().getDisplayMetrics());
        this.titleTextSize = DimenStyleParser.getInstance().getValue(this.mView.getRenderView().getContext(), "rotation_maintitle");
        initIndicatorMargins(view);
        if (ResponsiveIntelligence.isResponsiveSupported() && this.mView.getRenderView() != null && (this.mView.getRenderView() instanceof ResponsiveConstraintLayout)) {
            ((ResponsiveConstraintLayout) this.mView.getRenderView()).setOnResponsiveListener(new LunboResponsiveListener(this));
        }
    }

    public void updateTitleLayout() {
        // Nothing changes when the component has no children, which also keeps getIndicatorWidth
        // from working with a count of zero.
        if (this.mModel.getComponent().getChildCount() > 0) {
            int indicatorWidth = getIndicatorWidth();
            // Right padding keeps the indicator's width free.
            this.mView.setPadding(0, 0, indicatorWidth, 0);
            // In large mode, or with an empty title, only the padding is applied and the title
            // size stays as it was.
            if (!ServiceFacade.isLargeMode() && !TextUtils.isEmpty(this.mModel.getItemValue().title)) {
                int titleMaxWidth = getTitleMaxWidth(indicatorWidth);
                TextPaint paint = this.mView.getTitleView().getPaint();
                paint.setTextSize((float) this.titleTextSize);
                // Measuring forward, breakText returns how many leading characters fit in
                // titleMaxWidth; fewer than the title's length means it overflows one line.
                int breakText = paint.breakText(this.mModel.getItemValue().title, 0, this.mModel.getItemValue().title.length(), true, (float) titleMaxWidth, null);
                if (DebugConfig.isDebug()) {
                    StringBuilder builder = MiscUtils.newBuilder("text:");
                    MiscUtils.appendAll(builder, this.mModel.getItemValue().title, ",num:", breakText, ",titleWidth:");
                    builder.append(titleMaxWidth);
                    Logger2.logErrorWithTag("text onMeasure", builder.toString());
                }
                int extraHeight = DimenUtils.getDimen(R.dimen.resource_size_2);
                // Shrink the title when it does not fit into one line at the default size
                if (breakText < this.mModel.getItemValue().title.length()) {
                    // Example: a 20-character title of which only 15 fit switches to the 17 dp
                    // size.
                    this.mView.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, this.minTitleSize);
                    // Minimum height is the text size plus resource_size_2, matching the
                    // default-size branch below.
                    this.mView.getTitleView().setMinHeight((int) (this.minTitleSize + ((float) extraHeight)));
                    return;
                }
                this.mView.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.titleTextSize);
                this.mView.getTitleView().setMinHeight(this.titleTextSize + extraHeight);
            }
        }
    }

    public int getHeight() {
        // Keeps a 188:375 aspect ratio with integer division, e.g. a width of 1080 gives 541.
        return (this.screenWidth * 188) / 375;
    }

    @Override
    public void refresh() {
        ReportExtend itemReportExtend = DebugModule.completeReportExtend(DebugModule.getActionReportExtend((BasicItemValue) this.mData.getProperty()));
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtil2.showToast(R.string.tips_no_network);
        } else if (this.mModel != null && this.mModel.getReserve() != null) {
            boolean isReserve = this.mModel.getReserve().isReserve;
            try {
                // The report works on a clone, so the suffix added to spm does not change the
                // item's own extend.
                ReportExtend reportExtend = (ReportExtend) itemReportExtend.clone();
                StringBuilder sb = new StringBuilder();
                sb.append(itemReportExtend.spm);
                // A reserved item reports "_unreserve", reserve "0" and actionName
                // "cancel_reserve"; an unreserved one reports "_reserve", "1" and "reserve".
                sb.append(isReserve ? "_unreserve" : "_reserve");
                reportExtend.spm = sb.toString();
                HashMap<String, String> params = new HashMap<>();
                params.put("reserve", isReserve ? "0" : "1");
                Map<String, String> trackArgs = ReportUtils.buildReportParams(reportExtend, params);
                if (trackArgs != null) {
                    trackArgs.put("actionName", isReserve ? "cancel_reserve" : "reserve");
                }
                ServiceFacade.utControlClick(reportExtend.pageName, reportExtend.arg1, trackArgs);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            Context context = this.mView.getRenderView().getContext();
            // A ContextProvider is unwrapped to its wrapped context before the reservation call.
            if (context instanceof ContextProvider) {
                context = ((ContextProvider) context).getWrappedContext();
            }
            if (context != null) {
                if (isReserve) {
                    AdStatsReporter.cancelReserve(context, this.mModel.getItemValue(), new LunboCancelReserveCallback(this));
                } else {
                    AdStatsReporter.addReserve(context, this.mModel.getItemValue(), new LunboReserveCallback(this));
                }
            }
        }
    }

    @Override
    public void updateView(String componentTag, View view) {
        super.updateView(componentTag, view);
        // A new view gets all sizes measured again from its resources.
        if (view != null) {
            initSizes(view);
        }
    }

    @Override
    public int getBgColorResId() {
        return R.drawable.img_standard_default;
    }

    public LunboMItemPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
        // initSizes runs unless the map holds Boolean.TRUE under "IPresenterCreator.inAdvance".
        // Skipped sizes stay at their defaults until updateView receives a view.
        if (map == null || !Boolean.TRUE.equals(map.get("IPresenterCreator.inAdvance"))) {
            initSizes(view);
        }
    }

    @Override
    public int getColumnCount() {
        return 9;
    }
}
