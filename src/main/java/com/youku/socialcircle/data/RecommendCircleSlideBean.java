package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

/**
 * The recommend-circle slide: whether it lists circles the user has already joined (taps open
 * them) or circles to pick for joining (taps select them).
 */
public class RecommendCircleSlideBean extends BaseBean {
    public boolean isJoinedCircle;
}
