/*
 * Drives a feed card that recommends a show. init reads the model's ShowRecommend and either hides
 * the card's root view or fills the view with cover image, title, description, mark, score and
 * guidance button, attaching tracking parameters to the root, cover, more and guidance views along
 * the way. The view forwards clicks back here: a click on the card root calls doAction, the
 * guidance button calls onRecommendClick and the more button calls onTrackExpose, which builds and
 * opens a FeedMoreDialog for this item.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommend.presenter;

import android.app.Activity;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.main.feed.common.util.FeedUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.config.SwitchUtil;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommend.contract.*;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class FeedOgcSurroundRecommandPresenter<D extends ComponentItem>
        extends AbsPresenter<FeedOgcSurroundRecommendContract$Model, FeedOgcSurroundRecommendContract$View, D>
        implements FeedOgcSurroundRecommendContract$Presenter<FeedOgcSurroundRecommendContract$Model, D> {


    public FeedOgcSurroundRecommandPresenter(FeedOgcSurroundRecommendContract$Model model, FeedOgcSurroundRecommendContract$View view, IService service, String propertyString) {
        super(model, view, service, propertyString);
    }

    @Override
    public void doAction() {
        // Card click: the main action is reported through FeedUtils.reportOperation before it is
        // routed, and a null action makes the click do nothing.
        Action action = mModel.getAction();
        if (action != null) {
            FeedUtils.reportOperation(action);
            ActionRouter2.doAction(mService, action);
        }
    }

    @Override
    public void onRecommendClick() {
        // The guidance button routes the guidance action without the operation report that
        // doAction sends.
        Action action = mModel.getGuidanceAction();
        if (action != null) ActionRouter2.doAction(mService, action);
    }

    @Override
    public void init(D data) {
        super.init(data);
        FeedOgcSurroundRecommendContract$Model model = mModel;
        FeedOgcSurroundRecommendContract$View view = mView;
        ShowRecommend showRecommend = model.getShowRecommend();
        // Without a ShowRecommend the card's root view is hidden and none of the setters below
        // run.
        if (showRecommend != null) {
            DebugModule.showView(view.getRenderView());
            // Tracking is best effort: any Throwable while building or binding tracker parameters
            // is swallowed, and printed only in debug builds, so the content binding after this
            // block still runs.
            try {
                ReportExtend reportExtend = mModel.getReportExtend();
                if (reportExtend != null) {
                    // Shared parameters, keyed by the item's vid and the data type turned into a
                    // string, are reused by every tracker below.
                    Map<String, String> commonParams = DebugModule.buildFeedParams(FeedUtils.getItemVid(mData), mData.getType() + "");
                    FeedItemValue itemValue = mModel.getItemValue();
                    Map<String, String> params = DebugModule.buildItemParamsWith(reportExtend, itemValue, commonParams);
                    // The same item parameters are bound twice: the root view gets click-only
                    // tracking, and the cover, which the view returns from getTitleView, gets
                    // exposure-only tracking.
                    FeedOgcSurroundRecommandPresenter.bindAutoTracker(mView.getRenderView(), params, "default_click_only");
                    FeedOgcSurroundRecommandPresenter.bindAutoTracker(mView.getTitleView(), params, "default_exposure_only");
                    if (mView.getMoreView() != null) {
                        // The more button gets its own parameter map, built from the item value
                        // with the name "more".
                        Map<String, String> more = DebugModule.buildItemSpmParamsWith(itemValue, "more", null, "more", commonParams);
                        FeedOgcSurroundRecommandPresenter.bindAutoTracker(mView.getMoreView(), more, null);
                    }

                    // The guidance button is tracked with the guidance action's own ReportExtend,
                    // and only when both the action and the button exist.
                    if (mModel.getGuidanceAction() != null && mView.getSubtitleView() != null) {
                        Map<String, String> subTitle = DebugModule.buildItemParamsWith(mModel.getGuidanceAction().getReportExtend(), itemValue, commonParams);
                        FeedOgcSurroundRecommandPresenter.bindAutoTracker(mView.getSubtitleView(), subTitle, null);
                    }
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            // The model's image goes through setSubtitle, which the view loads into the cover.
            view.setSubtitle(model.getImg());
            view.setTitle(model.getTitle());
            view.bindShowRecommend(model.getShowRecommend());
            // A global switch can suppress the corner mark; passing null makes setMark hide the
            // mark view.
            if (SwitchUtil.shouldHideMark()) {
                view.setMark(null);
            } else {
                view.setMark(showRecommend.mark);
            }
            view.setScore(model.getScore());
            // Guidance text, strategy and favourite flag together decide the button's visibility
            // and selected state.
            mView.setGuidance(mModel.getGuidanceDesc(), mModel.getGuidanceStrategy(), mModel.isFavor() );
        } else {
            DebugModule.hideView(view.getRenderView());
        }
    }

    @Override
    public void onTrackExpose() {
        // Called by the view when the more button is clicked.
        int showDialog = 0 ;
        try {
            // The remote flag defaults to "0", and any failure while reading or parsing leaves
            // showDialog at 0, so only an explicit value of 1 turns on show mode and the favourite
            // entry.
            String dialogFeedbackCast = RemoteConfig.getConfig("channel_config", "single_feed_dialog_colllection_show", "0");
            showDialog = DebugModule.parseIntOrZero(dialogFeedbackCast);
        } catch (Throwable e) { }
        boolean isShowMode = showDialog == 1 ;
        Activity activity = mData.getPageContext().getActivity();
        FeedMoreDialog feedMoreDialog = new FeedMoreDialog(activity);
        feedMoreDialog.bindItem(mData);
        feedMoreDialog.isShowMode = isShowMode;
        // Report and dislike entries are always offered and follow never is; favourite follows the
        // remote flag.
        feedMoreDialog.showReport = true;
        feedMoreDialog.showFavor = isShowMode;
        feedMoreDialog.showDislike = true;
        feedMoreDialog.showFollow = false;
        feedMoreDialog.show();
    }
}
