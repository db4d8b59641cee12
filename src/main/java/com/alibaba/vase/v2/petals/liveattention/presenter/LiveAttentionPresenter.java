/*
 * Drives a follow card for a live room. init fills the name, description and icon from the model,
 * paints the button from the model's follow flag, and wires the tap and the tracking. A tap does
 * not toggle at once: it first queries the status with an AttentionLoginCallback, while the static
 * requestFollow sends the follow or unfollow POST with an AttentionToggleCallback. Window-attach
 * and visible-fragment messages re-query the status through an AttentionQueryCallback, and each
 * callback receives this presenter.
 */
package com.alibaba.vase.v2.petals.liveattention.presenter;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.service.api.config.DebugConfig;
import app.core.mtop.MtopProvider;
import vase.liveattention.callback.AttentionLoginCallback;
import vase.liveattention.callback.AttentionQueryCallback;
import vase.liveattention.callback.AttentionToggleCallback;
import net.mtop.callback.MtopCallback;

import com.alibaba.vase.v2.petals.liveattention.contact.LiveAttentionContact$Model;
import com.alibaba.vase.v2.petals.liveattention.contact.LiveAttentionContact$Presenter;
import com.alibaba.vase.v2.petals.liveattention.contact.LiveAttentionContact$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class LiveAttentionPresenter extends AbsPresenter<LiveAttentionContact$Model, LiveAttentionContact$View, ComponentItem> implements LiveAttentionContact$Presenter<LiveAttentionContact$Model, ComponentItem> {
    /**
     * Tap guard: the click listener starts a query only while this is false, and it sets the flag
     * to true first so repeated taps do not start more queries. It is public, and no code in this
     * class clears it.
     */
    public boolean followRequesting = false;

    public LiveAttentionPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    // Picks the unfollow or the follow API and version by isFollowing.
    public static void requestFollow(LiveAttentionPresenter presenter, boolean isFollowing) {
        // The same isFollowing that picks the API below is also handed to the callback.
        AttentionToggleCallback attentionToggleCallback = new AttentionToggleCallback(presenter, isFollowing);
        HashMap params = new HashMap();
        params.put("sId", presenter.mModel.getSId());
        MtopRequest mtopRequest = new MtopRequest();
        LiveAttentionContact$Model model = presenter.mModel;
        // With isFollowing true the unfollow API name and version are used, so the request
        // reverses the current state; with false the follow pair is used. The name and version
        // must come from the same branch.
        mtopRequest.setApiName(isFollowing ? model.getUnFollowMtop() : model.getFollowMtop());
        mtopRequest.setVersion(isFollowing ? presenter.mModel.getUnFollowMtopVersion() : presenter.mModel.getFollowMtopVersion());
        mtopRequest.setNeedEcode(false);
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(params));
        // Sent as POST, unlike the status query, which uses GET; the toggle callback receives the
        // response.
        MtopProvider.getMtop().build(mtopRequest, DebugConfig.getTtid()).b(attentionToggleCallback).reqMethod(MethodEnum.POST).e();
    }

    /**
     * Applies one of two button styles. When not followed, it sets the follow label, the "cb_1"
     * text colour and the normal background; when followed, it sets the followed label, the
     * tertiary info colour and the cancel background. Each branch sets all three properties.
     */
    public final void updateFollowButton(boolean isFollowing) {
        if (!isFollowing) {
            this.mView.getTitleView().setText("关注");
            MiscUtils.applyTextColor("cb_1", this.mView.getTitleView());
            this.mView.getActionLayout().setBackgroundResource(R.drawable.bg_live_attention_btn);
            return;
        }
        this.mView.getTitleView().setText("已关注");
        this.mView.getTitleView().setTextColor(this.mView.getTitleView().getContext().getResources().getColor(R.color.ykn_tertiary_info));
        this.mView.getActionLayout().setBackgroundResource(R.drawable.bg_live_cancel_attention_btn);
    }

    /**
     * Sends a GET to a fixed status API, version 1.0, with only the model's sId. The caller's
     * callback decides what to do with the answer, and that callback differs between taps and
     * visibility messages.
     */
    public final void queryFollowStatus(MtopCallback mtopCallback) {
        HashMap params = new HashMap();
        params.put("sId", this.mModel.getSId());
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.youku.sports.showing.tb.shop.follow.get");
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(false);
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(params));
        MtopProvider.getMtop().build(mtopRequest, DebugConfig.getTtid()).b(mtopCallback).reqMethod(MethodEnum.GET).e();
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Paints the button from the model's cached flag before any network query has answered.
        updateFollowButton(this.mModel.isFollow());
        this.mView.getDescView().setText(this.mModel.getDesc());
        this.mView.getFollowView().setText(this.mModel.getSName());
        // The icon URL is loaded only when the view's icon is a TUrlImageView; otherwise the icon
        // is left as it is.
        if (this.mView.getIcon() != null && (this.mView.getIcon() instanceof TUrlImageView)) {
            ((TUrlImageView) this.mView.getIcon()).setImageUrl(this.mModel.getIcon());
        }
        this.mView.getActionLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LiveAttentionPresenter.this.followRequesting) {
                    LiveAttentionPresenter.this.followRequesting = true;
                    LiveAttentionPresenter.this.queryFollowStatus(new AttentionLoginCallback(LiveAttentionPresenter.this));
                }
            }
        });
        ComponentItem data = this.mData;
        // Tracking is bound only when the data, its property and that property's action are all
        // non-null. The same report feeds an exposure tracker on the whole card and a click
        // tracker on the button.
        if (!(data == null || data.getProperty() == null || ((BasicItemValue) this.mData.getProperty()).action == null)) {
            bindAutoTracker(this.mView.getRenderView(), ((BasicItemValue) this.mData.getProperty()).action.report, null, "only_exp_tracker");
            bindAutoTracker(this.mView.getActionLayout(), ((BasicItemValue) this.mData.getProperty()).action.report, null, "only_click_tracker");
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // A String switch throws NullPointerException when type is null.
        switch (type) {
            case "feed_child_view_attached_to_window":
                queryFollowStatus(new AttentionQueryCallback(this));
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                // String.valueOf lets both a Boolean true and the string "true" match, while a
                // missing key becomes "null" and skips the query.
                if (map != null && "true".equals(String.valueOf(map.get("isVisibleToUser")))) {
                    queryFollowStatus(new AttentionQueryCallback(this));
                }
                break;
            default:
                break;
        }
        // Every type, handled or not, still goes to the base class, and its result is returned.
        return super.onMessage(type, map);
    }
}
