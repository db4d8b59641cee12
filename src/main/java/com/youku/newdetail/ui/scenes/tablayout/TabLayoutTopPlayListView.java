/*
 * Header bar above a tab layout's playlist that shows the list title and a playing animation and
 * opens a half-screen playlist card. bindComponent hides the bar when there is no data, builds the
 * request builder once from the page bundle, and then either creates a new card or refreshes one
 * that is already visible. Clicking the bar toggles the card. The card's show and hide callbacks
 * rotate the close icon and switch the animation.
 */
package com.youku.newdetail.ui.scenes.tablayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.helpers.MiscUtils;
import app.detail.halfscreen.playlist.PlayListHalfScreenCard;
import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.common.util.DetailViewUtils;
import app.core.data.list.model.NewListComponentData;
import app.core.arch.model.ModuleComponent;
import app.core.service.lookup.TLogReporter;
import app.player.halfscreen.listener.HalfScreenCardConfig;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.playerbridge.DetailPageActions;
import detail.playerbridge.DetailPageComponents;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.newlist.NewListComponentValue;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

import java.util.List;

/**
 * TabLayout列表页正在展示的标题view
 */
public class TabLayoutTopPlayListView extends LinearLayout {

    /**
     * Null until the first bind with a non-null component; while it is null, the hide callback
     * does nothing.
     */
    public Activity activity;

    /**
     * 标题
     */
    public YKTextView titleView;
    /**
     * 关闭按钮
     */
    public YKIconFontTextView closeView;
    /**
     * 集数
     */
    public YKTextView countView;
    /**
     * 动画效果
     */
    public ImageView animationView;

    public View rootView;


    /**
     * 更多的半屏卡片
     */
    public PlayListHalfScreenCard playListCard;
    /**
     * The component and list from the last bind, read later by the hide callback when it looks up
     * the current video.
     */
    public ActivityData2 component;
    public ModuleComponent listComponent;

    /**
     * Read from the page bundle on the first usable bind and handed to the card; both stay null
     * when the bundle has no pageParams.
     */
    public DetailPageParams pageParams;
    public DetailPageDataRequestBuilder requestBuilder;

