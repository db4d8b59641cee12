/*
 * Forwards a tap on a recommend course card to ActionUtils.invokeAction. It passes the view's
 * presenter service and the action held by the DTO captured at construction.
 */
package app.child.recommend;

import android.view.View;

import app.child.alvenia.ActionUtils;

import com.alibaba.vase.v2.petals.child.recommend_course.ChildRecommendCourseView;
import com.alibaba.vase.v2.petals.child.recommend_course.dto.ChildRecommendCourseDTO;

/**
 * Click listener for child recommend course card views.
 * Invokes the [Action] stored in the [ChildRecommendCourseDTO].
 */
public class RecommendCourseClickListener implements View.OnClickListener {

    public final ChildRecommendCourseView view;
    public final ChildRecommendCourseDTO dto;

    public RecommendCourseClickListener(ChildRecommendCourseView view, ChildRecommendCourseDTO dto) {
        this.view = view;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        // The presenter is read at click time, not at construction, so the current presenter's
        // service is used.
        ActionUtils.invokeAction(
            this.view.mPresenter.getService(),
            this.dto.action);
    }
}
