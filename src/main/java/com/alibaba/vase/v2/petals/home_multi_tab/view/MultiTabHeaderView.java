/*
 * Header for a multi-tab module: a tab indicator plus one of three trailing elements the presenter
 * chooses between, which are a keyword text with an arrow, an image icon, or a movie-calendar
 * layout. bindMoreKeyword, setMoreText and showKeyword each show their element when given content
 * and hide the competing views they touch, so the last call made decides what is visible. Taps on
 * the text, arrow and icon all land in onClick and reach the presenter as onKeywordClick. Tab taps
 * come back through the indicator, which calls the presenter's onTabSelected. The StyleVisitor
 * given to initStyleVisitor sets tab text sizes, and bindStyle colors the divider, text and arrow.
 */
package com.alibaba.vase.v2.petals.home_multi_tab.view;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.feed.calendar.MovieCalendarHelper;
import app.fold.util.DisplayUtils;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import style.value.IntStyleResolver;
import app.log3.Logger2;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.AbsView;
import com.youku.basic.pom.property.TabItemDTO;
import com.youku.style.StyleVisitor;

public class MultiTabHeaderView extends AbsView<MultiTabHeaderContract$Presenter> implements MultiTabHeaderContract$View<MultiTabHeaderContract$Presenter>, View.OnClickListener, MutiTabHeaderIndicator.OnTabItemClickListener {
    public View divider;
    public LinearLayout calendarLayout;
    /**
     * Created on the first non-null showKeyword and reused afterwards for the same calendarLayout.
     */
    public MovieCalendarHelper keywordBinder;
    public TextView moreText;
    public View navArrow;
    public TUrlImageView navIcon;

    public MutiTabHeaderIndicator indicator;

    /**
     * morePadding, subTitleSize and titleSize are pixel sizes resolved once from dimension
     * resources in the constructor.
     */
    public int morePadding;
    public int subTitleSize;

    public int titleSize;

    public MultiTabHeaderView(View view) {
        super(view);
        this.indicator = (MutiTabHeaderIndicator) view.findViewById(R.id.home_muti_tab_container);
        this.morePadding = DimenUtils.getPixelSize(view.getContext(), R.dimen.resource_size_12);
        this.moreText = (TextView) view.findViewById(R.id.home_muti_tab_more);
        this.divider = view.findViewById(R.id.home_muti_tab_divider);
        this.navIcon = (TUrlImageView) view.findViewById(R.id.nav_icon);
        // FIT_END scales the loaded icon to fit while keeping its aspect ratio, and aligns it to
        // the end edge of the view.
        this.navIcon.setScaleType(ImageView.ScaleType.FIT_END);
        this.navArrow = view.findViewById(R.id.nav_arrow);
        this.calendarLayout = (LinearLayout) view.findViewById(R.id.movie_calender_layout);
        this.titleSize = DimenUtils.getPixelSize(view.getContext(), R.dimen.resource_size_18);
        this.subTitleSize = DimenUtils.getPixelSize(view.getContext(), R.dimen.resource_size_10);
        // Registering this view is what routes tab taps to the presenter: the indicator's click
        // handler casts its listener back to MultiTabHeaderView to reach mPresenter, so the
        // listener set here must stay a MultiTabHeaderView.
        this.indicator.setOnTabItemClickListener(this);
    }

    @Override
    public void bindMoreKeyword(TabItemDTO.Keyword keyword) {
        TextView textView = this.moreText;
        if (textView != null) {
            if (!TextUtils.isEmpty(keyword.text)) {
                DebugModule.showView(this.navArrow);
                DebugModule.showView(this.moreText);
                DebugModule.hideView(this.calendarLayout);
                this.moreText.setOnClickListener(this);
                this.navArrow.setOnClickListener(this);
                this.moreText.setText(keyword.text);
                return;
            }
            DebugModule.hideView(this.navArrow);
            DebugModule.hideView(this.moreText);
            return;
        }
        DebugModule.hideView(textView);
        DebugModule.hideView(this.navArrow);
    }

    @Override
    public MutiTabHeaderIndicator getIndicator() {
        return this.indicator;
    }

    @Override
    public TUrlImageView getImageView() {
        return this.navIcon;
    }

    @Override
    public int getHighlightTextColor() {
        return this.subTitleSize;
    }

    @Override
    public TextView getMoreText() {
        return this.moreText;
    }

    @Override
    public int getNormalTextColor() {
        return this.titleSize;
    }

    @Override
    public int getSelectedTextColor() {
        return this.morePadding;
    }

