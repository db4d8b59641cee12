/*
 * Binds the header. On init it pushes model values into the view, using the item type to choose
 * between follow reason and publish time, shows a mark built from the property's mark, sets the
 * more button's visibility, and attaches trackers to the more button and user-info area. Clicks on
 * both of those sub-views arrive in onClick. The more button opens a feedback popup for the item,
 * and any other view routes the uploader's action. setTrackerArgs must run before init for its
 * maps to be used in place of the built defaults.
 */
package com.alibaba.vase.v2.petals.upgccommonheader.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.shared.report.analytics.feed.helper.AdStatsReporter;
import app.action.ActionRouter2;
import app.monitor.popup.DeleteFeedbackHelper;
import app.monitor.popup.model.PopupStatInfo;
import upgc.header.listener.TabSwitchListener;
import app.feed.util2.FeedUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.upgccommonheader.contract.UPGCCommonHeaderContract$Model;
import com.alibaba.vase.v2.petals.upgccommonheader.contract.UPGCCommonHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonheader.contract.UPGCCommonHeaderContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UPGCCommonHeaderPresenter extends AbsPresenter<UPGCCommonHeaderContract$Model, UPGCCommonHeaderContract$View<UPGCCommonHeaderContract$Presenter>, ComponentItem<FeedItemValue>> implements UPGCCommonHeaderContract$Presenter<UPGCCommonHeaderContract$Model, ComponentItem<FeedItemValue>> {

    /**
     * Maps taken from setTrackerArgs. The second feeds the more-button tracker and the third the
     * user-info tracker; when null, parameters are built from the item instead.
     */
    public Map<String, String> firstTrackerArgs;
    public Map<String, String> secondTrackerArgs;
    public Map<String, String> thirdTrackerArgs;

    public UPGCCommonHeaderPresenter(String s, String tag, View viewHolder, IService service, String config) {
        super(s, tag, viewHolder, service, config);

        // Registering this presenter routes both user-info and more-button clicks into onClick.
        mView.setOnClickListener(this);
    }

    public UPGCCommonHeaderPresenter(String s, String tag, View viewHolder, IService service, JSONObject data) {
        super(s, tag, viewHolder, service, data);

        mView.setOnClickListener(this);
    }

    @Override
    public void setRenderClickListener(View.OnClickListener listener) {
        // Sets the listener on the whole rendered item view, separate from the header sub-views
        // that use this presenter.
        mView.getRenderView().setOnClickListener(listener);
    }

    @Override
    public void init(ComponentItem<FeedItemValue> data) {
        super.init(data);

        // Items of type 12287 show the recommended follow reason in the description slot; all
        // others show the publish time.
        if (mData.getType() == 12287) {
            mView.showRecFollowReason(mModel.getFollowReason());
        } else {
            mView.showDesc(mModel.getDesc());
        }

        mView.setUserName(mModel.getUserName());
        mView.showUserMark(mModel.getCircleMarkUrl());
        mView.showAvatarAndVerifyIcon(mModel.getAvatarUrl(), mModel.getVerifyIconUrl());
        mView.showTopCircle(mModel.getTopCircle());

        if (data.getProperty() != null && data.getProperty().mark != null) {
            String markText = DebugModule.getMarkText(data.getProperty().mark);
            int markTypeCode = DebugModule.getMarkTypeCode(data.getProperty().mark);
            mView.showMark(markText,markTypeCode);
        }else{
            // Empty text makes the view hide the mark, clearing any mark from data bound to this
            // view earlier.
            mView.showMark("",0);
        }

        mView.setMoreVisible(mModel.shouldShowMoreAction());

        if (mData != null) {
            // Each tracker uses the map from setTrackerArgs when present, otherwise parameters
            // built from the item with the given module name and type "other".
            bindAutoTracker(mView.getMoreView(), buildTrackerArgs(secondTrackerArgs, "more", "other"), "all_tracker");
            bindAutoTracker(mView.getUserInfoView(), buildTrackerArgs(thirdTrackerArgs, "profile", "other"), "all_tracker");
        }
    }

    @Override
    public void onClick(View v) {
        // On pages the reporter marks as ignored, every click is dropped, including uploader
        // navigation.
        if (mData != null && AdStatsReporter.isIgnoredPage(mData.getPageContext())) {
            return;
        }

        if (v.getId() == R.id.more_action) {
            // Without a preview the more button does nothing.
            if (mData != null && mData.getProperty() != null && mData.getProperty().preview != null) {

                String vidValue;
                int stage;

                // A non-empty postId makes the popup target the post with stage 1; otherwise it
                // targets the item's video id with stage 2.
                if (!TextUtils.isEmpty(mData.getProperty().preview.postId)) {
                    // 圈子内容
                    stage = 1;
                    vidValue = mData.getProperty().preview.postId;
                } else {
                    // 视频内容
                    stage = 2;
                    vidValue = FeedUtils.getItemVidValue(mData);
                }

                // Assumes the render view's context is an Activity; any other context fails this
                // cast.
                Activity activity = (Activity) mView.getRenderView().getContext();

                // The feedback popup needs a FragmentActivity; any other host skips it.
                if (activity instanceof FragmentActivity) {
                    PopupStatInfo popupStatInfo = new PopupStatInfo();
                    popupStatInfo.contentId = vidValue;
                    popupStatInfo.stage = stage;
                    // The scene field carries the uploader id, or null when there is no uploader.
                    popupStatInfo.scene =  (mData.getProperty().uploader != null) ? mData.getProperty().uploader.id : null;
                    BasicItemValue property = mData.getProperty();
                    Map<String, Serializable> extraExtend;
                    Serializable isTop;
                    boolean topStatus;
                    // isTop counts only when stored as a Boolean; if it is missing or of another
                    // type it reads as false.
                    if (property != null && (extraExtend = property.extraExtend) != null
                            && (isTop = extraExtend.get("isTop")) instanceof Boolean) {
                        topStatus = (Boolean) isTop;
                    } else {
                        topStatus = false;
                    }
                    // topOperate is the inverse of the stored state: isTop true gives false, and
                    // false or missing gives true.
                    popupStatInfo.topOperate = !topStatus;
                    DeleteFeedbackHelper deleteFeedbackHelper = new DeleteFeedbackHelper((FragmentActivity) activity, popupStatInfo, ((BasicItemValue) mData.getProperty()).action);
                    // Popup results go to a TabSwitchListener that wraps this presenter.
                    deleteFeedbackHelper.feedBackCallback = new TabSwitchListener(this);
                    deleteFeedbackHelper.show();
                }
            }
        } else {
            Action action = mModel.getUploaderAction();
            if (action != null) {
                // Any click other than the more button, in practice the user-info area, navigates
                // through the uploader action; with no action it does nothing.
                ActionRouter2.route(mService, action);
            }
        }
    }

    @Override
    public void setTrackerArgs(List<Map<String, String>> trackerArgs) {
        // Needs at least three maps. A null or shorter list leaves the earlier maps in place.
        if (null != trackerArgs && trackerArgs.size() > 2) {
            this.firstTrackerArgs = trackerArgs.get(0);
            this.secondTrackerArgs = trackerArgs.get(1);
            this.thirdTrackerArgs = trackerArgs.get(2);
        }
    }

    public final Map buildTrackerArgs(Map trackerArgs, String module, String type) {
        // Returns the given map unchanged when non-null; otherwise builds parameters from the item
        // property with an empty last argument.
        return trackerArgs == null ? AdStatsReporter.buildEntityReportParams(mData.getProperty(), module, type, "") : trackerArgs;
    }
}
