/*
 * Binds one horizontal content item. init copies the model's image, title, subtitle or popularity,
 * summary, rank and corner mark into SimpleHorizontalView, sizes the image for the device and
 * registers the view for exposure tracking. The presenter is its own click listener, set once in
 * the constructor when the view is non-null, so onClick always reads the model bound by the latest
 * init.
 */
package com.alibaba.vase.v2.petals.simplehorizontal.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.app.style.adapter.image.helper.ImageViewHelper;
import core.app.util.common.ActionHelper;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;
import core.youku.service.api.device.DeviceState;
import core.youku.service.api.scale.util.FontScaleUtils;
import app.rank.util.RankUtils;

import com.alibaba.vase.v2.petals.simplehorizontal.model.SimpleHorizontalModel;
import com.alibaba.vase.v2.petals.simplehorizontal.view.SimpleHorizontalView;
import com.alibaba.vasecommon.petals.basic.BasicModel;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;

public class SimpleHorizontalPresenter extends AbsPresenter<SimpleHorizontalModel, SimpleHorizontalView, ComponentItem> implements View.OnClickListener {
    public SimpleHorizontalPresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        BasicModel simpleHorizontalModel = this.mModel;
        SimpleHorizontalView simpleHorizontalView = this.mView;
        String img = simpleHorizontalModel.getImg();
        YKImageView imageView = simpleHorizontalView.image;
        if (imageView != null) {
            DebugModule.setHomeDefaultImage(imageView, img);
        }
        // Overlays on the image are hidden first, and the summary, rank and mark calls below then
        // set only what this item carries.
        YKImageView overlayImageView = simpleHorizontalView.image;
        if (overlayImageView != null) {
            overlayImageView.hideAll();
        }
        String title = simpleHorizontalModel.getTitle();
        TextView textView = simpleHorizontalView.title;
        if (textView != null) {
            textView.setText(title);
            // 8 and 0 are View.GONE and View.VISIBLE, so an empty or null title removes the title
            // line.
            simpleHorizontalView.title.setVisibility(TextUtils.isEmpty(title) ? 8 : 0);
        }
        BasicItemValue itemValue = simpleHorizontalModel.itemValue;
        Popularity popularity;
        if (itemValue != null) {
            popularity = itemValue.popularity;
        } else {
            popularity = null;
        }
        // Popularity replaces the subtitle when it has a count
        String subtitle;
        // Passing null clears any popularity left from an earlier item. In the other branch an
        // empty string, not null, is what blanks the subtitle.
        if (popularity == null || TextUtils.isEmpty(popularity.count)) {
            simpleHorizontalView.bindPopularity(null);
            subtitle = simpleHorizontalModel.getSubtitle();
        } else {
            simpleHorizontalView.bindPopularity(popularity);
            subtitle = "";
        }
        simpleHorizontalView.setSubtitle(subtitle);
        String summary = simpleHorizontalModel.getSummary();
        String summaryType = simpleHorizontalModel.getSummaryType();
        YKImageView summaryImageView = simpleHorizontalView.image;
        if (summaryImageView != null) {
            ImageViewHelper.setSummaryWithType(summaryImageView, summary, summaryType);
        }
        int rankNumber = RankUtils.getRankNumber(simpleHorizontalModel.data);
        // A rank of zero or below leaves the image's rank as it is.
        if (rankNumber > 0) {
            YKImageView rankImageView = simpleHorizontalView.image;
            if (rankImageView != null) {
                rankImageView.setRank(rankNumber);
            }
        }
        String markText = DebugModule.getMarkText(simpleHorizontalModel.getMark());
        int markType = DebugModule.getMarkTypeCode(simpleHorizontalModel.getMark());
        YKImageView markImageView = simpleHorizontalView.image;
        if (markImageView != null) {
            markImageView.setTopRight(markText, markType);
        }
        // The base sizes come from dimension resources in pixels and are multiplied by the scale
        // chosen below. The casts truncate, so a 321 px width at scale 1.5 gives 481, not 482.
        int baseWidth = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_107);
        int baseHeight = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_61);
        ViewGroup.LayoutParams layoutParams = simpleHorizontalView.image.getLayoutParams();
        // Tablets use a fixed enlargement, phones follow the font scale
        float scale = 1.5f;
        if (ImageViewHelper.isTablet(simpleHorizontalView.renderView.getContext())) {
            // Small-screen tablets get 1.2, so the starting value of 1.5 remains only on other
            // tablets.
            if (DeviceState.isSmallScreen()) {
                scale = 1.2f;
            }
        } else {
            scale = FontScaleUtils.getScale();
        }
        layoutParams.width = (int) (((float) baseWidth) * scale);
        layoutParams.height = (int) (((float) baseHeight) * scale);
        simpleHorizontalView.image.setLayoutParams(layoutParams);
        // Tracking is bound last, with parameters built from the current data under the
        // all_tracker key.
        AbsPresenter.bindAutoTracker(simpleHorizontalView.getRenderView(), DebugModule.buildItemParams(this.mData), "all_tracker");
    }

    @Override
    public void onClick(View view) {
        // Runs the action carried by the currently bound model through the injected service.
        ActionHelper.doAction(this.mService, this.mModel.getAction());
    }
}
