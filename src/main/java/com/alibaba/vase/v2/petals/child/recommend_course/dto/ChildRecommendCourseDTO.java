package com.alibaba.vase.v2.petals.child.recommend_course.dto;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * One recommended course item's data: its image and click action.
 */
public class ChildRecommendCourseDTO implements Serializable {
    public String img;
    public Action action;
}
