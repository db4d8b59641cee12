package com.youku.danmaku.data.dao;

import java.util.List;

/** The colour entry of the input panel: the colours offered for the next danmaku. */
public class DanmuColorEnterConfigVO {
    public List<InputColorVO> colors;
}
