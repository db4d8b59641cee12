package com.youku.social.dynamic.components.feed.commoncontainer;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.social.dynamic.common.feed.tracker.base.Tracker;
import app.core.social.dynamic.components.feed.common.report.SpmReporter;
import app.core.social.dynamic.feed.common.container.api.CommonContainerRef;
import app.core.social.dynamic.feed.common.container.api.ContainerHolder;
import app.login.social.dynamic.component.feed.container.contract.BaseActivity2;
import app.login.social.dynamic.component.feed.container.contract.NativeBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.social.dynamic.components.feed.commonarea.CommonAreaPresenter;
import com.youku.social.dynamic.components.feed.postarea.presenter.PostAreaPresenter;
import com.youku.social.dynamic.components.feed.videoarea.presenter.VideoAreaPresenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of a common feed card's container (post and video cards). It binds the card's content
 * area (made by the subclass on the first bind) and is the host its parts (header, outer, footer,
 * comment area) hold: it builds their tracker params from the card's action report, finds the
 * attitudes of the card's module, and tells whether the card's actions are blocked (fake card).
 */
public class CommonContainerPresenter extends AbsPresenter<CommonContainerContract$Model, CommonContainerView, ComponentItem<FeedItemValue>>
        implements BaseActivity2, NativeBridge, CommonContainerRef, ContainerHolder, Tracker, SpmReporter {

    /** Key of the module's attitude list in its extraExtend. */
    public static final String KEY_MODULE_ATTITUDES = "yk_social_dynamic_module_attitudes";

    /** Told when the like state of the card changed (the footer calls it after a like). */
    public interface LikeListener {
        void onLikeChanged();
    }

    /** The content area as the card's parts reach it (the outer refreshes it, the footer opens its detail). */
    public CommonAreaPresenter areaPresenter;
    public CommonAreaPresenter commonAreaPresenter;
    /** The video area of a video card (VideoContainerPresenter). */
    public VideoAreaPresenter subPresenter;
    /** The post area of a post card (PostContainerPresenter). */
    public PostAreaPresenter postAreaPresenter;
    public CommonContainerView containerView;
    public LikeListener likeListener = new LikeListener() {
        @Override
        public void onLikeChanged() {
            refreshArea();
        }
    };

    public CommonContainerPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
        this.containerView = mView;
    }

    @Override
    public void init(ComponentItem<FeedItemValue> data) {
        super.init(data);
        this.containerView = mView;
        bind(data);
        CommonAreaPresenter area = currentArea();
        if (area != null) {
            this.areaPresenter = area;
            this.commonAreaPresenter = area;
        }
    }

    /** The area made by the subclass, if any. */
    protected CommonAreaPresenter currentArea() {
        return postAreaPresenter != null ? postAreaPresenter : subPresenter;
    }

    /** Binds the card's item; subclasses make their area here on the first bind. */
    public void bind(ComponentItem<FeedItemValue> data) {
        bindFeedItem(data);
    }

    public void bindFeedItem(ComponentItem<FeedItemValue> data) {
        CommonAreaPresenter area = currentArea();
        if (area != null) {
            area.init(data);
        }
    }

    /** The card's click action. */
    public Action getAction() {
        return mModel != null ? mModel.getItemAction() : null;
    }

    public Action getItemAction() {
        return getAction();
    }

    /** Actions of a fake card (not published yet) are not opened. */
    public boolean shouldInterceptAction() {
        return mModel != null && mModel.isFakeCard();
    }

    public boolean isAttitudeEnabled() {
        return mModel != null && mModel.isAttitudeEnabled();
    }

    /**
     * Whether the card sits in a half-screen comment page: then a comment tap raises the comment
     * input instead of opening the detail. Set by the card's config ("halfCommentMode").
     */
    public boolean isHalfCommentMode() {
        if (TextUtils.isEmpty(mConfig) || !mConfig.trim().startsWith("{")) {
            return false;
        }
        try {
            JSONObject config = JSON.parseObject(mConfig);
            return config != null && config.getBooleanValue("halfCommentMode");
        } catch (Exception e) {
            return false;
        }
    }

    /** The attitude with this id: from the module's attitude list, else from the item's like counts. */
    public AttitudeLikeDTO getAttitude(String attitudeId) {
        if (TextUtils.isEmpty(attitudeId)) {
            return null;
        }
        for (AttitudeLikeDTO attitude : attitudes()) {
            if (attitudeId.equals(attitude.id)) {
                return attitude;
            }
        }
        return null;
    }

    /** The attitude with this name, looked up like getAttitude. */
    public AttitudeLikeDTO findAttitude(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (AttitudeLikeDTO attitude : attitudes()) {
            if (name.equals(attitude.name)) {
                return attitude;
            }
        }
        return null;
    }

    private java.util.ArrayList<AttitudeLikeDTO> attitudes() {
        java.util.ArrayList<AttitudeLikeDTO> result = new java.util.ArrayList<>();
        if (mData != null && mData.getModule() != null && mData.getModule().getProperty() instanceof BasicModuleValue) {
            Map<String, Serializable> extend = ((BasicModuleValue) mData.getModule().getProperty()).extraExtend;
            Object list = extend != null ? extend.get(KEY_MODULE_ATTITUDES) : null;
            if (list instanceof List) {
                for (Object o : (List<?>) list) {
                    if (o instanceof AttitudeLikeDTO) {
                        result.add((AttitudeLikeDTO) o);
                    } else if (o instanceof JSONObject) {
                        AttitudeLikeDTO dto = AttitudeLikeDTO.formatAttitudeLikeDTO((JSONObject) o);
                        if (dto != null) {
                            result.add(dto);
                        }
                    }
                }
            }
        }
        FeedItemValue item = mModel != null ? mModel.getItemValue() : null;
        if (item != null && item.like != null && item.like.attitudesCount != null) {
            result.addAll(item.like.attitudesCount);
        }
        return result;
    }

    /** Tracker params of one of the card's controls: the card's action report with spmD as its last spm part. */
    @Override
    public Map<String, String> getTrackerParams(String spmD) {
        Action action = getAction();
        ReportExtend report = action != null ? action.getReportExtend() : null;
        if (report == null) {
            return new HashMap<>();
        }
        ReportExtend copy;
        try {
            copy = (ReportExtend) report.clone();
        } catch (CloneNotSupportedException e) {
            copy = report;
        }
        if (spmD != null) {
            copy.spmD = spmD;
            copy.arg1 = spmD;
            if (copy.spmAB != null) {
                copy.spm = copy.spmAB + "." + (copy.spmC != null ? copy.spmC : "") + "." + spmD;
            }
        }
        return DebugModule.buildParams(copy, new HashMap<String, String>(), null);
    }

    @Override
    public Map<String, String> buildTrackMap(String spmD) {
        return getTrackerParams(spmD);
    }

    @Override
    public Map<String, String> getAutoTracker(String spmD) {
        return getTrackerParams(spmD);
    }

    @Override
    public Map<String, String> buildTrackerArgs(String spmD) {
        return getTrackerParams(spmD);
    }

    /** A like changed the card's counts: the content area is bound again with the item. */
    public void refreshArea() {
        CommonAreaPresenter area = areaPresenter != null ? areaPresenter : currentArea();
        if (area != null) {
            area.refresh();
        }
    }
}
