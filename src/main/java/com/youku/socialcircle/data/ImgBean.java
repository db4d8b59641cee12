package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

/**
 * An image card (an operation spot): the picture and the action a tap opens.
 */
public class ImgBean extends BaseBean {
    public String img;
}