    @Override
    public void hideIndicator() {
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        MutiTabHeaderIndicator mutiTabHeaderIndicator = this.indicator;
        if (mutiTabHeaderIndicator != null) {
            // The indicator keeps this visitor and reads its module_headline size for both
            // selected and unselected tabs. It needs the visitor before any tab is styled.
            mutiTabHeaderIndicator.setStyle(styleVisitor);
        }
    }

    @Override
    public void hideMoreText() {
        DebugModule.hideViews(this.moreText, this.navArrow, this.navIcon);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        if (styleVisitor != null) {
            // Both sides are pixels: getTextSize returns px and the new size is applied with
            // COMPLEX_UNIT_PX, so the comparison is like for like and the call is skipped when
            // nothing changed.
            if (this.moreText.getTextSize() != (float) IntStyleResolver.resolveStyleValue(styleVisitor, "module_headline_linktext")) {
                this.moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) IntStyleResolver.resolveStyleValue(styleVisitor, "module_headline_linktext"));
            }
            styleVisitor.bindStyleBgColor(this.divider, "Separator");
            styleVisitor.bindStyleColor(this.moreText, "CardHeaderKeyword");
            styleVisitor.bindStyleColor(this.navArrow, "CardHeaderArrow");
        }
    }

    @Override
    public void setMoreText(String imageUrl) {
        if (this.navIcon != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                DebugModule.showView(this.navIcon);
                DebugModule.hideViews(this.moreText, this.navArrow, this.calendarLayout);
                this.navIcon.setOnClickListener(this);
                this.navIcon.succListener(success -> new EventHandler() {
                    @Override
                    public boolean onHappen(Event2 event) {
                        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
                        MultiTabHeaderView multiTabHeaderView = MultiTabHeaderView.this;
                        ImageView head = multiTabHeaderView.navIcon;
                        BitmapDrawable drawable = imageSuccessEvent.drawable;
                        if (drawable != null) {
                            int intrinsicWidth = drawable.getIntrinsicWidth();
                            int intrinsicHeight = drawable.getIntrinsicHeight();
                            boolean debugEnabled = Logger2.debugEnabled;
                            if (debugEnabled) {
                                Logger2.logVerbose("MultiTabHeaderView", MiscUtils.builderOf("sjjjj,succListener,width:").append(head.getWidth()).append(",IntrinsicWidth:").append(intrinsicWidth).toString());
                            }
                            // Widen the icon when its width does not match the image's aspect ratio
                            if (head.getWidth() != (head.getHeight() * intrinsicWidth) / intrinsicHeight) {
                                DisplayUtils.refreshLayout(multiTabHeaderView.getRenderView());
                                head.setMinimumWidth(imageSuccessEvent.drawable.getIntrinsicWidth());
                                if (debugEnabled) {
                                    Logger2.logVerbose("MultiTabHeaderView", MiscUtils.builderOf("sjjjj,setMinimumWidth,succListener,width:").append(head.getWidth()).append(",IntrinsicWidth:").append(intrinsicWidth).append(",threadName:").append(Thread.currentThread().getName()).toString());
                                }
                            }
                        }
                        return false;
                    }
                }.onHappen(new ImageSuccessEvent(success.b, success.c, success.g)));
                ImageLoader.loadImage(this.navIcon, imageUrl, true);
                return;
            }
            this.navIcon.setOnClickListener(null);
            DebugModule.hideView(this.navIcon);
        }
    }

    @Override
    public void setTextColor(int color) {
    }

    @Override
    public void setTopDividerVisible(boolean isVisible) {
        int visibility;
        View view = this.divider;
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden divider gives up its space in the
        // layout.
        if (isVisible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        view.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        // Every registered click target (text, arrow or icon) ends here, and the clicked view is
        // not inspected.
        this.mPresenter.onKeywordClick();
    }

    @Override
    public void showKeyword(TabItemDTO.Keyword keyword, IContext iContext) {
        // A non-null keyword first hides text, arrow and icon through hideMoreText, then shows the
        // calendar and binds the keyword with the page context. A null keyword only hides the
        // calendar and leaves the other views as they were.
        if (keyword != null) {
            hideMoreText();
            this.calendarLayout.setVisibility(View.VISIBLE);
            if (this.keywordBinder == null) {
                this.keywordBinder = new MovieCalendarHelper(this.calendarLayout);
            }
            this.keywordBinder.bindItem(keyword, iContext);
            return;
        }
        this.calendarLayout.setVisibility(View.GONE);
    }
}
