/*
 * Renders one ranked entry card inside a ConstraintLayout and relays clicks. The constructor looks
 * up each child once. The presenter then calls the setters, which show or hide each text view by
 * its content, and finally adjustLayout, which re-anchors image, title, description and relation
 * button for wide or normal screens. The click listener is stored so the relation button receives
 * it only when setActionButton shows it as a toggle.
 */
package com.alibaba.vase.v2.petals.rankinteraction.view;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.platform.abtest.api.internal.helper.AdStatsReporter;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.PixelStyleParser;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.vase.v2.petals.rankinteraction.contract.RankInteractionContract$Presenter;
import com.alibaba.vase.v2.petals.rankinteraction.contract.RankInteractionContract$View;
import com.alibaba.vase.v2.petals.rankinteraction.widget.RankCommentView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;
import com.youku.widget.StateListButton;

public class RankInteractionView extends AbsView<RankInteractionContract$Presenter> implements RankInteractionContract$View<RankInteractionContract$Presenter> {
    /**
     * Kept so setActionButton can attach it to the relation button; clickView gets it immediately
     * in setOnClickListener.
     */
    public View.OnClickListener clickListener;
    public View clickView;
    public RankCommentView commentView;
    public TextView descText;
    public YKImageView image;
    /**
     * Last rank passed to setRank; setRankReason reads it to decide on the fade-in.
     */
    public int rank;
    public TextView rankReasonText;
    public TextView reasonText;
    public StateListButton relationButton;
    public TextView titleText;