    public TabLayoutTopPlayListView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr -1.
        this(context, attrs, -1);
    }

    public TabLayoutTopPlayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Inflating with attach set to true returns this layout itself, so rootView is this view
        // and its click listener covers the whole bar.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.play_list_tab_ly, this, true);

        YKIconFontTextView titleImageView = rootView.findViewById(R.id.ivTitleImage);
        titleView = rootView.findViewById(R.id.tvTitle);
        closeView = rootView.findViewById(R.id.itvClose);
        YKTextView sumView = rootView.findViewById(R.id.tvSum);
        countView = rootView.findViewById(R.id.tvNum);
        animationView = rootView.findViewById(R.id.ivAnimation);
        startAnimation();
    }

    /**
     * Does nothing unless the animation view's background is an AnimationDrawable; the constructor
     * calls it so the animation runs from creation.
     */
    public final void startAnimation() {
        Drawable drawable = animationView.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable)drawable).start();
        }
    }

    public void bindComponent(ActivityData2 component, ModuleComponent listComponent) {
        this.component = component;
        this.listComponent = listComponent;
        // A null component or an empty item list hides the whole bar and skips all later binding.
        if (this.component == null || DetailUtil.isCollectionEmpty(listComponent.getItems())) {
            setVisibility(GONE);
            return;
        }
        activity = this.component.getPropertyProvider().getActivity();

        // A property of any other type, or missing list data, returns while the bar's visibility
        // stays as it was before this call.
        if (!(listComponent.getProperty() instanceof NewListComponentValue)) {
            return;
        }
        NewListComponentValue value = (NewListComponentValue)listComponent.getProperty();
        NewListComponentData listData = value.getNewListComponentData();
        if (listData == null) {
            return;
        }
        // Built only once per view; later binds reuse it even if the page params change.
        if (requestBuilder == null) {
            DetailPageComponents components = (DetailPageComponents)component.getPresenterProvider();
            // The casts require the presenter provider to be a DetailPageComponents and its
            // playback controller an ActivityStateController; any other type throws a
            // ClassCastException.
            ActivityStateController stateController = (ActivityStateController)components.getPlaybackController();
            // The page's params are kept in the card list's page bundle.
            pageParams = stateController.getPageContext() == null || stateController.getPageContext().getBundle() == null ? null
                    : (DetailPageParams) stateController.getPageContext().getBundle().get("pageParams");
            if (pageParams != null) {
                requestBuilder = new DetailPageDataRequestBuilder(pageParams).setAllowIgnoreHistParam(true);
            }
        }

        setVisibility(VISIBLE);

        titleView.setText(listData.getTitle());
        // Shown by default. When play info exists, it is then kept only if the current video id is
        // found in the list items, for example an index of 3 keeps it and -1 hides it.
        animationView.setVisibility(VISIBLE);


        MethodProvider methodProvider = component.getMethodProvider();
        if (methodProvider != null && (((DetailPageActions)methodProvider).getPlayVideoInfo() != null)) {
            String videoId = DetailUtil.getVideoId2(this.component);
            int index = DetailUtils.findVideoIndex(listComponent.getItems(), videoId);
            if (index >= 0) {
                animationView.setVisibility(VISIBLE);
            } else {
                animationView.setVisibility(GONE);
            }
        }

        // the request params are not handed to the card when the collapsed state cannot be shown
        bindCard:
        {
            // A new card is created when none exists or the existing one is hidden; a card that is
            // currently shown is refreshed in place instead.
            if (playListCard == null || !playListCard.visible) {
                // 初始化数据
                playListCard = new PlayListHalfScreenCard(component, listComponent, getShowStatusCallback());
                playListCard.sessionTag = "PlayListHalfScreenCard";
                // For the singleVideo source the card is created but not opened. The icon is set
                // to the collapsed 90-degree rotation, and the animation starts if the current
                // video is in the list. Any other source opens the card at once.
                if (pageParams != null && TextUtils.equals("singleVideo", pageParams.lianBoPlaySource)) {
                    if (closeView == null || activity == null || this.listComponent == null) {
                        break bindCard;
                    }
                    closeView.setRotation(90);
                    String videoId = DetailUtil.getVideoId2(this.component);
                    int index = DetailUtils.findVideoIndex(this.listComponent.getItems(), videoId);
                    if (index >= 0) {
                        animationView.setVisibility(VISIBLE);
                        startAnimation();
                    }
                } else {
                    playListCard.show2();
                }
            } else {
                // 刷新数据
                HalfScreenCardConfig showStatusCallback = getShowStatusCallback();
                // Rebinds the card to the new data, creating its root view and recycler on demand
                // before the adapter is used.
                if (listComponent != null && component != null) {
                    playListCard.initFields(component, listComponent, showStatusCallback);
                    if (playListCard.rootView == null) {
                        playListCard.createRootView(component);
                    }
                    // This cast cannot fail: playListCard.cardData was just set to
                    // listComponent, whose property was checked to be a NewListComponentValue. It
                    // also refreshes the card's cached value.
                    if ((playListCard.listValue = (NewListComponentValue)playListCard.cardData.getProperty()) != null) {
                        if (playListCard.recyclerView == null || playListCard.adapter == null) {
                            playListCard.initRecyclerView();
                        }
                        // Each refresh gives the adapter a fresh item callback tied to this card.
                        playListCard.adapter.callback = playListCard.new ItemCallback();
                        ModuleComponent cardListComponent = playListCard.cardData;
                        if (cardListComponent != null) {
                            List items = cardListComponent.getItems();
                            playListCard.adapter.setDataList2(items);
                        }
                        playListCard.updateBeforeAddListener(false);
                    }
                }
            }
            // Also runs for a newly created card. These values may be null when the page bundle
            // had no pageParams.
            playListCard.requestBuilder = requestBuilder;
            playListCard.pageParams = pageParams;
        }


        // playListCard is never null here, because the block above either kept a card or created
        // one.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListCard.visible) {
                    playListCard.hide2();
                } else {
                    playListCard.show2();
                }
            }
        });
        // Applied only when the card has a subtitle view; a null or empty subtitle hides it.
        String subtitle = listData.getSubtitle();
        if (playListCard.subtitleView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                playListCard.subtitleView.setText(subtitle);
                playListCard.subtitleView.setVisibility(VISIBLE);
            } else {
                playListCard.subtitleView.setVisibility(GONE);
            }
        }


        if (listComponent.getProperty() instanceof NewListComponentValue) {
            NewListComponentValue value1 = (NewListComponentValue)listComponent.getProperty();
            // The exposure report is sent only when the list value carries an action bean; without
            // one the method returns with nothing tracked.
            if (value1.getActionBean() == null) {
                return;
            }
            ReportBean reportBean = value1.getActionBean().getReport();
            DetailViewUtils.trackExposeReport(rootView, reportBean, "all_tracker");
        }

    }

    /**
     * Each call returns a new callback object that reads this view's current fields when it fires.
     */
    private HalfScreenCardConfig getShowStatusCallback() {
        return new HalfScreenCardConfig() {
            @Override
            public void onHide() {
                // Mirrors the singleVideo setup: a collapsed icon, and the animation restarts only
                // when the current video is in the list.
                if (closeView == null || activity == null || listComponent == null) {
                    return;
                }
                closeView.setRotation(90);
                int index = DetailUtils.findVideoIndex(listComponent.getItems(), DetailUtil.getVideoId2(component));
                if (index >= 0) {
                    animationView.setVisibility(VISIBLE);
                    startAnimation();
                }
            }

            @Override
            public void onShow() {
                // The -90 rotation marks the open state, and the animation is hidden while the
                // card covers the list.
                closeView.setRotation(-90);
                animationView.setVisibility(GONE);
                if (animationView.getAnimation() != null) {
                    animationView.getAnimation().cancel();
                }
            }
        };
    }

}
