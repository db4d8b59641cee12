/*
 * Shows a role-praise topic entry card. bindData fills the background, icon, title, participant
 * heads and a people count from the presenter's comment value, and logs an exposure. A tap opens
 * the value's jump URL and logs a click, and both events carry the topic id and a fixed
 * topic_style. itemValue is saved by bindData and read by onClick, so a tap before any bind, or
 * after a bind with a null value, does nothing.
 */
package com.youku.comment.petals.role;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.login.comment.stats.tracker.ReportTracker;
import app.format.PlanetUtils;
import app.unic.util.CollectionUtils;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.comment.petals.topic.contract.TopicItemContract$Presenter;
import com.youku.comment.petals.topic.contract.TopicItemContract$View;
import com.youku.planet.v2.CommentItemValue;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.uikit.widget.headers.ArrayHeaderView;

import java.util.HashMap;
import java.util.Map;

public class RolePraiseEnterView extends AbsView<TopicItemContract$Presenter> implements TopicItemContract$View , View.OnClickListener{
    public YKRatioImageView backgroundImg;
    public View backgroundMask;
    public TUrlImageView icon;
    public TextView title;
    public TUrlImageView bgRight;
    public ArrayHeaderView arrayHeader;
    /**
     * Last theme color applied, compared on each bind so the rounded mask drawable is rebuilt only
     * when the color changes.
     */
    public String themeColor;
    public YKIconFontTextView roleCounts;
    public YKIconFontTextView roleCountEnd;
    public CommentItemValue itemValue;
    public ConstraintLayout mContraintLayoutRolePraise;

    public RolePraiseEnterView(View root) {
        super(root);
        this.backgroundImg = renderView.findViewById(R.id.backgroundImg);
        this.backgroundMask = renderView.findViewById(R.id.backgroundMask);
        this.icon = renderView.findViewById(R.id.icon);
        this.title = renderView.findViewById(R.id.title);
        ConstraintLayout mContraintLayout = renderView.findViewById(R.id.mainTitlePanel);
        this.bgRight = renderView.findViewById(R.id.bgRight);
        this.arrayHeader = renderView.findViewById(R.id.arrayHeader);
        this.roleCounts = renderView.findViewById(R.id.roleCounts);
        this.roleCountEnd = renderView.findViewById(R.id.roleCountEnd);
        this.mContraintLayoutRolePraise = renderView.findViewById(R.id.yk_comment_role_praise_layout);
        renderView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps without a bound value, or with an empty jump URL, neither navigate nor report.
        if (itemValue == null || TextUtils.isEmpty(itemValue.jumpUrl)) {
            return;
        }

        Context context = v.getContext();
        new Nav(context).k(itemValue.jumpUrl);

        Map<String, String> p = new HashMap<>(1);
        p.put("topicid", String.valueOf(itemValue.topicId));
        p.put("topic_style", "peng");

        ReportTracker.trackClick(mPresenter.getFragment(), "newtopic", "clk", itemValue, mPresenter.getIndex(), p);
    }

    @Override
    public void bindData() {
        itemValue = mPresenter.getCommentItemValue();
        if (itemValue == null) {
            return;
        }

        backgroundImg.setImageUrl(itemValue.backgroundImg);

        icon.setImageUrl(itemValue.headPicUrl);
        bgRight.setImageUrl("https://img.example/imgextra/bg_right.png");
        // The title is followed by the icon-font glyph from icon_xiangyou, drawn in the same text
        // view.
        title.setText(String.format("%s%s", itemValue.title, CollectionUtils.getString(R.string.icon_xiangyou)));
        CollectionUtils.setBold(true, this.title);

        String themeColorNew = itemValue.themeColor;
        // TextUtils.equals treats two nulls as equal, so a value with no theme color following
        // another without one leaves the mask untouched.
        if (!TextUtils.equals(themeColorNew, themeColor)) {
            themeColor = themeColorNew;

            if (TextUtils.isEmpty(themeColor)){
                backgroundMask.setBackgroundDrawable(null);
            }else {
                // The mask is a rounded rectangle filled with the theme color at 85% alpha, laid
                // over the background image.
                Drawable radiusDrawable = CollectionUtils.createRoundDrawable(CollectionUtils.getDimension(R.dimen.radius_secondary_medium), CollectionUtils.withAlpha(Color.parseColor(themeColor), 0.85f));
                backgroundMask.setBackgroundDrawable(radiusDrawable);
            }
        }
        // The title color is set on every bind that has a non-empty color, not only when it
        // changes; with an empty color the title keeps its previous color.
        if (!TextUtils.isEmpty(themeColor)) {
            CollectionUtils.setTextColor(Color.parseColor(themeColor), title);
        }


        // The head row is hidden when the URL list is null or empty; otherwise it is shown and
        // filled.
        boolean hasHeads = CollectionUtils.isNotEmpty(itemValue.getUserHeadPicUrls());
        CollectionUtils.setVisible(hasHeads, arrayHeader);
        if (hasHeads) {
            arrayHeader.setDatas(itemValue.getUserHeadPicUrls());
        }

        if (itemValue.peopleCount > 0) {
            // formatCount returns two strings. The first goes into roleCounts with the number
            // style, and the second is the first argument of the people-count string, followed by
            // the subtitle or its default.
            Pair<String, String> temp = PlanetUtils.formatCount(itemValue.peopleCount, 1L, true);
            roleCounts.setText(temp.first);
            CollectionUtils.applyNumberStyle(roleCounts);

            String subtitle = itemValue.subtitle;
            if (TextUtils.isEmpty(subtitle)) {
                subtitle = CollectionUtils.getString(R.string.yk_comment_role_subtitle_default);
            }
            roleCountEnd.setText(CollectionUtils.getString(R.string.yk_comment_people_count_title, temp.second, subtitle));

        } else {
            // With a count of 0 or less, roleCounts keeps its previous text and only the default
            // subtitle line is set.
            roleCountEnd.setText(CollectionUtils.getString(R.string.yk_comment_role_count_subtitle_default));
        }

        // Exposure is logged only when the fragment exists and is visible to the user, so binding
        // off-screen logs nothing.
        if (mPresenter.getFragment() != null && mPresenter.getFragment().getUserVisibleHint()) {
            Map<String, String> p = new HashMap<>(1);
            p.put("topicid", String.valueOf(itemValue.topicId));
            p.put("topic_style", "peng");

            ReportTracker.trackExposure(mPresenter.getFragment(), "newtopic", "expo", itemValue, mPresenter.getIndex(), p);
        }

        // When shouldCollapse is true, the card's layout is shrunk to zero size with no vertical
        // margins, which hides it without changing its visibility.
        if (LoginHelper.shouldCollapse()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContraintLayoutRolePraise.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = 0;
            mContraintLayoutRolePraise.setLayoutParams(layoutParams);

        }
    }
}
