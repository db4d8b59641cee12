/*
 * Lays out the info area of a short-video card: user name, follow and tracked icons, a billboard
 * rank icon, an expandable title, and optional sub-views held in ViewStubs. onFinishInflate finds
 * the views and limits the collapsed title to two lines and 350dp. It also builds a CardPresenter
 * whose follow widget is bound to this view and whose event bus gets a follow callback. The label
 * sub-view is inflated on the first updateLabel call, which reads feedItem to choose an icon and a
 * title from its first biz area. showScale is shared state: updateLabel sets it from the feed
 * item, and the hide methods reset it to -1.
 */
package com.youku.android.smallvideo.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.event.bus.EventBus2;
import app.core.follow.presenter.CardPresenter;
import app.core.common.api.account.LoginHelper;
import app.feed.util2.DisplayUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.seriescard.VideoInfoBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BizAreaDTO;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.Locale;
import java.util.Map;

public class SvfVideoInfoView extends ConstraintLayout {
    public TextView followIcon;
    public TextView trackedIcon;
    public YKIconFontTextView billboardRankIcon;
    public TextView userNameText;
    public SvfExpandableTextView expandTitle;
    public SvfVideoShowInfoView showInfoView;
    public SvfChildVideoShowInfoView childShowInfoView;
    public SvfVideoInfoTextView infoTextView;
    public View.OnClickListener clickListener;
    /**
     * Defaults to NORMAL; nothing in this class changes it, and getVideoCardStyle returns it.
     */
    public SvfVideoCardStyleEnum cardStyle = SvfVideoCardStyleEnum.NORMAL;
    public boolean expanded = false;
    /**
     * -1 means no scale. updateLabel sets this from the feed item, and any positive value makes it
     * hide the label.
     */
    public float showScale = -1.0f;
    /**
     * Records the label view when updateLabel hides it because showScale is positive; nothing in
     * this class clears it.
     */
    public View hiddenLabelView;
    public CardPresenter presenter;
    /**
     * updateLabel reads this without a null check. The cart path calls getData on it directly, so
     * it must be set before updateLabel runs.
     */
    public FeedItemValue feedItem;
    public Map<String, String> trackParams;
    public SvfVideoInfoLabelView labelView;
    public SvfVideoGoShowView goShowView;
    public SvfVideoGoShowViewV2 goShowViewV2;
    public SvfActivityEnterView activityEnterView;
    public ViewStub labelViewStub;
    public ViewStub goShowViewStub;
    public ViewStub goShowV2ViewStub;
    public ViewStub activityCardViewStub;
    public ViewStub videoInfoViewStub;
    public ViewStub showInfoViewStub;
    public ViewStub childShowInfoViewStub;
    /**
     * An anonymous class with no overrides, so every callback uses the interface's own defaults.
     * onFinishInflate gives it to expandTitle.
     */
    public final SvfExpandableTextView.ExpandListener expandListener = new SvfExpandableTextView.ExpandListener() {};

    public SvfVideoInfoView(Context context) {
        super(context);
    }

    public SvfVideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvfVideoInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SvfExpandableTextView getExpandTitle() {
        return this.expandTitle;
    }

    public float getShowCale() {
        return this.showScale;
    }

