/*
 * Binds one smart feed card to its view. init hands the model's pre-built pre-render to the card
 * view, wires click listeners onto its sub-info blocks, and shows the gif main image and top-right
 * gif layers when they apply. It also draws an optional rounded border from the item's extra
 * fields. The main image's draw rect is captured before the pre-render is set, and it is passed
 * along with it. Subtitle taps go to onItemClick, while each sub-block paired with an Action
 * reports and routes that Action through SmartActionClickListener. A window-detach message is
 * reported to ad statistics before normal message handling.
 */
package com.alibaba.vase.v2.petals.smart.presenter;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import app.base.prerender.PreRender;
import app.action.ActionRouter2;
import app.feed.ad.report.menu.util.AdStatsReporter;
import app.feed.widget.FeedBubbleView;
import common.app.resource.util.ImageLoader;
import common.app.resource.util.SwitchUtil;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.smart.model.SmartModel;
import com.alibaba.vase.v2.petals.smart.prerender.SmartPreRender;
import com.alibaba.vase.v2.petals.smart.view.SmartView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.light.widget.YKPreRenderImageView;

import lib.core.util.ClickEntry;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SmartPresenter extends ZalmeRexBasePresenter<SmartModel, SmartView, ComponentItem> implements View.OnClickListener {

    /**
     * Draw rect of the gif main image from the latest init, or null when there is none; it goes to
     * the pre-render view together with the pre-render.
     */
    public Rect preRenderRect = null;
    /**
     * Created on the first bordered bind and reused afterwards; each later bind only updates its
     * stroke.
     */
    public GradientDrawable borderDrawable;
    public YKPreRenderImageView foregroundView;

    public SmartPresenter(String type, String presenterName, View view, IService service, String property) {
        super(type, presenterName, view, service, property);
        // Looked up once here; every init either shows it with the border or sets it GONE.
        foregroundView = view.findViewById(R.id.light_widget_foreground_drawable);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (data.getProperty() != null) {
            data.getProperty().getData();
        }
        FeedBubbleView.removeFromParent();
        if (mModel.getPreRender() != null && mModel.getPreRender().subInfoPreRendersHolder != null) {
            // A subtitle tap in the holder goes to this presenter's onClick and so to onItemClick.
            mModel.getPreRender().subInfoPreRendersHolder.setSubTitleClickListener(this);
            List<ClickEntry> entryList = mModel.getPreRender().subInfoPreRendersHolder.getItems();
            if (null != entryList && entryList.size() > 0) {
                // Each entry pairing a PreRender with an Action gets its own listener for that
                // Action; other entries keep whatever listener they already had.
                for (ClickEntry e : entryList) {
                    if (e != null) {
                        if (e.first instanceof PreRender && e.second instanceof Action) {
                            ((PreRender) e.first).clickListener = new SmartActionClickListener((Action) e.second);
                        }
                    }
                }
            }
            // Bound only after the listeners are set, so the bound blocks carry them.
            mModel.getPreRender().subInfoPreRendersHolder.bind(mData);
        }
        // Reset on every bind so a recycled card never reuses the rect of the previous item.
        preRenderRect = null;
        if (mModel.getPreRender() != null && mModel.getPreRender().isMainImgGif()) {
            mView.mainImageView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
            DebugModule.showView(mView.mainImageView);
            if(mModel.getPreRender().mMainYKPreRenderImage!=null){
                preRenderRect = mModel.getPreRender().mMainYKPreRenderImage.getDrawRect();
            }
        } else {
            DebugModule.hideView(mView.mainImageView);
        }
        // The top-right image view is shown only when the URL is non-empty, is judged a gif, and
        // gif downgrading is off; otherwise it is hidden.
        if (mModel.getPreRender() != null && mModel.getPreRender().rTYKPreRenderImage != null
                && !TextUtils.isEmpty(mModel.getPreRender().rTYKPreRenderImage.imageUrl)
                && ImageLoader.isGif(mModel.getPreRender().rTYKPreRenderImage.imageUrl)
                && !SwitchUtil.isGifDowngraded()) {
            mView.rtImageView.setPreRenderImage(mModel.getPreRender().rTYKPreRenderImage);
            DebugModule.showView(mView.rtImageView);
        } else {
            DebugModule.hideView(mView.rtImageView);
        }

        // 判断是否要设置边框
        boolean useBorder = false;
        int borderColor = -1;
        if(mData.getProperty() instanceof BasicItemValue){
            Map<String, Serializable> extraExtend = ((BasicItemValue) mData.getProperty()).extraExtend;
            if(extraExtend!=null){
                // Only a value whose text is "1" turns the border on: the string "1" or the number
                // 1 pass, while "true" or "01" do not.
                if(extraExtend.containsKey("useBorder")){
                    String flag = String.valueOf(extraExtend.get("useBorder"));
                    useBorder = "1".equals(flag);
                }
                if(extraExtend.containsKey("borderColor")){
                    try{
                        // The color must be a decimal integer; text such as "#FF0000" fails to
                        // parse and leaves -1, which later selects the fallback color.
                        borderColor = Integer.parseInt(String.valueOf(extraExtend.get("borderColor")));
                    }catch (Exception e){
                        // keep the default color
                    }
                }
            }
            if(useBorder){
                if(borderDrawable==null){
                    borderDrawable = new GradientDrawable();
                    borderDrawable.setCornerRadius(DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius));
                }
                // -1 means "not configured", so a configured value of -1, which is opaque white as
                // ARGB, also falls back to the default color.
                if(borderColor==-1)
                    borderColor = 0xfffc4273;
                borderDrawable.setStroke(ViewUtils.dpToPx(DebugConfig.getAppContext(),1.5f),borderColor);
                foregroundView.setBackground(borderDrawable);
                foregroundView.setVisibility(View.VISIBLE);
            }else{
                foregroundView.setVisibility(View.GONE);
            }
        }else{
            foregroundView.setVisibility(View.GONE);
        }

        SmartPreRender preRender = mModel.getPreRender();
        // When the view holds a different pre-render, it is cleared first so the new one is set
        // onto an empty view; a null pre-render skips the clearing and is passed on as is.
        if (preRender != null && mView.preRenderView.getPrerender() != preRender) {
            mView.preRenderView.setPreRender(null);
        }
        mView.preRenderView.setPreRender(preRender, preRenderRect);
        // Tracker args come from the pre-render, or null when there is none.
        bindAutoTracker(mView.preRenderView, mModel.getPreRender() != null ? mModel.getPreRender().args : null, "all_tracker");
    }

    @Override
    public void onClick(View view) {
        onItemClick();
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if (TextUtils.isEmpty(type)) {
            return super.onMessage(type, map);
        }
        if (type.equals("DETACHED_FROM_WINDOW")) {
            // The message then goes to the base handler, as every other type does.
            AdStatsReporter.onDetached(mView.getRenderView());
        }
        return super.onMessage(type, map);
    }

    /**
     * Built per sub-block in init; it holds the Action to run when that block is tapped.
     */
    public class SmartActionClickListener implements View.OnClickListener {
        public Action clickAction;

        public SmartActionClickListener(Action clickAction) {
            this.clickAction = clickAction;
        }

        @Override
        public void onClick(View view) {
            // Params are built at tap time from the action's report and the item bound now, so
            // they follow the latest bind.
            Map<String, String> params = DebugModule.buildParams(clickAction.report,
                    DebugModule.buildEntityParams(SmartPresenter.this.mData), null);
            BasicItemValue itemValue = SmartPresenter.this.mModel.item;
            Action action;
            ReportExtend report;
            String pageName;
            // The page name comes from the item's own action report; any missing link in that
            // chain gives "".
            if (itemValue != null && (action = itemValue.action) != null && (report = action.report) != null) {
                pageName = report.pageName;
            } else {
                pageName = "";
            }
            // The custom event with id 2101 is sent before the action is routed.
            ServiceFacade.sendCustomEvent(pageName, 2101, "", "", "", params);
            ActionRouter2.doAction(SmartPresenter.this.mService, clickAction);
        }
    }
}
