/*
 * Renders the header of a ranked horizontal component. The header holds a title shown either as an
 * image or as text, an optional subtitle, and a navigation label with an arrow over a clickable
 * area. The constructor looks up the child views, sizes the title image to the screen, and
 * registers a load-failure handler. `setTitle` stores the text title before it starts an image
 * load, so that handler can swap to text mode later. Taps on the click area go to the presenter's
 * `onActionClick`, and `bindStyle` maps each text and arrow view to a scene style key.
 */
package com.alibaba.vase.v2.petals.rankv.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.log3.ViewUtils;
import app.vip.center.ImageLoader;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

import com.alibaba.vase.v2.petals.rankv.contract.RankVContract$Presenter;
import com.alibaba.vase.v2.petals.rankv.contract.RankVContract$View;
import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.style.StyleVisitor;

public class RankVView extends HorizontalBaseView<RankVContract$Presenter> implements RankVContract$View<RankVContract$Presenter>, View.OnClickListener {
    public View clickView;
    public ImageView navArrowView;
    public TextView navTextView;
    public TextView subtitleView;
    /**
     * Kept by `setTitle` because in image mode the title text view is not filled, and the failure
     * handler needs the text.
     */
    public String titleText = null;
    public TUrlImageView titleImgView;
    public TextView titleView;

    public RankVView(View view) {
        super(view);
        this.recyclerView.setPadding(0, 0, 0, 0);
        this.titleImgView = (TUrlImageView) view.findViewById(R.id.title_img);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        this.navTextView = (TextView) view.findViewById(R.id.nav_text);
        this.navArrowView = (ImageView) view.findViewById(R.id.nav_arrow);
        View findViewById = view.findViewById(R.id.click_view);
        this.clickView = findViewById;
        findViewById.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = this.titleImgView.getLayoutParams();
        // The image width scales a 250-to-375 ratio to the screen. A 1080 px wide screen gives
        // 1080 × 250 / 375 = 720 px, and the `int` cast drops any fraction.
        layoutParams.width = (int) ((ViewUtils.getScreenWidth(getRenderView().getContext()) * 250.0f) / 375.0f);
        this.titleImgView.setLayoutParams(layoutParams);
        // Fall back to the text title when the title image fails to load
        this.titleImgView.failListener(loaded -> new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageFailEvent imageFailEvent = (ImageFailEvent) event;
                RankVView rankVView = RankVView.this;
                // The text view may still hold text from an earlier binding, so the stored title
                // is written before the view is shown.
                rankVView.titleView.setText(rankVView.titleText);
                RankVView.this.switchTitleMode(true);
                return false;
            }
        }.onHappen(new image.loader.event.ImageFailEvent(loaded.b, loaded.c)));
    }

    /**
     * Exactly one of the two title views is visible after each call. `true` shows the text, and
     * `false` shows the image.
     */
    public final void switchTitleMode(boolean isTextMode) {
        if (isTextMode) {
            DebugModule.hideView(this.titleImgView);
            DebugModule.showView(this.titleView);
            return;
        }
        DebugModule.hideView(this.titleView);
        DebugModule.showView(this.titleImgView);
    }

    @Override
    public View getClickView() {
        return this.clickView;
    }

    @Override
    public void onClick(View view) {
        this.mPresenter.onActionClick();
    }

    @Override
    public void setNavText(String navText) {
        this.navTextView.setText(navText);
        // Here 0 is `View.VISIBLE` and 8 is `View.GONE`. The arrow shares the label's visibility,
        // so an empty or null description hides both.
        int visibility = !TextUtils.isEmpty(navText) ? 0 : 8;
        this.navTextView.setVisibility(visibility);
        this.navArrowView.setVisibility(visibility);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // An empty subtitle only hides the view and leaves its old text in place.
        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setText(subtitle);
            this.subtitleView.setVisibility(View.VISIBLE);
            return;
        }
        this.subtitleView.setVisibility(View.GONE);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleView, "sceneTitleColor");
        styleVisitor.bindStyle(this.subtitleView, "sceneSubTitleColor");
        styleVisitor.bindStyle(this.navTextView, "sceneCardHeaderKeywordColor");
        styleVisitor.bindStyle(this.navArrowView, "sceneCardHeaderArrowColor");
    }

    @Override
    public void setTitle(String imageUrl, String text) {
        // The text is stored before any load starts, so a failure callback always sees the current
        // title.
        this.titleText = text;
        boolean isEmpty = TextUtils.isEmpty(imageUrl);
        // An empty or null image address selects text mode immediately. Otherwise the image view
        // is shown and loaded, and a failed load falls back to text through the constructor's
        // handler.
        switchTitleMode(isEmpty);
        if (isEmpty) {
            this.titleView.setText(text);
        } else {
            ImageLoader.loadImage(this.titleImgView, imageUrl, false);
        }
    }
}
