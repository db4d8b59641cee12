package com.youku.danmaku.data.dao;

import java.util.ArrayList;
import java.util.List;

/** The recommended danmaku texts of a video. */
public class RecommendDanmuConfigVO {
    public List<RecommendDanmuVO> recommendDanmuVOs = new ArrayList<>();
}
