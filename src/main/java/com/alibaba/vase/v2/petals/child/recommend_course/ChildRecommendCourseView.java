/*
 * Holds the single image view of the recommended-course card, looked up once from the card's root
 * view; the presenter sizes it and binds its image, click and tracking.
 */
package com.alibaba.vase.v2.petals.child.recommend_course;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.phone.child.vase.base.CView;
import com.youku.resource.widget.YKImageView;

public class ChildRecommendCourseView extends CView<ChildRecommendCoursePresenter> {
    public final YKImageView imageView;

    public ChildRecommendCourseView(View view) {
        super(view);
        this.imageView = ((YKImageView)view.findViewById(R.id.image_view));
    }
}
