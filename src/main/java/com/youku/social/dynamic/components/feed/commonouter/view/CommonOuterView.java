/*
 * Renders the outer part of a feed card: the linked show with its favorite label, the circle link,
 * the attitude-like summary, a highlighted hot comment and an optional medium-show footer.
 * bindItem fills every part from one FeedItemValue, while refreshLike and refreshShow let the
 * presenter redraw only the likes or only the show part. The root view and each clickable child
 * send their clicks to the one onClick, which picks a presenter action by comparing view identity.
 * During a like refresh the presenter is asked for attitude details by id and is told which
 * attitude the user chose.
 */
package com.youku.social.dynamic.components.feed.commonouter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.layer.data.card.feed.item.model.Engine;
import app.core.debug.api.config.DebugConfig;
import app.core.theme.manager.ThemeManager4;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.OuterCommentDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter;
import com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$View;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;
import com.youku.social.dynamic.components.widget.AttitudeLikeTopView;
import com.youku.social.dynamic.components.widget.ConnectView;
import com.youku.social.dynamic.components.widget.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class CommonOuterView extends AbsView<CommonOuterContract$Presenter> implements CommonOuterContract$View<CommonOuterContract$Presenter>, View.OnClickListener {

    public View goShowContainer;
    public TUrlImageView goShowVideoIcon;
    public TextView goShowVideoTitle;
    public TextView goShowVideoFavText;
    public ConnectView circleConnectView;
    public AttitudeLikeTopView attitudeLikeView;
    public ExpandTextView commentText;
    public View mediumShowView;
    public YKIconFontTextView mediumShowIconTv;
    public YKIconFontTextView mediumShowTitleTv;
    public YKIconFontTextView mediumShowSubtitleTv;
    public YKIconFontTextView mediumShowPlayIconV;

    /**
     * Looks up every sub-view once and registers this object as the click listener on the root
     * view and on each clickable child, so onClick has to tell all of them apart.
     */
    public CommonOuterView(View view) {
        super(view);
        view.setOnClickListener(this);
        goShowContainer = view.findViewById(R.id.goShowContainer);
        goShowVideoIcon = (TUrlImageView) view.findViewById(R.id.goShowVideoIcon);
        goShowVideoTitle = (TextView) view.findViewById(R.id.goShowVideoTitle);
        goShowVideoFavText = (TextView) view.findViewById(R.id.goShowVideoFavText);
        goShowContainer.setOnClickListener(this);
        goShowVideoFavText.setOnClickListener(this);
        circleConnectView = (ConnectView) view.findViewById(R.id.circleConnectView);
        circleConnectView.setOnClickListener(this);
        attitudeLikeView = (AttitudeLikeTopView) view.findViewById(R.id.attitudeLikeView);
        attitudeLikeView.setOnClickListener(this);
        commentText = (ExpandTextView) view.findViewById(R.id.commentText);
        commentText.setOnClickListener(this);

        mediumShowView = view.findViewById(R.id.mediumShowView);
        mediumShowIconTv = (YKIconFontTextView) view.findViewById(R.id.mediumShowIconTv);
        mediumShowTitleTv = (YKIconFontTextView) view.findViewById(R.id.mediumShowTitleTv);
        mediumShowSubtitleTv = (YKIconFontTextView) view.findViewById(R.id.mediumShowSubtitleTv);
        mediumShowPlayIconV = (YKIconFontTextView) view.findViewById(R.id.mediumShowPlayIconV);
        // The play icon is a single icon-font glyph set once here; bindItem never changes it.
        mediumShowPlayIconV.setText(String.valueOf((char) 0xe6bf));
        mediumShowView.setOnClickListener(this);
    }

    @Override
    public View getCircleView() {
        return circleConnectView;
    }

    @Override
    public View getTitleView() {
        return goShowContainer;
    }

    @Override
    public View getFavoriteView() {
        return goShowVideoFavText;
    }

    @Override
    public AttitudeLikeTopView getAttitudeLikeView() {
        return attitudeLikeView;
    }

    @Override
    public View getHotCommentView() {
        return commentText;
    }

    @Override
    public View getFooterView() {
        return mediumShowView;
    }

    @Override
    public void bindItem(FeedItemValue data) {
        applyGoShow(data.goShow);
        CircleDTO circle = data.circle;
        // A missing circle, or one with style 1, hides the circle link; any other style shows the
        // circle name with a fixed icon and an accessibility label made of a fixed prefix plus the
        // name.
        if (circle == null || circle.style == 1) {
            circleConnectView.setVisibility(View.GONE);
        } else {
            circleConnectView.setConnectText(circle.name);
            ThemeManager4.AccountInfo2.init();
            circleConnectView.setConnectIcon("https://img.cdn.example/imgextra/i4/O1CN01yzMxdj1jD08XEO2Kq_!!6000000004513-2-tps-57-57.png");
            circleConnectView.setContentDescription(MiscUtils.createBuilder("圈子，").append(circle.name).toString());
            circleConnectView.setVisibility(View.VISIBLE);
        }
        // This is a full like refresh rather than count-only, so the attitude icons and the view's
        // visibility are recomputed for the new item.
        refreshLike(data.like, false);

        OuterCommentDTO comment = data.outerComment;
        if (comment != null) {
            // The comment's uploader must be present here, because its name becomes the
            // highlighted lead-in of the comment text.
            String uploaderName = comment.uploader.getName();
            HighLightTextViewHelper.HighLightRange range = new HighLightTextViewHelper.HighLightRange();
            // Two highlight entries are passed in order: an icon drawable sized from dimension
            // resources with only a right margin, then the uploader prefix in the tertiary info
            // color with formatIndex 0.
            range.start = 2;
            ArrayList<HighLightTextViewHelper.HighLightData> highLightDataList = new ArrayList<>(2);
            HighLightTextViewHelper.DrawableInset drawableData = new HighLightTextViewHelper.DrawableInset(null);
            drawableData.drawableId = R.drawable.social_dynamic_feed_card_comment_icon;
            drawableData.w = (int) DebugConfig.getAppContext().getResources()
                    .getDimension(R.dimen.resource_size_40);
            drawableData.h = (int) DebugConfig.getAppContext().getResources()
                    .getDimension(R.dimen.resource_size_18);
            drawableData.marginL = 0;
            drawableData.marginR = (int) DebugConfig.getAppContext().getResources()
                    .getDimension(R.dimen.resource_size_6);
            drawableData.sourceType = 2;
            highLightDataList.add(drawableData);
            String dataStr = uploaderName + ": ";
            HighLightTextViewHelper.HighLightData textData = new HighLightTextViewHelper.HighLightData(null, dataStr);
            textData.color = DebugConfig.getAppContext().getResources()
                    .getColor(R.color.ykn_tertiary_info);
            textData.formatIndex = 0;
            textData.sourceType = 2;
            highLightDataList.add(textData);
            // The uploader prefix is wrapped in # marks ahead of the content, so uploader Ann and
            // content hi give "#Ann: #hi". The style and highlight list are set before setText.
            String sample = "#" + dataStr + "#"
                    + comment.content;
            commentText.setTextViewStyle(range);
            commentText.setHighLightDataList(highLightDataList);
            commentText.setText(sample);
        }
        // Visibility is set outside the null check, so a card without an outer comment hides the
        // comment view even when an earlier bind filled it.
        commentText.setVisibility(comment != null ? View.VISIBLE : View.GONE);

        Engine mediumShowDTO = data.mediumShowDTO;
        if (mediumShowDTO == null) {
            mediumShowView.setVisibility(View.GONE);
        } else {
            // The footer background is rebuilt on every bind as a rounded shape in the secondary
            // background color, using a corner radius in pixels from a dimension resource.
            int cornerRadius = mediumShowView.getResources().getDimensionPixelSize(R.dimen.radius_secondary_medium);
            mediumShowView.setBackground(CollectionUtils.createRoundDrawable(cornerRadius, mediumShowView.getResources().getColor(R.color.ykn_secondary_background)));
            mediumShowView.setVisibility(View.VISIBLE);
            mediumShowIconTv.setText(mediumShowDTO.iconFont);
            mediumShowTitleTv.setText(mediumShowDTO.categoryTitle);
            // The subtitle puts a " | " separator before the source title, so a showSourceTitle of
            // Drama gives " | Drama".
            mediumShowSubtitleTv.setText(MiscUtils.createBuilder(" | ").append(mediumShowDTO.showSourceTitle).toString());
        }
    }


    @Override
    public void refreshLike(LikeDTO likeDTO, boolean onlyCount) {
        // Only a non-null like with a non-empty attitude list is drawn; every other case falls
        // through to hiding the view at the end. When onlyCount is true, only the total text
        // changes, and the icons and visibility stay as they are.
        if (likeDTO != null && likeDTO.attitudesCount != null && !likeDTO.attitudesCount.isEmpty()) {
            int likeCount = 0;
            // The total adds up the count of every attitude. Attitudes without a name are filled
            // in from the presenter's lookup by id, and userAttitude is computed only during that
            // fill, by matching userAttitudeId; the matching attitude is passed to the presenter.
            // Attitudes that already have a name keep their fields.
            for (AttitudeLikeDTO attItem : likeDTO.attitudesCount) {
                likeCount += attItem.count;
                AttitudeLikeDTO serverData = mPresenter.getAttitudeByName(attItem.id);
                if (serverData != null && TextUtils.isEmpty(attItem.name)) {
                    attItem.name = serverData.name;
                    attItem.staticImg = serverData.staticImg;
                    attItem.dynamicImg = serverData.dynamicImg;
                    attItem.userAttitude = attItem.id.equals(likeDTO.userAttitudeId);
                    if (attItem.userAttitude) {
                        mPresenter.setUserAttitude(attItem);
                    }
                }
            }
            if (!onlyCount) {
                boolean show = false;
                List<AttitudeLikeDTO> attitudes = likeDTO.attitudesCount;
                if (attitudes != null && !attitudes.isEmpty()) {
                    // The view takes this array before it is sorted, so the in-place sort below
                    // also reorders what the view holds, while the source list keeps its order.
                    AttitudeLikeDTO[] sorted = attitudes.toArray(new AttitudeLikeDTO[0]);
                    attitudeLikeView.attitudes = sorted;
                    // bubble sort by count, highest first
                    for (int i = 0; i < sorted.length - 1; i++) {
                        for (int j = 0; j < sorted.length - i - 1; j++) {
                            // The strict comparison keeps attitudes with equal counts in their
                            // original order.
                            if (sorted[j + 1].count > sorted[j].count) {
                                AttitudeLikeDTO temp = sorted[j];
                                sorted[j] = sorted[j + 1];
                                sorted[j + 1] = temp;
                            }
                        }
                    }
                    // up to three attitudes are shown, each only with at least five likes
                    for (int i = 0; i < 3; i++) {
                        // Slots whose attitude is missing or below the threshold are hidden, and
                        // the view must have at least three image and group slots. With counts 3,
                        // 8, 6 and 1 the order becomes 8, 6, 3, 1: the first two slots show, the
                        // third hides, and the total text uses 18.
                        if (sorted.length > i && sorted[i].count >= 5) {
                            attitudeLikeView.imageViews[i].setImageUrl(sorted[i].staticImg);
                            attitudeLikeView.groupViews[i].setVisibility(View.VISIBLE);
                            show = true;
                        } else {
                            attitudeLikeView.groupViews[i].setVisibility(View.GONE);
                        }
                    }
                    if (show) {
                        attitudeLikeView.countView.setText(String.valueOf(likeCount).concat("个态度赞"));
                    }
                }
                // If no attitude reaches five likes, the whole view is hidden even when the total
                // is nonzero.
                attitudeLikeView.setVisibility(show ? View.VISIBLE : View.GONE);
            } else {
                attitudeLikeView.countView.setText(String.valueOf(likeCount).concat("个态度赞"));
            }
            return;
        }
        attitudeLikeView.setVisibility(View.GONE);
    }

    @Override
    public void refreshShow(BaseFeedDTO goShow) {
        applyGoShow(goShow);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // A click on the root view refreshes the comment area; a view not listed here does
        // nothing.
        if (v == getRenderView()) {
            mPresenter.refreshCommentArea();
        } else if (v == goShowContainer) {
            mPresenter.openShowAction();
        } else if (v == goShowVideoFavText) {
            mPresenter.toggleFavorite();
        } else if (v == circleConnectView) {
            mPresenter.openCircleAction();
        } else if (v == attitudeLikeView) {
            mPresenter.showAttitudeList();
        } else if (v == commentText) {
            mPresenter.scrollToComments();
        } else if (v == mediumShowView) {
            mPresenter.openMediumAction();
        }
    }

    /**
     * Shared by bindItem and refreshShow. A null show hides the container and leaves its old
     * contents. Otherwise the image, title and favorite state are filled in, and the favorite
     * label, the container's accessibility text and the tertiary or primary text color all follow
     * isFavor.
     */
    public final void applyGoShow(BaseFeedDTO goShow) {
        if (goShow != null) {
            goShowVideoIcon.setImageUrl(goShow.img);
            goShowVideoTitle.setText(goShow.title);
            goShowVideoFavText.setText(goShow.isFavor ? "已收藏" : "收藏");
            goShowContainer.setContentDescription(goShow.isFavor ? "已收藏" : "收藏");
            goShowVideoFavText.setTextColor(goShowVideoFavText.getContext().getResources().getColor(goShow.isFavor ? R.color.ykn_tertiary_info : R.color.ykn_primary_info));
        }
        goShowContainer.setVisibility(goShow != null ? View.VISIBLE : View.GONE);
    }
}
