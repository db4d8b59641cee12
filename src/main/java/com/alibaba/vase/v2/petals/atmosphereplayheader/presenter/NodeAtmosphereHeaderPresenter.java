/*
 * Drives the header card. init fills the view from the model in one of two styles, sizes it, and
 * wires accessibility text, click routing and click tracking. It also hands the same item to a
 * nested video presenter, which is created on the first init and reused afterwards. onMessage
 * forwards messages to that video presenter.
 */
package com.alibaba.vase.v2.petals.atmosphereplayheader.presenter;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.log3.ConfigLookup;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import c.a.a.a.a.j.node.ItemNode;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.atmosphereplayheader.contract.NodeAtmosphereHeaderContract$Model;
import com.alibaba.vase.v2.petals.atmosphereplayheader.contract.NodeAtmosphereHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.atmosphereplayheader.contract.NodeAtmosphereHeaderContract$View;
import com.alibaba.vase.v2.petals.nodeheadervideo.model.NodeHeaderVideoModel;
import com.alibaba.vase.v2.petals.nodeheadervideo.presenter.NodeHeaderVideoPresenter;
import com.alibaba.vase.v2.petals.nodeheadervideo.view.NodeHeaderVideoView;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * 氛围版头部卡片，支持入参图片+文案动态获取，整卡点击行为、视频播放。
 */
public class NodeAtmosphereHeaderPresenter extends AbsPresenter<NodeAtmosphereHeaderContract$Model, NodeAtmosphereHeaderContract$View, ComponentItem> implements NodeAtmosphereHeaderContract$Presenter<NodeAtmosphereHeaderContract$Model, ComponentItem> {

    /**
     * Built on the first init around the view's video container, and later inits re-initialise the
     * same instance.
     */
    public NodeHeaderVideoPresenter videoPresenter;

    public NodeAtmosphereHeaderPresenter(String modelName, String viewName, View view, IService iService, String pid) {
        super(modelName, viewName, view, iService, pid);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        final NodeAtmosphereHeaderContract$Model model = this.mModel;
        final NodeAtmosphereHeaderContract$View view = this.mView;

        // 设置动态主题样式。
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            Pair<String, String> result = model.getBgImgAndLogo();
            view.setBackground(result.first, model.getBgColor());
            //设置Logo
            view.setLogo(result.second);
        } else {
            view.setTitle(model.getTitle());
            view.setSubtitle(model.getSubtitle());
            view.setTextColor(model.getTextColor());
            // Here the image comes from getImg, which depends on the in-channel flag. Passing null
            // to setLogo hides the logo view.
            view.setBackground(model.getImg(), model.getBgColor());
            view.setLogo(null);
        }
        // 适配pad效果。
        view.adjustLayout(model.isDisplayInChannel());
        // With accessibility on, the background image carries the configured contentDesc text,
        // which defaults to empty.
        if (DeviceUtils.isAccessibilityEnabled() && view.getBackgroundImg() != null) {
            final String contentDesc = ConfigLookup.getConfigStringOrDefault(componentItem, "contentDesc", "");
            view.getBackgroundImg().setContentDescription(contentDesc);
        }
        if (videoPresenter == null) {
            videoPresenter = new NodeHeaderVideoPresenter(NodeHeaderVideoModel.class.getName(), NodeHeaderVideoView.class.getName(),
                    this.mView.getVideoContainer(), mService, null);
        }
        if (videoPresenter != null) {
            videoPresenter.init(componentItem);
        }

        view.getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is read at click time from the model captured during init.
                ActionRouter2.route(mService, model.getAction());
            }
        });
        //整卡点击埋点。
        try {
            // Any exception while reading the action's report data or binding the tracker is
            // caught, so tracking never stops init. The stack trace prints only in debug builds.
            bindAutoTracker(this.mView.getRenderView(), mModel.getAction().getReportExtend(), null, "only_click_tracker");
        } catch (Exception e) {
            if (DebugConfig.isDebug()) e.printStackTrace();
        }
        // Excludes the root view itself from accessibility, which leaves its children, such as the
        // described background image, reachable.
        view.getRenderView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public boolean onMessage(String key, Map map) {
        // An empty key or a missing video presenter returns false. Otherwise the video presenter's
        // answer is returned.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (videoPresenter == null) {
            return false;
        }
        return videoPresenter.onMessage(key, map);
    }
}
