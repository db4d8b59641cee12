/*
 * Sizes and binds the recommended-course card. init first sets the image width to one column of a
 * grid spanning the screen minus both side margins. It then shows the course image with a click
 * listener and an action tracker, or clears the image and listener when the model has no course.
 * The width is set before the null check, so it also applies to an empty card.
 */
package com.alibaba.vase.v2.petals.child.recommend_course;

import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;
import c.q0.g4.util.AppUtils2;
import app.fold.util.DisplayUtils;
import app.child.recommend.RecommendCourseClickListener;

import com.alibaba.vase.v2.petals.child.recommend_course.dto.ChildRecommendCourseDTO;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

import java.util.Objects;

public class ChildRecommendCoursePresenter extends CPresenter<ChildRecommendCourseModel, ChildRecommendCourseView> {

    public ChildRecommendCoursePresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    @Override  // com.youku.phone.child.vase.base.CPresenter
    public void init(ComponentItem item) {
        super.init(item);
        ChildRecommendCourseView view = this.mView;
        // Fails fast with a NullPointerException if no view was created.
        Objects.requireNonNull(view);
        // Both style values are read as numbers and truncated to whole pixels.
        int marginLeft = (int)(PixelStyleParser.getInstance().getStyleValue(view.getRenderView().getContext(), "youku_margin_left"));
        int columnSpacing = (int)(PixelStyleParser.getInstance().getStyleValue(view.getRenderView().getContext(), "youku_column_spacing"));
        int screenWidth = DisplayUtils.getScreenWidth(view.renderView.getContext());
        // The base column count is 2, passed through the responsive layout's scaling for this
        // context.
        int spanCount = ResponsiveLayout.scaleInt(view.renderView.getContext(), 2);
        // The usable width is the screen width minus the left margin on both sides; for example,
        // 1080 with a margin of 36 leaves 1008. That width goes to splitWidth together with the
        // span count and column spacing.
        int itemWidth = MiscUtils.splitWidth(spanCount, -1, columnSpacing, screenWidth - marginLeft * 2, spanCount);
        ViewGroup.LayoutParams layoutParams = view.imageView.getLayoutParams();
        layoutParams.width = itemWidth;
        view.imageView.setLayoutParams(layoutParams);
        view = this.mView;
        ChildRecommendCourseDTO course = this.mModel.course;
        // The model leaves course unset when the item carries no data; the card is then cleared.
        if (course == null) {
            view.imageView.setImageUrl(null);
            view.imageView.setOnClickListener(null);
            return;
        }
        view.imageView.setImageUrl(course.img);
        // The listener is given both the view and the course it opens.
        view.imageView.setOnClickListener(new RecommendCourseClickListener(view, course));
        // Tracking is bound from the course's action, and only when a course exists.
        AppUtils2.bindActionTracker(((View)view.imageView), course.action, null);
    }
}
