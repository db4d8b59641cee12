/*
 * Shows an activity entry in a scrolling feed. bindData reads the first business area of a feed
 * item, accepts it only when its type is "activity" and fills the icon, title and images from the
 * parsed Activity. onParams copies the report parameters, adds source 11 and track_info, and sends
 * an exposure. onClick passes the action value to Nav and sends a click report. bindData stores
 * the parsed Activity on the feed item, and onParams and onClick read it from there, so bindData
 * has to run first.
 */
package com.youku.planet.player.scrollcomment.niche4authorhold.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.format.PlanetUtils;
import common.collection.ListUtils;
import app.scroll.card.CardBinder;
import app.scroll.callback.UtParamConsumer;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BizAreaDTO;
import com.youku.arch.v2.pom.property.Activity;

import java.util.HashMap;
import java.util.Map;

public class ScrollInteractEnterCardView extends RelativeLayout implements CardBinder<FeedItemValue>, View.OnClickListener, UtParamConsumer {
    public TUrlImageView iconImage;
    public TextView titleText;
    public TUrlImageView titleBgImage;
    public TUrlImageView rightIconImage;
    public FeedItemValue feedItem;
    public Map<String, String> utParams;
    public Context context;
    public ViewGroup interactContainer;
    public Activity activity;

    /**
     * Children are inflated here rather than in the constructors, so the fields are set only when
     * the view comes from XML. Only the inner container receives clicks.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.planet_comment_scroll_intercat_enter_card_view, this);
        interactContainer = view.findViewById(R.id.interact_container);
        iconImage = view.findViewById(R.id.interact_image_icon);
        titleText = view.findViewById(R.id.interact_title);
        titleBgImage = view.findViewById(R.id.interact_title_bg);
        rightIconImage = view.findViewById(R.id.interact_right_icon);

        interactContainer.setOnClickListener(this);
    }

    /**
     * The supplied listener is discarded, so clicks are handled only by this view's own onClick.
     */
    @Override
    public void setClickListener(View.OnClickListener listener) {

    }

    public ScrollInteractEnterCardView(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollInteractEnterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ScrollInteractEnterCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void bindData(FeedItemValue data) {
        BizAreaDTO areaDTO = PlanetUtils.getFirstBizArea(data);
        if (data == null ||
                areaDTO == null ||
                TextUtils.isEmpty(areaDTO.bizType) ||
                !areaDTO.bizType.equals("activity") ||
                areaDTO.bizObj == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // The parsed Activity is written back onto the item, and later calls reach it through
        // feedItem.
        activity = Activity.formatActivityInfo(areaDTO.bizObj);
        data.activity = activity;
        feedItem = data;

        iconImage.setImageUrl(activity.img);
        titleText.setText(data.activity.title);
        titleBgImage.setImageUrl(data.activity.activityCenterImg);
        rightIconImage.setImageUrl(data.activity.activityRightImg);
    }

    @Override
    public void onParams(Map<String, String> params) {
        if (!ListUtils.isMapEmpty(params) && PlanetUtils.isActivityArea(feedItem)) {
            // Copying leaves the caller's map without the source and track_info entries added
            // here.
            utParams = new HashMap<>(params);
            utParams.put("source", "11");
            ReportExtend report = feedItem.activity.action.report;
            if (report != null) {
                String trackInfo = report.trackInfo;
                if (trackInfo != null) {
                    utParams.put("track_info", trackInfo);
                }
            }
            if(activity != null) {
                PlanetUtils.reportWithPosition(utParams, "huodong", false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(feedItem != null && feedItem.activity != null &&
                feedItem.activity.action != null && !TextUtils.isEmpty(feedItem.activity.action.value)) {
            ReportExtend report = feedItem.activity.action.report;
            if (report != null) {
                String trackInfo = report.trackInfo;
                if (trackInfo != null && utParams != null) {
                    utParams.put("track_info", trackInfo);
                }
            }
            new Nav(context).k(feedItem.activity.action.value);
            PlanetUtils.reportWithPosition(utParams, "huodong", true);
        }
    }

    @Override
    public void setUtParam(Map<String, String> utParams) {
        // Unlike onParams, this keeps the caller's map and writes source 11 directly into it.
        this.utParams = utParams;
        if(utParams != null) {
            utParams.put("source", "11");
        }
    }

}
