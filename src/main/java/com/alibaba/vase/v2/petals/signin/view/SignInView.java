/*
 * Shows a sign-in card: a header with either a text title or a remote title image, a subtitle and
 * a keyword hint with an arrow, above a horizontal list of day cells. The constructor finds the
 * views, attaches a prefetch helper to the list and scales the title image with the font scale.
 * The presenter then fills the header through setTitle, setSubtitle and setKeywordTitle, wires
 * clicks through setOnClickListener and calls bindComponent to apply spacing. lastMarginLeft and
 * lastColumnSpacing carry the spacing from one bindComponent call to the next, so unchanged values
 * skip the layout work.
 */
package com.alibaba.vase.v2.petals.signin.view;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fold.util.DisplayUtils;
import app.core.ui.prefetch.ListPrefetchHelper;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import c.q0.u2.api.app.stream.ServiceFacade;
import core.youku.service.api.scale.util.FontScaleUtils;

import com.alibaba.vase.v2.petals.signin.contract.SignInContract$Presenter;
import com.alibaba.vase.v2.petals.signin.contract.SignInContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class SignInView extends AbsView<SignInContract$Presenter> implements SignInContract$View<SignInContract$Presenter> {
    public RecyclerView recyclerView;
    public TUrlImageView titleImg;
    public TextView titleView;
    public TextView hintView;
    public ImageView hintArrow;
    public TextView subtitleView;
    /**
     * Both start at -1, so the first bindComponent sees a change and builds the decoration and
     * margins, unless a resolved value is itself -1.
     */
    public int lastMarginLeft = -1;
    public int lastColumnSpacing = -1;

    public SignInView(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.sign_list);
        // Orientation 0 is horizontal and the layout is not reversed, so the day cells run left to
        // right.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        new ListPrefetchHelper(this.recyclerView).attach();
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.titleImg = (TUrlImageView) view.findViewById(R.id.title_img);
        this.hintView = (TextView) view.findViewById(R.id.hint);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        this.hintArrow = (ImageView) view.findViewById(R.id.hint_arrow);
        if (FontScaleUtils.isScaleEnabled()) {
            // Scale the title image height along with the font scale
            View titleImage = this.titleImg;
            if (!(titleImage == null || !FontScaleUtils.isScaleEnabled())) {
                ViewGroup.LayoutParams layoutParams = titleImage.getLayoutParams();
                int height = layoutParams.height;
                // Only a fixed positive height is scaled, because match_parent and wrap_content
                // are negative constants. For example, a 40 px height at scale 1.25 becomes 50 px,
                // with the cast truncating any fraction.
                if (height > 0) {
                    layoutParams.height = (int) (FontScaleUtils.getScale() * height);
                }
                titleImage.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public View getActionView() {
        return this.titleView;
    }

    @Override
    public View getCoverView() {
        return this.titleImg;
    }

    @Override
    public View getKeywordView() {
        return this.hintView;
    }

    @Override
    public void setTitle(String title, String titleImageUrl) {
        // The image header is used only when a URL is given and ServiceFacade.isNeedChangeLayout()
        // is false. In every other case control falls through to the text header below.
        if (!TextUtils.isEmpty(titleImageUrl)) {
            if (!ServiceFacade.isNeedChangeLayout()) {
                this.titleView.setVisibility(View.GONE);
                this.titleImg.setVisibility(View.VISIBLE);
                TUrlImageView imageView = this.titleImg;
                if (imageView != null) {
                    // Once loaded, widen the title image to match the bitmap's aspect ratio
                    imageView.succListener(new b_2<g_2>() {
                        @Override
                        public boolean onHappen(g_2 event) {
                            g_2 successEvent = event;
                            ImageView imageView = SignInView.this.titleImg;
                            // Field c of the event carries the loaded bitmap drawable, and nothing
                            // is resized when it is null.
                            BitmapDrawable drawable = successEvent.c;
                            if (drawable != null) {
                                int intrinsicWidth = drawable.getIntrinsicWidth();
                                int intrinsicHeight = drawable.getIntrinsicHeight();
                                // The expected width is the view height times the bitmap width
                                // over the bitmap height, in integer math: a 60 px tall view with
                                // a 300 by 100 bitmap expects 180 px. On a mismatch the render
                                // view is laid out again and the minimum width becomes the
                                // bitmap's intrinsic width, 300 here.
                                if (imageView.getWidth() != (imageView.getHeight() * intrinsicWidth) / intrinsicHeight) {
                                    DisplayUtils.refreshLayout(SignInView.this.getRenderView());
                                    imageView.setMinimumWidth(successEvent.c.getIntrinsicWidth());
                                }
                            }
                            return false;
                        }
                    });
                    this.titleImg.setImageUrl(titleImageUrl);
                }
                return;
            }
        }
        // In the text header the image is hidden, so switching from an image title back to text
        // leaves no stale image.
        this.titleView.setVisibility(View.VISIBLE);
        this.titleImg.setVisibility(View.GONE);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        TextView textView = this.hintView;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
        TextView textView2 = this.titleView;
        if (textView2 != null) {
            textView2.setOnClickListener(onClickListener);
        }
        ImageView imageView = this.titleImg;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        TextView textView = this.subtitleView;
        if (textView != null) {
            textView.setText(subtitle);
        }
    }

    @Override
    public void setKeywordTitle(String keyword) {
        if (this.hintView != null) {
            // An empty or null keyword hides both the hint and its arrow. Nothing changes if there
            // is no hint view.
            if (TextUtils.isEmpty(keyword)) {
                DebugModule.hideView(this.hintView);
                DebugModule.hideView(this.hintArrow);
            } else {
                DebugModule.showView(this.hintView);
                DebugModule.showView(this.hintArrow);
                this.hintView.setText(keyword);
            }
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleView, "CardHeaderTitle");
        styleVisitor.bindStyle(this.subtitleView, "SubTitle");
        styleVisitor.bindStyle(this.hintView, "CardHeaderKeyword");
        styleVisitor.bindStyle(this.hintArrow, "CardHeaderArrow");
    }

    @Override
    public void bindComponent(ComponentItem item) {
        int baseValue = SizeStyleResolver.DEFAULT_VALUE;
        int marginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item), "youku_margin_left");
        int columnSpacing = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item), "youku_column_spacing");
        // Rebuild the item decoration only when the spacing changed
        if (marginLeft != this.lastMarginLeft || columnSpacing != this.lastColumnSpacing) {
            // Removing from the last index down keeps the remaining indices valid. Every
            // decoration on the list is dropped, then one SignInItemDecoration with the new margin
            // and column spacing is added.
            for (int index = this.recyclerView.getItemDecorationCount() - 1; index >= 0; index--) {
                this.recyclerView.removeItemDecorationAt(index);
            }
            this.recyclerView.addItemDecoration(new c.a.a.a.a.signin.decor.SignInItemDecoration(this, marginLeft, columnSpacing));
        }
        if (marginLeft != this.lastMarginLeft) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.titleView.getLayoutParams();
            // goneLeftMargin is the ConstraintLayout margin used when the view the title's left
            // side is constrained to is gone, so the title takes the resolved left margin in that
            // case.
            layoutParams.goneLeftMargin = marginLeft;
            this.titleView.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) this.hintArrow.getLayoutParams();
            // The arrow's right margin mirrors the left margin, so the header is inset by the same
            // amount on both sides.
            marginLayoutParams.rightMargin = marginLeft;
            this.hintArrow.setLayoutParams(marginLayoutParams);
        }
        this.lastMarginLeft = marginLeft;
        this.lastColumnSpacing = columnSpacing;
    }
}
