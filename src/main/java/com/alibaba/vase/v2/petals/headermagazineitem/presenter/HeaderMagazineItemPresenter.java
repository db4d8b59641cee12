/*
 * Binds one magazine card: init copies model values into the view, a click routes the model's
 * action, and a HEADER_MAGAZINE_PLAY message starts preview playback in the card's video container
 * through a player passed in the message. The constructor registers the presenter as the click
 * view's listener, so clicks reach onClick without further wiring. Accessibility text is assembled
 * here because the view marks its text views as not important for accessibility.
 */
package com.alibaba.vase.v2.petals.headermagazineitem.presenter;

import android.text.TextUtils;
import android.view.View;

import app.log3.ColorParser;
import app.core.net.util.NetworkUtils;
import app.player.callback.PlayerEventListener;
import app.core.preview.callback.MaterialResult;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.headermagazineitem.contract.HeaderMagazineItemContract$Model;
import com.alibaba.vase.v2.petals.headermagazineitem.contract.HeaderMagazineItemContract$Presenter;
import com.alibaba.vase.v2.petals.headermagazineitem.contract.HeaderMagazineItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;
import com.youku.utils.ToastUtil;

import java.util.Map;

/**
 * @description 顶部焦点图组件P
 */
public class HeaderMagazineItemPresenter extends AbsPresenter<HeaderMagazineItemContract$Model, HeaderMagazineItemContract$View, ComponentItem> implements HeaderMagazineItemContract$Presenter<HeaderMagazineItemContract$Model, ComponentItem>, View.OnClickListener{


    public HeaderMagazineItemPresenter(String mPakName, String mPositionName, View view, IService iService, String userId) {
        super(mPakName, mPositionName, view, iService, userId);
        mView.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem data) {
        // Called first; every later step reads mModel and mData.
        super.init(data);
        // The second argument is true only when the model has a non-empty video id.
        mView.setGradientColor(mModel.getShadowColor(), !TextUtils.isEmpty(mModel.getVid()));
        mView.setImage(mModel.getImg());
        mView.setSubtitle(mModel.getSubtitle());
        mView.setTitle(mModel.getTitle());
        mView.setDesc(mModel.getDesc());

        Reason reason = mModel.getReason();
        if (reason != null && reason.text != null) {
            mView.setReason(reason.text.title, ColorParser.parseColor(reason.text.textColor), ColorParser.parseColor(reason.text.bgColor));
        } else {
            // A null title hides the reason tag, so the zero colours are never drawn.
            mView.setReason(null, 0, 0);
        }

        // Attaches tracking parameters built from mData to the click view under the "all_tracker"
        // key.
        AbsPresenter.bindAutoTracker(mView.getClickView(), DebugModule.buildEntityParams(mData), "all_tracker");

		// The label joins desc, reason title, title and subtitle in that order, each followed by a
		// full-width comma and skipped when null; desc "A" and title "B" alone give "A，B，".
		if (DeviceUtils.isAccessibilityEnabled() && mView.getClickView() != null) {
			StringBuilder contentDescription = new StringBuilder();
			if (mModel.getDesc() != null) {
				contentDescription.append(mModel.getDesc());
				contentDescription.append("，");
			}
			if (mModel.getReason() != null && mModel.getReason().text != null && mModel.getReason().text.title != null) {
				contentDescription.append(mModel.getReason().text.title);
				contentDescription.append("，");
			}
			if (mModel.getTitle() != null) {
				contentDescription.append(mModel.getTitle());
				contentDescription.append("，");
			}
			if (mModel.getSubtitle() != null) {
				contentDescription.append(mModel.getSubtitle());
				contentDescription.append("，");
			}
			mView.getClickView().setContentDescription(contentDescription.toString());
		}
    }

    @Override
    public void onClick(View v) {
        // The action is read from the model at click time, so a rebind changes where the next
        // click goes.
        ActionRouter2.handleAction(mService, mModel.getAction());
    }

    @Override
    public boolean onMessage(String event, Map data) {
        // Only this event with a player entry starts playback; that entry must be a
        // TalvoTiaPlayerManager or the cast throws.
        if ("HEADER_MAGAZINE_PLAY".equalsIgnoreCase(event) && data != null && data.containsKey("player")) {
            TalvoTiaPlayerManager videoPlayer = (TalvoTiaPlayerManager) data.get("player");
            PlayerEventListener playerEventListener = null;
            if (data.containsKey("listener") && data.get("listener") instanceof PlayerEventListener) {
                playerEventListener = (PlayerEventListener) data.get("listener");
            }
            // The video plays inside this card's own container, with the card image as the cover.
            MaterialResult playInfo = new MaterialResult(mModel.getVid(), mView.getVideoContainer());
            playInfo.coverImageUrl = mModel.getImg();
            playInfo.mute = mModel.isMutePlay();
            playInfo.loop = false;
            playInfo.autoPlay = true;
            // The value "-1" is passed through to the player unchanged.
            playInfo.quality = "-1";
            videoPlayer.playVideo(playInfo, playerEventListener, true);

            // the mobile-data hint is shown only once per page
            if (NetworkUtils.isMobileNetwork() && mData != null && mData.getPageContext() != null && mData.getPageContext().getBundle() != null
                    && !mData.getPageContext().getBundle().getBoolean("headerMagazineScrollHadShowNetToast", false)) {
                // The flag is stored before the toast is shown, so a later play event on the same
                // page skips the hint.
                mData.getPageContext().getBundle().putBoolean("headerMagazineScrollHadShowNetToast",true);
                ToastUtil.showToast(mView.getRenderView().getContext(), "当前为非wifi环境，请注意流量消耗");
            }
        }
        // Every message, handled or not, is passed on to the base presenter, and its result is
        // returned.
        return super.onMessage(event, data);
    }

}
