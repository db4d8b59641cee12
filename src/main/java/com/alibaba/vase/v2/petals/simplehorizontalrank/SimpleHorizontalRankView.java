/*
 * Binds one horizontal rank item: a presenter calls the setters, and each setter fills a child
 * view found in the constructor or hides it when its data is null or empty. Work that needs
 * measured sizes is posted to run after layout: setReason narrows the reason text so its trailing
 * view fits, and setTitle indents the title past the rank label and recommend tag. setRecommendTag
 * reads the rank label's visibility at call time, and setTitle reads it in its posted task, so
 * setRankInfo should run before both in one bind.
 */
package com.alibaba.vase.v2.petals.simplehorizontalrank;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.customviews.LeftSpaceTextView;
import com.alibaba.vase.v2.petals.rankinteraction.widget.RankLabelView;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

import java.util.Objects;

public class SimpleHorizontalRankView extends AbsView<SimpleHorizontalRankContract$Presenter> implements SimpleHorizontalRankContract$View<SimpleHorizontalRankContract$Presenter> {
    /**
     * Root click target; it is also the tracker view, and it shares its click listener with
     * reasonView.
     */
    public final View clickView;
    public final YKImageView image;
    public final RankLabelView rankView;

    public final TextView recommendTagView;

    public final LeftSpaceTextView titleView;

    public final YKImageView popularityIcon;
    public final TextView popularityNum;
    public final TextView descView;
    public final TextView reasonView;
    public final TextView reasonMoreView;

    /**
     * image, titleView and recommendTagView are null-checked before use, but the other children
     * are used directly, so the layout must contain them.
     */
    public SimpleHorizontalRankView(View view) {
        super(view);
        this.clickView = view.findViewById(R.id.yk_item_click);
        this.image = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.rankView = (RankLabelView) view.findViewById(R.id.yk_item_rank);
        this.recommendTagView = (TextView) view.findViewById(R.id.yk_item_recommend_tag);
        this.titleView = (LeftSpaceTextView) view.findViewById(R.id.yk_item_title);
        this.popularityIcon = (YKImageView) view.findViewById(R.id.popularity_icon);
        this.popularityNum = (TextView) view.findViewById(R.id.popularity_num);
        this.descView = (TextView) view.findViewById(R.id.yk_item_desc);
        this.reasonView = (TextView) view.findViewById(R.id.yk_item_reason);
        this.reasonMoreView = (TextView) view.findViewById(R.id.yk_item_reason_more);
    }

    @Override
    public void setSummary(String summary, boolean isReputation) {
        YKImageView yKImageView = this.image;
        if (yKImageView != null) {
            if (isReputation) {
                yKImageView.setReputation(summary);
            } else {
                yKImageView.setBottomRightText(summary);
            }
        }
    }

    @Override
    public View getReasonView() {
        return this.reasonView;
    }

