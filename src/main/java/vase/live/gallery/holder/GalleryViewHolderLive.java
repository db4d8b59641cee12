/*
 * Binds the views of a live gallery card and keeps its reserve button in step with reservation
 * results. The base constructor calls bindViews before service and presenter are stored, so
 * binding cannot use them. A successful reservation posts message 100 to messageHandler on the
 * main looper. The handler restyles the button through updateButtonState and picks its label from
 * reserveItems. updateButtonState also writes the new buttonStatus into this card's item data and
 * into each adapter item with the same reserveContentId.
 */
package vase.live.gallery.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.customviews.CornerConstraintLayout;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.presenter.ViewPagerLiveGalleryPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKTextView;

import java.util.List;

import app.vase.gallery.LiveGalleryAdapter;

/**
 * Live 组件版本
 */
public class GalleryViewHolderLive extends BaseGalleryHolder {

    /**
     * Cached across all instances; -1 means not yet read, so only the first holder that binds
     * queries the resources.
     */
    public static int sSpacingPx = -1;

    public CornerConstraintLayout atmosphereContainer;
    public FrameLayout playerContainer;
    public LottieAnimationView stateIcon;
    public YKTextView stateText;

    public YKTextView descText;
    public YKTextView titleText;
    public YKTextView subtitleText;

    public LottieAnimationView liveLottieView;
    public TextView reserveButton;

    public Action action;

    /**
     * Label candidates per state; the handler shows the text of the first item whose state equals
     * reservedState.
     */
    public List<ButtonTextItem> reserveItems;
    public String subscribeId = null;
    /**
     * Set by SubscribeStatusCallback; once it is true, reserve taps skip the follow request.
     */
    public boolean subscribed = false;

    public String roomId = "";
    public String screenId = "";


    public static class ButtonTextItem {
        public int state = 0;
        public String text;
    }

    public IService service;
    public AbsPresenter presenter;
    public BasicItemValue itemValue;

    // 主线程刷新UI使用
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    String contentId = "";
                    Bundle data = msg.getData();
                    if (data != null) {
                        contentId = data.getString("contentId");
                    }
                    // Message 100 always restyles the button to reservedState; contentId only
                    // decides whether item data is updated as well.
                    updateButtonState(reservedState, contentId);
                    if (null != reserveButton) {
                        String text = "";
                        // 在reserveItems中获取当前状态的文案
                        int contentState = reservedState;
                        if (null != reserveItems && reserveItems.size() != 0) {
                            for (ButtonTextItem item : reserveItems) {
                                if (item.state == contentState) {
                                    text = item.text;
                                    break;
                                }
                            }
                        }
                        // The label is empty when reserveItems is null or empty, or has no entry
                        // for reservedState; for example, items only for state 1 give "".
                        reserveButton.setText(text);
                    }
                }
                break;
            }
        }
    };

    /**
     * 控件状态:
     * 默认未预约，完成预约后为已预约
     */
    public int defaultState = 1; // 未预约
    public int reservedState = 2; // 已预约
    public int buttonState = 1; // 当前状态

    /**
     * Views are bound inside super(), before service and presenter are assigned here.
     */
    public GalleryViewHolderLive(Context context, View itemView, IService service, AbsPresenter presenter) {
        super(context, itemView);
        this.service = service;
        this.presenter = presenter;
    }

    /**
     * Called from the base constructor, before this class's field initializers run. It must only
     * assign fields that have no initializer, because an initialized field would be reset once
     * super() returns.
     */
    @Override
    public void bindViews() {
        atmosphereContainer = (CornerConstraintLayout) rootView.findViewById(R.id.vase_atmophere_container);
        playerContainer = (FrameLayout) rootView.findViewById(R.id.home_gallery_player_container);

        // All four corners get the resource_size_12 radius in pixels, and invalidate redraws the
        // container with the new radii.
        int cornerRadius = DimenUtils.getDimensionPixelSize(rootView.getContext(), R.dimen.resource_size_12);
        float radius = cornerRadius;
        atmosphereContainer.topLeftRadius = radius;
        atmosphereContainer.topRightRadius = radius;
        atmosphereContainer.bottomRightRadius = radius;
        atmosphereContainer.bottomLeftRadius = radius;
        atmosphereContainer.invalidate();

        stateIcon = (LottieAnimationView) rootView.findViewById(R.id.home_gallery_player_state_icon);
        stateText = (YKTextView) rootView.findViewById(R.id.home_gallery_player_state_text);
        descText = (YKTextView) rootView.findViewById(R.id.home_gallery_player_desc);
        titleText = (YKTextView) rootView.findViewById(R.id.home_gallery_player_title);
        subtitleText = (YKTextView) rootView.findViewById(R.id.home_gallery_player_subtitle);
        reserveButton = (TextView) rootView.findViewById(R.id.home_gallery_player_button);
        liveLottieView = (LottieAnimationView) rootView.findViewById(R.id.live_lottie_view);

        Resources resources = rootView.getResources();
        if (sSpacingPx == -1) {
            sSpacingPx = resources.getDimensionPixelSize(R.dimen.resource_size_2);
            resources.getDimensionPixelSize(R.dimen.resource_size_6);
        }
        playerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Restyles the button for state and, when contentId is non-empty, records state as
     * buttonStatus. Example: state 2 with contentId "c1" grays the button. It then sets
     * buttonStatus 2 on each adapter item whose reserveContentId is "c1" and on this card's data,
     * and sets buttonState to 2.
     */
    public final void updateButtonState(int state, String contentId) {
        if (null == reserveButton) {
            return;
        }
        // Both reservedState and state 4 get the gray style; any other state gets the normal style
        // with white text.
        if (reservedState == state || 4 == state) {
            reserveButton.setBackgroundResource(R.drawable.bg_home_gallery_item_button_gray);
            reserveButton.setTextColor(Color.parseColor("#cccccc"));
        } else {
            reserveButton.setBackgroundResource(R.drawable.bg_home_gallery_item_button);
            reserveButton.setTextColor(Color.WHITE);
        }

        // With an empty contentId only the styling changes; buttonState and item data are left as
        // they are.
        if (!"".equals(contentId)){
            if ((null != presenter) && (presenter instanceof ViewPagerLiveGalleryPresenter)) {
                ViewPagerLiveGalleryPresenter galleryPresenter = (ViewPagerLiveGalleryPresenter)
                        presenter;
                LiveGalleryAdapter adapter =
                        (LiveGalleryAdapter) galleryPresenter.createAdapter();

                // Every adapter item whose reserveContentId matches gets the status, not only this
                // card's item.
                for (ComponentItem item : adapter.items) {
                    JSONObject itemData = DebugModule.getBasicItemValue(item).getData();
                    String reserveContentId = itemData.getString("reserveContentId");
                    if (contentId.equals(reserveContentId)) {
                        itemData.put("buttonStatus", state);
                    }
                }
            }

            // Requires itemValue to be set whenever contentId is non-empty.
            JSONObject data = itemValue.getData();
            data.put("buttonStatus", state);
            buttonState = state;
        }
    }
}
