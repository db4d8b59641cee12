/*
 * Connects the live video card's model and view to page events. init reads a play-seconds value
 * and a refer string from the component and the fragment arguments, attaches the auto tracker and
 * binds the view. onMessage turns play, visibility and view-destroy notifications into the view's
 * startPlay and stopPlay calls. isPageVisible and sendAction serve the view through the presenter
 * contract.
 */
package com.alibaba.vase.v2.petals.livecustom.livevideo.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.base.util.Logger;

import com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Model;
import com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.basic.pom.property.Channel;

import java.util.Map;

public class LiveVideoPresenter extends AbsPresenter<LiveVideoContract$Model, LiveVideoContract$View, ComponentItem> implements LiveVideoContract$Presenter<LiveVideoContract$Model, ComponentItem> {
    public LiveVideoPresenter(String tag, String reportTag, View view, IService service, String pageName) {
        super(tag, reportTag, view, service, pageName);
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Presenter
    public boolean isPageVisible() {
        // A missing data, page context or fragment, or a detached fragment, counts as not visible;
        // only an attached fragment is asked for its actual visibility.
        if (!(this.mData == null || this.mData.getPageContext() == null || this.mData.getPageContext().getFragment() == null || !MiscUtils.isPageFragmentAttached(this.mData))) {
            return MiscUtils.isPageFragmentVisible(this.mData);
        }
        return false;
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Presenter
    public void sendAction() {
        Action action = DebugModule.getEntityAction(this.mData);
        // Nothing is routed when the action value is empty; otherwise the value is copied into
        // extra.value, creating an Extra if none is set, before routing.
        if (!TextUtils.isEmpty(action.value)) {
            if (action.extra == null) {
                action.extra = new Extra();
            }
            action.extra.value = action.value;
            ActionRouter2.doAction(this.mService, action);
        }
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem data) {
        super.init(data);
        // These defaults survive any failure in the try. A missing or non-numeric playSecondes
        // only leaves playDuration at 0, and bindData below always runs.
        String refer = "";
        int playDuration = 0;
        try {
            try {
                // Example: a playSecondes of "30" gives 30; "abc" or a missing key throws and is
                // caught here, leaving 0, which bindData ignores, so the view keeps its current
                // playDuration.
                playDuration = Integer.valueOf(data.getComponent().getProperty().getData().getString("playSecondes")).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the parse above failed; an exception here, such as from a null page
            // context, skips the refer lookup and bindAutoTracker but not bindData.
            Bundle bundle = this.mData.getPageContext().getFragment().getArguments();
            // refer is taken only when the arguments hold a Channel under "channel" whose extend
            // map has a "refer" key; otherwise it stays empty.
            if (bundle != null && bundle.containsKey("channel") && (bundle.getSerializable("channel") instanceof Channel)) {
                Channel mChannel = (Channel) bundle.getSerializable("channel");
                if (mChannel != null && mChannel.extend != null && mChannel.extend.containsKey("refer")) {
                    refer = mChannel.extend.get("refer");
                }
            }
            bindAutoTracker(this.mView.getRenderView(), this.mModel.getReportExtend(), null, "all_tracker");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null model or item value passes null, which makes the view keep its earlier item.
        this.mView.bindData((this.mModel == null || this.mModel.getItemValue() == null) ? null : this.mModel.getItemValue(), playDuration, refer);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter, com.youku.arch.v2.core.MsgDispatcher.IMessageListener
    public boolean onMessage(String messageType, Map message) {
        switch (messageType) {
            case "LIVE_TV_PLAY":
                // Returns true without consulting super.onMessage; the other cases return super's
                // result.
                this.mView.startPlay();
                return true;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                // A null message is ignored; otherwise a true isVisibleToUser starts playback and
                // false stops it.
                if (message != null) {
                    if ((Boolean) message.get("isVisibleToUser")) {
                        Logger.logErrorWithTag("Live_Channel", "visiable play");
                        this.mView.startPlay();
                        break;
                    }
                    Logger.logErrorWithTag("Live_Channel", "invisiable pause");
                    this.mView.stopPlay();
                }
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view":
                // Stops playback when the fragment's view is destroyed.
                this.mView.stopPlay();
                break;
            default:
                break;
        }
        return super.onMessage(messageType, message);
    }
}