    @Override
    public void setReason(Reason reason) {
        if (reason != null) {
            TextDTO textDTO = reason.text;
            if (!(textDTO == null || TextUtils.isEmpty(textDTO.title))) {
                this.reasonView.setText(reason.text.title);
                this.reasonMoreView.setText("\ue63a");
                this.reasonView.setVisibility(View.VISIBLE);
                this.reasonMoreView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = this.reasonView.getLayoutParams();
                // Resets the width to wrap content (-2) so a width narrowed on an earlier bind of
                // the same view does not cap the new text before it is measured.
                layoutParams.width = -2;
                this.reasonView.setLayoutParams(layoutParams);
                // Posted so the widths and positions read inside come from the layout pass that
                // places the new text.
                this.reasonView.post(new Runnable() {
                    // Shrinks the reason text so the trailing icon still fits inside the parent.
                    @Override
                    public void run() {
                        SimpleHorizontalRankView simpleHorizontalRankView = SimpleHorizontalRankView.this;
                        Objects.requireNonNull(simpleHorizontalRankView);
                        try {
                            int width = simpleHorizontalRankView.reasonMoreView.getWidth();
                            int parentWidth = ((View) simpleHorizontalRankView.reasonView.getParent()).getWidth();
                            // Example: parent 300 px wide, trailing view 20 px, reason left 50 and
                            // right 320; 320 + 20 > 300, so the width becomes 300 - 20 - 50 = 230.
                            if (simpleHorizontalRankView.reasonView.getRight() + width > parentWidth) {
                                ViewGroup.LayoutParams layoutParams = simpleHorizontalRankView.reasonView.getLayoutParams();
                                layoutParams.width = (parentWidth - width) - simpleHorizontalRankView.reasonView.getLeft();
                                simpleHorizontalRankView.reasonView.setLayoutParams(layoutParams);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                });
                return;
            }
        }
        this.reasonView.setVisibility(View.GONE);
        this.reasonMoreView.setVisibility(View.GONE);
    }

    @Override
    public void setPopularity(Popularity popularity, String fallbackText) {
        if (popularity != null) {
            this.popularityNum.setVisibility(View.VISIBLE);
            this.popularityIcon.setImageUrl(popularity.icon);
            this.popularityIcon.setVisibility(TextUtils.isEmpty(popularity.icon) ? 8 : 0);
            String popularityText = popularity.text;
            // A null text becomes empty so the count can still be appended; with text and count
            // both null the view stays visible with an empty string.
            if (popularityText == null) {
                popularityText = "";
            }
            if (popularity.count != null) {
                popularityText = MiscUtils.builderOf(popularityText, " ").append(popularity.count).toString();
            }
            this.popularityNum.setText(popularityText);
        } else if (!TextUtils.isEmpty(fallbackText)) {
            this.popularityNum.setVisibility(View.VISIBLE);
            this.popularityIcon.setVisibility(View.GONE);
            this.popularityNum.setText(fallbackText);
        } else {
            this.popularityNum.setVisibility(View.GONE);
            this.popularityIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUploaderName(String uploaderName) {
        if (!TextUtils.isEmpty(uploaderName)) {
            this.descView.setVisibility(View.VISIBLE);
            this.descView.setText(uploaderName);
            return;
        }
        this.descView.setVisibility(View.GONE);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleView, "sceneTitleColor");
        styleVisitor.bindStyle(this.descView, "sceneSubTitleColor");
    }

    @Override
    public View getTrackerView() {
        return this.clickView;
    }

    @Override
    public void setRankInfo(int rank, int trend) {
        if (rank > 0) {
            this.rankView.setVisibility(View.VISIBLE);
            this.rankView.setRank(rank);
            this.rankView.setTrend(trend);
            return;
        }
        this.rankView.setVisibility(View.GONE);
    }

    @Override
    public void hideImages() {
        YKImageView yKImageView = this.image;
        if (yKImageView != null) {
            yKImageView.hideAll();
        }
    }

    @Override
    public void loadImage(String imageUrl) {
        YKImageView yKImageView = this.image;
        if (yKImageView != null) {
            ImageLoader.load(yKImageView, imageUrl, false);
        }
    }

    @Override
    public void setTopRight(String markText, int markType) {
        YKImageView yKImageView = this.image;
        if (yKImageView != null) {
            yKImageView.setTopRight(markText, markType);
        }
    }

    @Override
    public void setRecommendTag(BasicItemValue.RecommendTag recommendTag) {
        if (this.recommendTagView != null) {
            if (recommendTag == null || TextUtils.isEmpty(recommendTag.title)) {
                this.recommendTagView.setVisibility(View.GONE);
                return;
            }
            this.recommendTagView.setVisibility(View.VISIBLE);
            MiscUtils.appendAndSetText(new StringBuilder(), recommendTag.title, "\b·\b", this.recommendTagView);
            int tagColor = ColorParser.parseOrDefault(recommendTag.color, ThemeManager2.getColor("ykn_brandInfo"));
            this.recommendTagView.setTextColor(tagColor);
            // Align the tag with the rank label when shown, otherwise pin it to the top of the parent.
            ConstraintSet constraintSet = new ConstraintSet();
            // The render view must be a ConstraintLayout; cloning copies its current constraints,
            // so applying the set back changes only the tag's constraints.
            constraintSet.clone((ConstraintLayout) getRenderView());
            if (this.rankView.getVisibility() != View.VISIBLE) {
                // With no visible rank label, TOP (3) is tied to the parent (0) and BOTTOM (4) is
                // cleared, so the tag is not still tied to the label from an earlier bind.
                constraintSet.connect(this.recommendTagView.getId(), 3, 0, 3);
                constraintSet.clear(this.recommendTagView.getId(), 4);
            } else {
                // Tying both top and bottom to the label centres the tag vertically on it.
                constraintSet.connect(this.recommendTagView.getId(), 3, this.rankView.getId(), 3);
                constraintSet.connect(this.recommendTagView.getId(), 4, this.rankView.getId(), 4);
            }
            constraintSet.applyTo((ConstraintLayout) getRenderView());
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickView.setOnClickListener(onClickListener);
        this.reasonView.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String title) {
        LeftSpaceTextView leftSpaceTextView = this.titleView;
        if (leftSpaceTextView != null) {
            leftSpaceTextView.setText(title);
            this.titleView.setVisibility(TextUtils.isEmpty(title) ? 8 : 0);
            this.titleView.post(new Runnable() {
                // Leaves room at the start of the title for the rank label and recommend tag.
                @Override
                public void run() {
                    int leftSpacing;
                    View view = SimpleHorizontalRankView.this.rankView;
                    if (view != null) {
                        if (view.getVisibility() == View.VISIBLE) {
                            // Example: a rank label measured at 40 px, dim_6 resolving to 12 px
                            // and a visible tag of 60 px give a spacing of 40 + 12 + 60 = 112.
                            leftSpacing = SimpleHorizontalRankView.this.rankView.getMeasuredWidth() + DimenUtils.getDimen(SimpleHorizontalRankView.this.getRenderView().getContext(), R.dimen.dim_6);
                        } else {
                            leftSpacing = 0;
                        }
                        if (SimpleHorizontalRankView.this.recommendTagView != null && SimpleHorizontalRankView.this.recommendTagView.getVisibility() == View.VISIBLE) {
                            leftSpacing += SimpleHorizontalRankView.this.recommendTagView.getMeasuredWidth();
                        }
                        SimpleHorizontalRankView.this.titleView.setLeftSpacing(leftSpacing);
                    } else {
                        // Without a rank view the tag width is not added either, so the title
                        // starts flush.
                        SimpleHorizontalRankView.this.titleView.setLeftSpacing(0);
                    }
                    SimpleHorizontalRankView.this.titleView.requestLayout();
                }
            });
        }
    }
}
