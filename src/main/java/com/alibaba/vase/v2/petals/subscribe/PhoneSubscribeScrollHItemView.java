/*
 * Holds the subviews of one scrolling subscribe card and turns presenter calls into view changes.
 * Child views are looked up once in the constructor, while the shadow overlay is inflated lazily
 * from a ViewStub the first time it is needed and kept for later binds. Watermark placement is
 * deferred with post because it scales fractional coordinates by the poster's measured size.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.common.helpers.MiscUtils;
import app.vip.center.ImageLoader;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.List;

public class PhoneSubscribeScrollHItemView extends AbsView implements PhoneSubscribeScrollHtemContract$View {
    public View more;
    public YKImageView poster;
    public YKIconFontTextView second_sub_title;
    public YKTextView third_sub_title;
    public YKTextView title;
    public ZalmeRexShadowView shadowView;
    /**
     * The stub can be inflated only once; afterwards the overlay is reached through shadowView,
     * which is why both methods below check shadowView before inflating.
     */
    public ViewStub shadowStub = null;
    public YKImageView waterMarkView = null;
    public YKIconFontTextView bottomLeftView = null;

    public PhoneSubscribeScrollHItemView(View view) {
        super(view);
        this.poster = (YKImageView) view.findViewById(R.id.home_video_land_item_img);
        this.title = (YKTextView) view.findViewById(R.id.home_video_land_item_title);
        this.second_sub_title = (YKIconFontTextView) view.findViewById(R.id.home_video_land_item_subtitle);
        this.third_sub_title = (YKTextView) view.findViewById(R.id.home_video_land_item_summary);
        this.more = view.findViewById(R.id.home_video_land_item_title_more);
        // The shadow stub and bottom-left label are looked up from renderView, while the other
        // children are looked up from the view passed in.
        this.shadowStub = (ViewStub) this.renderView.findViewById(R.id.shadow_view);
        this.waterMarkView = (YKImageView) view.findViewById(R.id.yk_item_water_mark);
        this.bottomLeftView = (YKIconFontTextView) this.renderView.findViewById(R.id.home_video_land_item_bottom_left);
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public void setImageUrl(String imageUrl) {
        this.poster.setImageUrl(imageUrl);
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public View getPosterView() {
        return this.poster;
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public void showShadow(ComponentItem componentItem) {
        try {
            // Inflates only on first use and only when the stub was found, so repeated calls reuse
            // the same overlay.
            if (this.shadowView == null && this.shadowStub != null) {
                this.shadowView = (ZalmeRexShadowView) this.shadowStub.inflate();
            }
            if (this.shadowView != null) {
                DebugModule.showView(this.shadowView);
                // Binds with an empty cancel callback, so cancelling the overlay triggers nothing
                // else here.
                this.shadowView.bindWithMargin(componentItem, new ZalmeRexShadowView.FeedbackCallback() {
                    @Override // com.alibaba.vase.customviews.ZalmeRexShadowView.FeedbackCallback
                    public void onCancelled() {
                    }
                }, this.renderView);
                this.shadowView.sendAccessibilityEvent(8);
            }
        } catch (Throwable th) {
            // Any failure while inflating or binding is swallowed; its stack trace is printed only
            // in debug builds.
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public void setBottomLeftTexts(List<String> list) {
        // The running text is passed to MiscUtils.concat together with each non-empty item, plus a
        // two-space separator for every index except the last. Empty items are skipped, but a
        // separator still follows the last non-empty item when the final entry is empty.
        String joinedText = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String text = list.get(i);
                if (!TextUtils.isEmpty(text)) {
                    if (i == list.size() - 1) {
                        joinedText = MiscUtils.concat(joinedText, text);
                    } else {
                        joinedText = MiscUtils.concat(joinedText, text, "  ");
                    }
                }
            }
        }
        // The label is shown only when the joined text is non-empty; a null or all-empty list
        // leads to hideView.
        if (!TextUtils.isEmpty(joinedText)) {
            DebugModule.showView(this.bottomLeftView);
            this.bottomLeftView.setText(joinedText);
            return;
        }
        DebugModule.hideView(this.bottomLeftView);
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public void updateShadow(ComponentItem componentItem, boolean shadowVisible) {
        if (shadowVisible) {
            if (this.shadowView == null) {
                this.shadowView = (ZalmeRexShadowView) this.shadowStub.inflate();
            }
            // Alpha is reset only when it is exactly 0, so a partly faded overlay keeps its
            // current alpha.
            if (this.shadowView.getAlpha() == 0.0f) {
                this.shadowView.setAlpha(1.0f);
            }
            DebugModule.showView(this.shadowView);
            // Unlike showShadow, this binds with bindData and a null callback rather than
            // bindWithMargin.
            this.shadowView.bindData(componentItem, null, this.renderView);
            return;
        }
        DebugModule.hideView(this.shadowView);
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public void setSubtitle(String subtitle) {
        this.second_sub_title.setText(subtitle);
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public void setSummary(String summaryType, String summary) {
        // The suffix character is appended only when the type matches "SCORE" in any letter case
        // and the summary is non-empty; for example "9.1" with type "score" gets the suffix, while
        // an empty score is set as it is.
        if ("SCORE".equalsIgnoreCase(summaryType) && !TextUtils.isEmpty(summary)) {
            this.third_sub_title.setText(summary + "分");
            return;
        }
        this.third_sub_title.setText(summary);
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public View getMoreView() {
        return this.more;
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public void setWaterMark(final WaterMark waterMark) {
        // Needs a view, a watermark and a non-empty image URL; otherwise the watermark view goes
        // to hideView and nothing is posted.
        if (this.waterMarkView != null && waterMark != null && !TextUtils.isEmpty(waterMark.img)) {
            this.waterMarkView.setBgColor(0);
            // Runs on a later pass of the UI thread rather than during binding, so the poster's
            // width and height have a chance to be measured instead of still being zero.
            this.waterMarkView.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    DebugModule.showView(PhoneSubscribeScrollHItemView.this.waterMarkView);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) PhoneSubscribeScrollHItemView.this.waterMarkView.getLayoutParams();
                    int width = PhoneSubscribeScrollHItemView.this.poster.getWidth();
                    int height = PhoneSubscribeScrollHItemView.this.poster.getHeight();
                    // Watermark fields are fractions of the poster size, truncated to whole
                    // pixels. For example, a 300×200 poster with w 0.2, h 0.1, x 0.8 and y 0 gives
                    // a 60×20 mark at left 240, top 0.
                    int markWidth = (int) (width * waterMark.w);
                    int markHeight = (int) (height * waterMark.h);
                    int markTop = (int) (height * waterMark.y);
                    int markLeft = (int) (width * waterMark.x);
                    // setLayoutParams is called only when a size or margin actually changed, which
                    // avoids a needless layout request when a view is rebound with the same
                    // placement.
                    if (marginLayoutParams.topMargin != markTop || marginLayoutParams.leftMargin != markLeft || marginLayoutParams.width != markWidth || marginLayoutParams.height != markHeight) {
                        marginLayoutParams.width = markWidth;
                        marginLayoutParams.height = markHeight;
                        marginLayoutParams.topMargin = markTop;
                        marginLayoutParams.leftMargin = markLeft;
                        PhoneSubscribeScrollHItemView.this.waterMarkView.setLayoutParams(marginLayoutParams);
                    }
                    // The first corner flag is turned on only when the mark sits at the poster's
                    // origin, with both offsets 0.
                    if (markTop == 0 && markLeft == 0) {
                        PhoneSubscribeScrollHItemView.this.waterMarkView.setCorner(true, false, false, false);
                    } else {
                        PhoneSubscribeScrollHItemView.this.waterMarkView.setCorner(false, false, false, false);
                    }
                    ImageLoader.loadImage(PhoneSubscribeScrollHItemView.this.waterMarkView, waterMark.img, true);
                }
            });
            return;
        }
        DebugModule.hideView(this.waterMarkView);
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public void reuse() {
        // Called by the presenter before binding new content, so poster overlays from an earlier
        // item are cleared.
        this.poster.hideAll();
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public boolean setMarkView(Mark mark) {
        YKImageView yKImageView = this.poster;
        // Returns false without touching the poster when there is no poster or no mark; otherwise
        // the mark's text and type code go to the poster's top-right slot.
        if (yKImageView == null || mark == null) {
            return false;
        }
        yKImageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        return true;
    }

    @Override // com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHtemContract$View
    public void setTitle(String titleText) {
        this.title.setText(titleText);
    }
}
