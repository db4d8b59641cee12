/*
 * Model for the recommended-course card. parseModel turns the item's property data into a
 * ChildRecommendCourseDTO kept in course, which the presenter reads when binding.
 */
package com.alibaba.vase.v2.petals.child.recommend_course;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.recommend_course.dto.ChildRecommendCourseDTO;
import com.youku.phone.child.vase.base.CModel;

public class ChildRecommendCourseModel extends CModel {
    public ChildRecommendCourseDTO course;

    @Override
    public void parseModel(ComponentItem item) {
        // If the item, its property or its data is null, course is cleared.
        if(item != null && item.getProperty() != null && item.getProperty().data != null) {
            // The whole data object is converted to the DTO type in one call.
            this.course = item.getProperty().data.toJavaObject(ChildRecommendCourseDTO.class);
        } else {
            this.course = null;
        }
    }
}