    public SvfVideoCardStyleEnum getVideoCardStyle() {
        return this.cardStyle;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.followIcon = (TextView) findViewById(R.id.svf_follow_icon);
        this.trackedIcon = (TextView) findViewById(R.id.svf_tracked_icon);
        this.userNameText = (TextView) findViewById(R.id.svf_userName);
        this.billboardRankIcon = (YKIconFontTextView) findViewById(R.id.svf_show_bill_board_rank);
        this.expandTitle = (SvfExpandableTextView) findViewById(R.id.svf_expand_title);
        this.videoInfoViewStub = (ViewStub) findViewById(R.id.svf_video_info_viewstub);
        this.goShowViewStub = (ViewStub) findViewById(R.id.svf_videoinfo_goshow_viewstub);
        this.goShowV2ViewStub = (ViewStub) findViewById(R.id.svf_videoinfo_goshowv2_viewstub);
        this.labelViewStub = (ViewStub) findViewById(R.id.svf_videoinfo_label_viewstub);
        this.activityCardViewStub = (ViewStub) findViewById(R.id.svf_activity_card_viewstub);
        this.showInfoViewStub = (ViewStub) findViewById(R.id.svf_show_info_viewstub);
        this.childShowInfoViewStub = (ViewStub) findViewById(R.id.svf_child_show_info_viewstub);
        this.trackedIcon.setTag("trackedIconTv");
        this.expandTitle.setMaxLines(2);
        // 350dp is converted to pixels here, so the cap follows screen density.
        this.expandTitle.unExpandTitleMaxWidth = DisplayUtils.dpToPx(350);
        this.expandTitle.expandListener = this.expandListener;
        CardPresenter cardPresenter = new CardPresenter(null);
        this.presenter = cardPresenter;
        VideoInfoBinder binder = new VideoInfoBinder(this);
        EventBus2 eventBus = cardPresenter.eventBus;
        // The binder becomes the follow listener only when the presenter already has an event bus.
        if (eventBus != null) {
            cardPresenter.followListener = binder;
        }
        cardPresenter.followWidget.bindView(this);
        cardPresenter.eventBus.setCallback(new CardPresenter.FollowCallback(cardPresenter));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is stored so that updateLabel can pass it to the label when it inflates it.
        // A label inflated before this call keeps its earlier listener, because only updateLabel
        // hands clickListener on.
        this.clickListener = listener;
        this.userNameText.setOnClickListener(listener);
        this.expandTitle.setOnClickListener(this.clickListener);
        this.billboardRankIcon.setOnClickListener(this.clickListener);
    }

    public final void hideLabel() {
        SvfVideoInfoLabelView svfVideoInfoLabelView = this.labelView;
        if (svfVideoInfoLabelView != null) {
            svfVideoInfoLabelView.setVisibility(View.GONE);
            // showScale is reset only when a label exists; otherwise it keeps its value.
            this.showScale = -1.0f;
        }
    }