    public RankInteractionView(View view) {
        super(view);
        this.clickView = view.findViewById(R.id.yk_item_click_view);
        this.image = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.reasonText = (TextView) view.findViewById(R.id.yk_item_reason_text);
        this.titleText = (TextView) view.findViewById(R.id.yk_item_title);
        TextView textView = this.titleText;
        if (textView != null) {
            // The title's left margin is set once here from the pixel style value, not on every
            // bind.
            DebugModule.setMarginLeft(textView, PixelStyleParser.getPixelValue("youku_module_margin_bottom"));
        }
        this.descText = (TextView) view.findViewById(R.id.yk_item_desc);
        this.commentView = (RankCommentView) view.findViewById(R.id.yk_item_rank_comment);
        this.rankReasonText = (TextView) view.findViewById(R.id.yk_item_rank_reason);
        this.relationButton = (StateListButton) view.findViewById(R.id.yk_item_relation_button);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.rankReasonText, "sceneSubTitleColor");
        styleVisitor.bindStyle(this.reasonText, "sceneSubTitleColor");
        styleVisitor.bindStyle(this.descText, "sceneSubTitleColor");
        styleVisitor.bindStyleColor(this.titleText, "sceneTitleColor");
        styleVisitor.bindStyle(this.commentView, "sceneCardFooterBgColor");
        styleVisitor.bindStyle(this.commentView, "sceneCardFooterTitleColor");
    }

    @Override
    public View getClickView() {
        return this.clickView;
    }

    @Override
    public View getRelationButton() {
        return this.relationButton;
    }

    @Override
    public void resetImage() {
        YKImageView imageView = this.image;
        if (imageView != null) {
            imageView.hideAll();
        }
    }

    @Override
    public void setActionButton(boolean show, String str, boolean selected) {
        if (this.relationButton != null) {
            // Toggle mode: text and selection come from the caller and weight is normal; attaching
            // the stored listener also makes the button clickable again after label mode turned
            // that off.
            if (show) {
                this.relationButton.setText(str);
                this.relationButton.setBoldTypeface(false);
                this.relationButton.setSelected(selected);
                this.relationButton.setOnClickListener(this.clickListener);
                return;
            }
            // Label mode: fixed text, bold, selected, primary info colour, with no listener and
            // clickable off so taps do nothing.
            this.relationButton.setText("播放");
            this.relationButton.setSelected(true);
            this.relationButton.setBoldTypeface(true);
            this.relationButton.setTextColor(ThemeManager2.getColor("ykn_primaryInfo").intValue());
            this.relationButton.setOnClickListener(null);
            this.relationButton.setClickable(false);
        }
    }

    @Override
    public void setComment(Comment comment) {
        // A comment without text hides the footer view just like a null one.
        if (comment == null || TextUtils.isEmpty(comment.text)) {
            this.commentView.setVisibility(View.GONE);
            return;
        }
        this.commentView.setVisibility(View.VISIBLE);
        this.commentView.setComment(comment);
    }

    @Override
    public void setDesc(String str) {
        if (this.descText != null) {
            if (TextUtils.isEmpty(str)) {
                this.descText.setVisibility(View.GONE);
                return;
            }
            // only the first line of the description is shown
            String[] split = str.split("\n");
            // split drops trailing empty strings, so "\n" yields an empty array and "\nB" an empty
            // first part, and both hide the view, while "A\nB" shows just "A".
            if (split.length == 0 || TextUtils.isEmpty(split[0])) {
                this.descText.setVisibility(View.GONE);
            } else {
                this.descText.setText(split[0]);
                this.descText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        View view = this.clickView;
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setRank(int rank) {
        this.rank = rank;
        // The rank is stored even when zero or negative, but only a positive one is drawn on the
        // image.
        if (rank > 0) {
            this.image.setRank(rank);
        }
    }

    @Override
    public void setRankReason(String str) {
        if (this.rankReasonText != null) {
            if (TextUtils.isEmpty(str)) {
                this.rankReasonText.setVisibility(View.GONE);
                return;
            }
            this.rankReasonText.setText(str);
            this.rankReasonText.setVisibility(View.VISIBLE);
            // Rank 1 fades its reason in from transparent over 400 ms; the animation is posted to
            // the view's message queue and skipped when the view then has no window token, that
            // is, is not attached.
            if (this.rank == 1) {
                this.rankReasonText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (RankInteractionView.this.rankReasonText != null && RankInteractionView.this.rankReasonText.getWindowToken() != null) {
                            ObjectAnimator.ofFloat(RankInteractionView.this.rankReasonText, "alpha", new float[]{0.0f, 1.0f}).setDuration(400).start();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setSubtitle(String str) {
        if (TextUtils.isEmpty(str)) {
            // Its visibility feeds adjustLayout's choice of anchor for the description.
            this.reasonText.setVisibility(View.GONE);
            return;
        }
        this.reasonText.setText(str);
        this.reasonText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String str) {
        TextView textView = this.titleText;
        if (textView != null) {
            textView.setText(str);
        }
    }

    @Override
    public void loadImage(String str) {
        YKImageView imageView = this.image;
        if (imageView != null) {
            DebugModule.setHomeDefaultImage(imageView, str);
        }
    }

    @Override
    public void setMarkView(Mark mark) {
        YKImageView imageView = this.image;
        if (imageView != null) {
            // Mark text and type code both come from the same Mark and go to the image's top-right
            // corner.
            imageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void adjustLayout() {
        // Wide screens widen the image and move the button under the title; otherwise the button
        // sits at the top right and the title ends before it.
        if (AdStatsReporter.isWideScreen(this.renderView.getContext())) {
            float scale;
            ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
            float size = DimenUtils.getDimen(R.dimen.resource_size_84);
            if (DeviceUtils.isSmallScreen()) {
                scale = 1.2f;
            } else {
                scale = 1.5f;
            }
            // Width is scale times the base size, truncated; a base of 84 px gives 100 px on small
            // screens (from 100.8) and 126 px otherwise.
            layoutParams.width = (int) (scale * size);
            this.image.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.titleText.getLayoutParams();
            layoutParams2.rightMargin = 0;
            // -1 is ConstraintLayout's UNSET and 0 is PARENT_ID, so the title now ends at the
            // parent's right edge with no margin.
            layoutParams2.rightToLeft = -1;
            layoutParams2.rightToRight = 0;
            this.titleText.setLayoutParams(layoutParams2);
            layoutParams2 = (ConstraintLayout.LayoutParams) this.descText.getLayoutParams();
            layoutParams2.rightToRight = 0;
            this.descText.setLayoutParams(layoutParams2);
            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.relationButton.getLayoutParams();
            layoutParams3.rightToRight = -1;
            layoutParams3.topToTop = -1;
            // The button is re-anchored to start at the title's left and end at the image's
            // bottom, under the text.
            layoutParams3.leftToLeft = R.id.yk_item_title;
            layoutParams3.bottomToBottom = R.id.yk_item_img;
            this.relationButton.setLayoutParams(layoutParams3);
            return;
        }
        // Each branch resets every constraint the other sets, so a reused view switching modes
        // keeps no anchor from the earlier mode.
        ViewGroup.LayoutParams layoutParams4 = this.image.getLayoutParams();
        // Here the width scales with the global icon scale instead of the fixed 1.2 or 1.5.
        layoutParams4.width = (int) (DimenUtils.getDimen(R.dimen.resource_size_84) * ServiceFacade.getIconScale());
        this.image.setLayoutParams(layoutParams4);
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.titleText.getLayoutParams();
        layoutParams3.rightMargin = DimenUtils.getDimen(R.dimen.dim_4);
        layoutParams3.rightToRight = -1;
        layoutParams3.rightToLeft = R.id.yk_item_relation_button;
        this.titleText.setLayoutParams(layoutParams3);
        layoutParams3 = (ConstraintLayout.LayoutParams) this.descText.getLayoutParams();
        // With a visible subtitle the description runs to the parent's right edge; otherwise it
        // stops at the title's right edge.
        layoutParams3.rightToRight = DebugModule.isVisible(this.reasonText) ? 0 : R.id.yk_item_title;
        this.descText.setLayoutParams(layoutParams3);
        layoutParams3 = (ConstraintLayout.LayoutParams) this.relationButton.getLayoutParams();
        layoutParams3.rightToRight = 0;
        layoutParams3.topToTop = 0;
        layoutParams3.leftToLeft = -1;
        layoutParams3.bottomToBottom = -1;
        this.relationButton.setLayoutParams(layoutParams3);
    }
}
