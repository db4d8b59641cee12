/*
 * Shows a bottom guide on a small-video feed card that offers landscape playback. When the item's
 * data carries a disablePlayNotice object, the guide also shows a notice text and an action
 * button. bind decides visibility through shouldShowNotice, then creates the card view once and
 * styles it. onEvent re-runs that decision on page events. onLayoutChange measures the comment
 * area against the guide and stores an inConflict flag in the item's extend map, which isPaused
 * reads, so layout and status methods share state through the bound FeedItemValue.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.oneplayer.ModeManager;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.player.pip.PlayerManager;
import app.pip.state.ResponsiveIntelligence;
import app.smallvideo.seriescard.PlayerOrientationHolder;
import app.core.resource.util.DimenUtils;
import app.unic.util.CollectionUtils;
import smallvideo.feed.card.callback.StatusProvider;

/**
 * 禁播提醒holder
 */
public class DisablePlayNoticeHolder extends BaseCardHolder<PlayerOrientationHolder> implements StatusProvider, View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * Notice payload from the item's data, read by bind for the texts and by onClick for the
     * button action; it is only reassigned when a non-null item is bound.
     */
    public JSONObject noticeJson;

    /**
     * 禁播提醒
     */
    public boolean disablePlayNotice;

    /**
     * 记录当前vip引导面板是否展示
     */
    public boolean vipPanelShown;

    /**
     * Item from the last bind; onEvent and onLayoutChange use it to re-check visibility and to
     * record the conflict state.
     */
    public FeedItemValue itemValue;

    public DisablePlayNoticeHolder(View rootView, String viewType, int viewIndex) {
        super(rootView, viewType, viewIndex);
    }

    @Override
    public void bind(FeedItemValue itemValue) {
        this.itemValue = itemValue;
        // True only when the item is non-null and its data holds a disablePlayNotice JSONObject;
        // noticeJson is assigned inside this same expression.
        disablePlayNotice = (itemValue != null
                && (noticeJson = (JSONObject) CollectionUtils.getValue(itemValue.getData(), "disablePlayNotice")) != null);

        if (shouldShowNotice(itemValue)) {
            // The card view is created once and reused on later binds of this holder.
            if (cardView == null) {
                cardView = createCardView(parentView, cardKey, cardType);
            }

            if (cardView != null) {
                cardView.setLayoutListener(this, false);

                // 根据卡片样式调整横屏引导的布局
                GenericFragment fragment = getFragment();
                SvfVideoCardStyleEnum cardStyle = SmallVideoUtils.getCardStyle(fragment);
                // Layout parameters are rewritten only when the fragment's card style differs from
                // the one cached on the view, so repeated binds with the same style skip this
                // work.
                if (cardView.cardStyle != cardStyle) {
                    cardView.cardStyle = cardStyle;
                    ConstraintLayout.LayoutParams tipParams = (ConstraintLayout.LayoutParams) cardView.orientationTitle.getLayoutParams();
                    ViewGroup.MarginLayoutParams bgParams = (ConstraintLayout.LayoutParams) cardView.orientationBg.getLayoutParams();
                    int iconVisibility;
                    int textSize;
                    int textColor;
                    // FINDVIDEO hides the icon, uses 10sp text and constrains the tip to both
                    // sides of the background so it is centred; other styles show the icon, use
                    // 12sp and place the tip right of the icon with a margin. A value of -1 clears
                    // a constraint.
                    if (cardView.cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
                        iconVisibility = View.GONE;
                        textSize = 10;
                        tipParams.leftMargin = 0;
                        tipParams.leftToLeft = R.id.svf_bottom_change_player_oritention_bg;
                        tipParams.leftToRight = -1;
                        tipParams.rightToRight = R.id.svf_bottom_change_player_oritention_bg;
                        textColor = R.color.svf_change_orientation_tip_text_color2;
                        bgParams.width = DimenUtils.getDimensionPixelSize(cardView.orientationBg.getContext(),
                                R.dimen.svf_change_orientation_tip_bg_width2);
                        bgParams.height = DimenUtils.getDimensionPixelSize(cardView.orientationBg.getContext(),
                                R.dimen.svf_change_orientation_tip_bg_height2);
                    } else {
                        textSize = 12;
                        tipParams.leftMargin = DimenUtils.getDimensionPixelSize(cardView.orientationTitle.getContext(), R.dimen.resource_size_6);
                        tipParams.leftToRight = R.id.svf_bottom_change_player_oritention;
                        tipParams.leftToLeft = -1;
                        tipParams.rightToRight = -1;
                        textColor = R.color.svf_change_orientation_tip_text_color1;
                        bgParams.width = DimenUtils.getDimensionPixelSize(cardView.orientationBg.getContext(),
                                R.dimen.svf_change_orientation_tip_bg_width1);
                        bgParams.height = DimenUtils.getDimensionPixelSize(cardView.orientationBg.getContext(),
                                R.dimen.svf_change_orientation_tip_bg_height1);
                        iconVisibility = View.VISIBLE;
                    }
                    cardView.orientationBg.setLayoutParams(bgParams);
                    cardView.orientationIcon.setVisibility(iconVisibility);
                    cardView.orientationTitle.setTextSize(textSize);
                    cardView.orientationTitle.setLayoutParams(tipParams);
                    TextView orientationTip = cardView.orientationTitle;
                    orientationTip.setTextColor(orientationTip.getResources().getColor(textColor));
                }
                // Without responsive support the root is padded by the fragment's bottom offset,
                // and that value is kept in initBottomMargin because onLayoutChange subtracts it
                // when computing the guide's bottom edge.
                if (!ResponsiveIntelligence.isResponsiveSupported()) {
                    cardView.initBottomMargin = SmallVideoUtils.getBottomOffset(fragment);
                    cardView.rootView.setPadding(0, 0, 0, cardView.initBottomMargin);
                } else {
                    cardView.initBottomMargin = 0;
                }
                cardView.presenter = this;

                cardView.show();

                // The landscape exposure is reported on every bind that shows the card; the guide
                // button exposure only when a notice is present.
                reportViewExposure(cardView.orientationIcon, "fullscreenOut_new");

                if (disablePlayNotice) {
                    String text = noticeJson.getString("text");
                    TextView noticeText = cardView.disableGuideTitle;
                    if (noticeText != null) {
                        noticeText.setText(text);
                    }
                    String btnText = noticeJson.getString("btnText");
                    TextView btnTitle = cardView.disableGuideBtnTitle;
                    if (btnTitle != null) {
                        btnTitle.setText(btnText);
                    }
                    reportViewExposure(cardView.disableGuideBtnTitle, "gotopugv");
                }

                // Both views share this holder as listener, and onClick tells them apart by view
                // id.
                cardView.orientationBg.setOnClickListener(this);
                TextView guideBtnTitle = cardView.disableGuideBtnTitle;
                if (guideBtnTitle != null) {
                    guideBtnTitle.setOnClickListener(this);
                }

                // The placeholder ratio comes from the stream as width:height; for example, a
                // 1920x1080 stream gives "1920:1080", and a missing stream or a non-positive
                // dimension falls back to 16:9.
                String ratio = "";
                if (itemValue != null) {
                    UpsStreamDTO playUrl = FeedUtils.getUpsStream(itemValue);
                    if (null != playUrl && playUrl.height > 0 && playUrl.width > 0) {
                        ratio = new StringBuilder().append(playUrl.width).append(":").append(playUrl.height).toString();
                    }
                }
                if (TextUtils.isEmpty(ratio)) {
                    ratio = "16:9";
                }
                ConstraintLayout.LayoutParams placeHolderParams = (ConstraintLayout.LayoutParams) cardView.placeHolder.getLayoutParams();
                placeHolderParams.dimensionRatio = ratio;
                cardView.placeHolder.setLayoutParams(placeHolderParams);
            }
        } else if (cardView != null) {
            // When the guide should not show, an existing view is hidden; a view never created
            // stays absent.
            cardView.setLayoutListener(this, true);
            cardView.hide();
        }
    }

    @Override
    public void onRecycle() {
        // Clears the VIP-panel flag so the next item bound to this recycled holder can show the
        // guide again.
        vipPanelShown = false;
    }

    @Override
    public void onEvent(String eventName, Map data) {
        super.onEvent(eventName, data);
        // These events re-check visibility; for the expandable-text event, an expanded description
        // hides the guide and a collapsed one shows it.
        if ("kubus://smallvideo/video/reset_holder".equals(eventName)
                || "kubus://smallvideo/update_edge_ad_bg".equals(eventName)
                || "kubus://smallvideo/update_expandable_text_State".equals(eventName)) {
            if (cardView != null) {
                if (shouldShowNotice(itemValue)) {
                    if ("kubus://smallvideo/update_expandable_text_State".equals(eventName)) {
                        boolean expand = (Boolean) data.get("isExpand");
                        if (expand) {
                            cardView.hide();
                        } else {
                            cardView.show();
                        }
                    } else {
                        cardView.show();
                    }
                } else {
                    cardView.hide();
                }
            }
        } else if ("kubus://smallvideo/on_player_stream_info_update".equals(eventName)) {
            if (itemValue != null) {
                // The rebind recomputes the aspect ratio from the new stream; a VIP panel already
                // shown for this item keeps the guide hidden.
                bind(itemValue);
            }
        } else if ("kubus://smallvideo/on_show_vip_panel".equals(eventName)) {
            // Setting vipPanelShown makes shouldShowNotice false unless a disable-play notice is
            // present, until onRecycle resets it.
            if (cardView != null) {
                cardView.hide();
            }
            //标记vip引导面板展示以后，不在展示
            vipPanelShown = true;
        }  else if ("kubus://smallvideo/on_page_multi_window_mode_changed".equals(eventName)) {
            // Defaults to multi-window when the flag is absent or not a Boolean, which keeps the
            // guide hidden.
            boolean isMultiWindow = true;
            if (data.containsKey("isMultiWindow") && data.get("isMultiWindow") instanceof Boolean) {
                isMultiWindow = (Boolean) data.get("isMultiWindow");
            }
            if (cardView != null) {
                if (isMultiWindow){
                    cardView.hide();
                } else if (shouldShowNotice(itemValue)) {
                    cardView.show();
                } else {
                    cardView.hide();
                }
            }
        }
    }

    /**
     * A disable-play notice always shows the guide. Otherwise it needs an interactive,
     * non-vertical item with no ad or live content, no responsive support, no VIP panel shown and
     * no multi-window adapter.
     */
    public final boolean shouldShowNotice(FeedItemValue itemValue) {
        return disablePlayNotice || (FeedUtils.isInteractive(itemValue)
                && !ResponsiveIntelligence.isResponsiveSupported()
                && !FeedUtils.isVerticalVideo(itemValue)
                && !vipPanelShown
                && !FeedUtils.hasAd(itemValue)
                && !FeedUtils.hasLive(itemValue)
                && !SmallVideoUtils.shouldUseMultiWindowAdapter(getFragment()));
    }

    @Override
    public GenericFragment getFragment() {
        return super.getFragment();
    }

    /**
     * True only when there is no notice, onLayoutChange has not marked the item inConflict "1",
     * and FeedUtils.hidesOrientationViews reports false; onLayoutChange uses this to decide
     * whether to show the orientation views again.
     */
    @Override
    public boolean isPaused() {
        return !disablePlayNotice && !(!(this.itemValue == null || this.itemValue.extend == null) && "1".equals(this.itemValue.extend.get("inConflict")) || FeedUtils.hidesOrientationViews(this.itemValue));
    }

    @Override
    public boolean isPlaying() {
        return disablePlayNotice;
    }

    @Override
    public void onClick(View view) {
        // The guide button turns the notice's action JSON into an Action and passes it to
        // DebugModule.reportActionClick; any other clicked view, the orientation background,
        // requests full screen on the page event bus.
        if (view.getId() == R.id.svf_disable_play_guide_btn_title) {
            JSONObject actionObj = noticeJson.getJSONObject("action");
            if (actionObj != null) {
                Action action = actionObj.toJavaObject(Action.class);
                DebugModule.reportActionClick(cardView.rootView.getContext(), action, null);
            }
        } else {
            final GenericFragment fragment = getFragment();
            if (fragment != null) {
                // 多窗状态不切全屏
                if (SmallVideoUtils.shouldUseMultiWindowAdapter(fragment)) {
                    return;
                }

                MiscUtils.postEvent("kubus://smallvideo/change_screen_mode_to_full_screen", fragment.getPageContext().getEventBus());
            }
        }
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Skipped when there is no comment container or the player is already full screen.
        ViewGroup commentContainer = cardView.commentContainer;
        if (commentContainer != null && !ModeManager.isFullScreen(PlayerManager.PlayerRegistry.getPlayerContext())) {
            int top = commentContainer.getTop();

            int marginTop;
            // The comment area's visible top is its layout top plus the inner container's
            // translationY when that container exists; otherwise it is the layout top plus the gap
            // from the container's bottom to the guideline.
            View containerView = cardView.commentContainer.findViewById(R.id.container);
            if (containerView != null) {
                int translationY = (int) containerView.getTranslationY();
                marginTop = top + translationY;
            } else {
                int offset = cardView.guideline.getTop() - cardView.commentContainer.getBottom();
                marginTop = top + offset;
            }

            int childTop = findTopOffset(commentContainer, marginTop);
            // 评论区内容顶部不低于横屏引导底部时视为冲突
            int safeTop = cardView == null ? 0 : (cardView.orientationBg.getBottom() + cardView.topLayer.getTop() - cardView.initBottomMargin);
            // Example: a guide bottom of 380, a top layer at 60 and padding of 20 give a safeTop
            // of 420, so a childTop of 400 is a conflict; a childTop of MAX_VALUE never is.
            boolean inConflict = childTop <= safeTop;

            if (itemValue != null) {
                if (itemValue.extend == null) {
                    itemValue.extend = new HashMap<>();
                }
                // The flag is written into the item's extend map so isPaused and later checks on
                // the same item see it; a conflict hides the orientation views, and they come back
                // only when isPaused allows.
                itemValue.extend.put("inConflict", inConflict ? "1" : "0");
                if (inConflict) {
                    cardView.hideOrientationViews();
                } else if (isPaused()) {
                    cardView.showOrientationViews();
                }
            }
        }
    }

    /**
     * Depth-first search for the first descendant that is not a ViewGroup or has a background,
     * returning its top as an offset from top. A subtree that yields nothing moves the search on
     * to the next sibling. Example: top 100, with a first child that is a bare group at 20 whose
     * first child is a text view at 5, gives 125. The result is Integer.MAX_VALUE when nothing
     * qualifies, including an empty parent.
     */
    public final int findTopOffset(ViewGroup parent, int top) {
        int childCount = parent.getChildCount();
        int resTop = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if (!(childAt instanceof ViewGroup) || childAt.getBackground() != null) {
                resTop = top + childAt.getTop();
                break;
            }

            resTop = findTopOffset((ViewGroup) childAt, childAt.getTop() + top);
            if (resTop != Integer.MAX_VALUE) {
                break;
            }
        }
        return resTop;
    }

}