    public final void hideBillboardRank() {
        YKIconFontTextView yKIconFontTextView = this.billboardRankIcon;
        if (yKIconFontTextView != null) {
            yKIconFontTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The two go-show variants are hidden independently, and showScale resets if either one
     * exists.
     */
    public final void hideGoShowViews() {
        SvfVideoGoShowView svfVideoGoShowView = this.goShowView;
        if (svfVideoGoShowView != null) {
            svfVideoGoShowView.setVisibility(View.GONE);
            this.showScale = -1.0f;
        }
        SvfVideoGoShowViewV2 svfVideoGoShowViewV2 = this.goShowViewV2;
        if (svfVideoGoShowViewV2 != null) {
            svfVideoGoShowViewV2.setVisibility(View.GONE);
            this.showScale = -1.0f;
        }
    }

    public final void hideActivityEnter() {
        SvfActivityEnterView svfActivityEnterView = this.activityEnterView;
        if (svfActivityEnterView != null) {
            svfActivityEnterView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the label stub on the first call, then builds the label from the feed item's first
     * biz area. That area needs a non-empty bizType and a non-null bizObj, and "cart" is skipped
     * while LoginHelper reports restricted. If no label info results, the label's visibility is
     * left as it was.
     */
    public void updateLabel() {
        BizAreaDTO firstBizArea;
        char c;
        Pair<String, String> labelInfo = null;
        int visibility = 0;
        if (this.labelView == null) {
            // A ViewStub can be inflated only once, so labelView caches the result and later calls
            // reuse it.
            SvfVideoInfoLabelView svfVideoInfoLabelView = (SvfVideoInfoLabelView) this.labelViewStub.inflate();
            this.labelView = svfVideoInfoLabelView;
            svfVideoInfoLabelView.setOnClickListener(this.clickListener);
        }
        if (this.labelView != null) {
            this.showScale = ShortVideoUtils.getShowScale(this.feedItem);
            FeedItemValue feedItemValue = this.feedItem;
            firstBizArea = ShortVideoUtils.getFirstBizArea(feedItemValue);
            if (firstBizArea != null && !TextUtils.isEmpty(firstBizArea.bizType) && firstBizArea.bizObj != null) {
                String bizType = firstBizArea.bizType;
                if (!LoginHelper.isRestricted() || !"cart".equals(bizType)) {
                    String iconUrl = "";
                    String labelTitle = iconUrl;
                    // Maps "pugcShow" to 0, "cart" to 1 and any other type to 65535. For other
                    // types both strings stay empty, so the label is still shown, with an empty
                    // icon and title.
                    switch (bizType.hashCode()) {
                        case 3059573:
                            if (bizType.equals("cart")) {
                                c = 1;
                                break;
                            } else {
                                c = 65535;
                                break;
                            }
                        case 109764055:
                            if (bizType.equals("pugcShow")) {
                                c = 0;
                                break;
                            } else {
                                c = 65535;
                                break;
                            }
                        default:
                            c = 65535;
                            break;
                    }
                    if (c != 0) {
                        if (c == 1) {
                            // The cart JSON is stored in the feed data under "productStr", so
                            // buildCartJson runs only once per item.
                            JSONObject data = this.feedItem.getData();
                            String productStr;
                            if (data.containsKey("productStr")) {
                                productStr = data.getString("productStr");
                            } else {
                                productStr = ShortVideoUtils.buildCartJson(this.feedItem);
                                data.put("productStr", (Object) productStr);
                            }
                            if (!TextUtils.isEmpty(productStr)) {
                                // Parse errors are swallowed here, as is a missing listNum, which
                                // throws on intValue(). The title then stays empty, but the cart
                                // icon is still set below.
                                try {
                                    JSONObject cartJson = JSON.parseObject(productStr);
                                    JSONObject productJson = cartJson.getJSONObject("product");
                                    JSONArray productsJson = cartJson.getJSONArray("products");
                                    int intValue = cartJson.getInteger("listNum").intValue();
                                    if (!(productJson == null && productsJson == null)) {
                                        // A single "product" is preferred; otherwise the first
                                        // entry of "products" is used.
                                        if (productJson == null && productsJson.size() > 0) {
                                            productJson = productsJson.getJSONObject(0);
                                        }
                                        if (productJson != null && intValue > 0) {
                                            // A listNum of 3 formats the count 3 into the title. A
                                            // listNum of 1 uses the product's own title if it is
                                            // non-empty, and 0 leaves the title empty.
                                            if (intValue > 1) {
                                                labelTitle = String.format(Locale.getDefault(), "视频中的%s个商品", Integer.valueOf(intValue));
                                            } else {
                                                String productTitle = productJson.getString("title");
                                                if (!TextUtils.isEmpty(productTitle)) {
                                                    labelTitle = productTitle;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            iconUrl = "https://img.alicdn.com/imgextra/i3/O1CN014bcg0U1cVayhsONYZ_!!6000000003606-2-tps-57-57.png";
                        }
                    } else {
                        // For pugcShow, the icon and title come straight from bizObj.
                        iconUrl = firstBizArea.bizObj.getString("icon");
                        labelTitle = firstBizArea.bizObj.getString("title");
                    }
                    labelInfo = new Pair<>(iconUrl, labelTitle);
                }
            }
            if (labelInfo != null) {
                SvfVideoInfoLabelView label = this.labelView;
                String iconUrl = labelInfo.first;
                String labelTitle = labelInfo.second;
                label.icon.setImageUrl(iconUrl);
                label.titleText.setText(labelTitle);
                // A showScale of 1.5 hides the label (8 is GONE) and records it in
                // hiddenLabelView; a showScale of -1 leaves visibility at 0, which shows it.
                if (this.showScale > 0.0f) {
                    visibility = 8;
                    this.hiddenLabelView = this.labelView;
                }
                this.labelView.setVisibility(visibility);
            }
        }
    }
}
